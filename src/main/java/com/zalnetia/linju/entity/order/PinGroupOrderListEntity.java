/*
 * Wraps a list of group-buy orders with the payment time limit in milliseconds, the unit
 * PinGroupOrderEntity.isNeedAutoCancel expects, and the server time converted to milliseconds
 * through DateUtils.
 */
package com.zalnetia.linju.entity.order;

import com.zalnetia.core.util.DateUtils;

import java.util.List;

/**
 * 拼团订单列表，带支付时限（毫秒）和服务器时间
 */
public class PinGroupOrderListEntity {
    private List<PinGroupOrderEntity> dataList;
    private long paymentTimeLimit;
    private String systemTime;

    public List<PinGroupOrderEntity> getDataList() {
        return dataList;
    }

    public long getPaymentTimeLimitAsLong() {
        return paymentTimeLimit;
    }

    public long getSystemTimeAsLong() {
        return DateUtils.parseDateTime(systemTime);
    }
}
