/*
 * Wraps one page of takeaway orders.
 */
package com.zalnetia.linju.entity.order;

import java.util.List;

/**
 * 一页外卖订单
 */
public class OrderListEntity {
    private List<OrderInfoEntity> dataList;

    public List<OrderInfoEntity> getDataList() {
        return dataList;
    }
}
