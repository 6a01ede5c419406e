/*
 * String codes compared with equals against a message's type, so they must match exactly: a type
 * of 01 would not match 1.
 */
package com.zalnetia.linju.receiver;

public class TCMessageType {
    /**新订单*/
    public static final String Order = "1";
    /**退款申请*/
    public static final String Refund = "2";
    /**退款完成或驳回*/
    public static final String RefundOver = "3";
    /**其他设备登录*/
    public static final String Logout = "4";
    /**新团购*/
    public static final String GroupOrder = "1000";
    /**新团购人数更新*/
    public static final String GroupOrderNo = "1001";
    /**新团购人数不足*/
    public static final String GroupOrderFail = "1002";
    /** 提现 */
    public static final String WithDraw = "6";

}
