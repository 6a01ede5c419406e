package com.zalnetia.server;

import java.util.List;

/**
 * A delivery order of a community shop: the OrderInfoEntity fields, its member, shop and voucher.
 * status: 1 待接单 (paid, the shop accepts by autoTime), 2 待支付, 3 配送中, 4 已送达, 5 已完成,
 * 6 已取消.
 */
public class Order {

    public String orderId;
    public String memberId;
    public int providersId;
    public String providersName;
    public String providersTel;
    public int status;
    public int isApplyBackOrder;
    /** The goods' total in thousandths, before the voucher. */
    public int price;
    public String vouchersUserId;
    public String vouchersMoney;
    public String expectTime;
    public String payment;
    public String paymentName;
    public String createTime;
    public String autoTime;
    public String systemTime;
    public List<Line> goodsList;
    public String memberName;
    public String memberNo;
    public String address;
    public String comments;
    public String memberApplyRefundOrderReson;
    public int remindCount;

    /** One goods of the order (OrderGoodsInfoEntity). */
    public static class Line {
        public String goodsId;
        public String name;
        public int price;
        public int quantity;
    }
}
