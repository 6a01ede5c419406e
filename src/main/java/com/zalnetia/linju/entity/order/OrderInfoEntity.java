/*
 * Holds one takeaway order as read-only fields: its state, money, delivery slot, payment, shop and
 * customer details, goods, and the reasons given for refusals or refunds. The two time getters
 * turn server timestamps into milliseconds through DateUtils. Countdowns can then be worked out
 * from two values that share the server's clock.
 */
package com.zalnetia.linju.entity.order;

import com.zalnetia.core.util.DateUtils;

import java.util.List;

/**
 * 外卖订单。status：1 待接单，2 待支付，3 配送中，4 已送达，5 已完成，6 已取消
 */
public class OrderInfoEntity {
    private String orderId;
    private int status;
    /** 1：已申请退单 */
    private int isApplyBackOrder;
    /** 商品总价（厘），未减抵用券 */
    private int price;
    private String vouchersMoney;
    /** yyyy-MM-dd HH:mm-HH:mm */
    private String expectTime;
    /** 3 支付宝，4 微信，5 银联 */
    private String payment;
    private String paymentName;
    private String providersName;
    private String providersTel;
    private String createTime;
    private List<OrderGoodsInfoEntity> goodsList;
    private String memberName;
    private String memberNo;
    private String address;
    private String comments;
    /** yyyy-MM-dd HH:mm:ss: when the shop's time to accept or the auto receipt runs out */
    private String autoTime;
    /** yyyy-MM-dd HH:mm:ss: the server's time of the answer */
    private String systemTime;
    private String refuseAcceptOrderReson;
    private String memberApplyRefundOrderReson;
    private String fwzRefuseOrderBackReson;

    public String getOrderId() {
        return orderId;
    }

    public int getStatus() {
        return status;
    }

    public int getIsApplyBackOrder() {
        return isApplyBackOrder;
    }

    public int getPrice() {
        return price;
    }

    public String getVouchersMoney() {
        return vouchersMoney;
    }

    public String getExpectTime() {
        return expectTime;
    }

    public String getPayment() {
        return payment;
    }

    public String getPaymentName() {
        return paymentName;
    }

    public String getProvidersName() {
        return providersName;
    }

    public String getProvidersTel() {
        return providersTel;
    }

    public String getCreateTime() {
        return createTime;
    }

    public List<OrderGoodsInfoEntity> getGoodsList() {
        return goodsList;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMemberNo() {
        return memberNo;
    }

    public String getAddress() {
        return address;
    }

    public String getComments() {
        return comments;
    }

    /**
     * Subtract getSystemTimeAsMillis from this to get the time left on the server's clock. For
     * example, autoTime 10:15:00 and systemTime 10:00:00 give 900000 ms, however the phone's clock
     * is set.
     */
    public long getAutoTimeAsMillis() {
        return DateUtils.parseDateTime(autoTime);
    }

    public long getSystemTimeAsMillis() {
        return DateUtils.parseDateTime(systemTime);
    }

    public String getRefuseAcceptOrderReson() {
        return refuseAcceptOrderReson;
    }

    public String getMemberApplyRefundOrderReson() {
        return memberApplyRefundOrderReson;
    }

    public String getFwzRefuseOrderBackReson() {
        return fwzRefuseOrderBackReson;
    }
}
