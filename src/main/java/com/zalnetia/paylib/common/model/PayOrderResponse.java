/*
 * Order record whose JSON names are mapped by Gson annotations: "orderTitle" fills title and
 * "amount" fills totalFee. PaymentTask reads the title, order number and yuan amount to build
 * signed order parameters. The channel list holds PayChannel entries, and toString prints the
 * whole record, including that list.
 */
package com.zalnetia.paylib.common.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class PayOrderResponse implements Serializable {
    /**
     * pendAmout has a getter, while paymentsAmout and spillAmout appear only in toString.
     */
    private int pendAmout;
    private int id;
    private int userId;
    private List<PayChannel> payChannelList;
    private int paymentsAmout;
    private int spillAmout;
    @SerializedName("orderTitle")
    private String title;
    private String orderNo;
    @SerializedName("amount")
    private Integer totalFee;

    private String privateData;
    private String currencyCode;
    private String outNo;
    private String showMsg;
    private int state;
    private long createTime;

    public String getTotalFeeYuan() {
        // Dividing by 100 always terminates, so divide needs no rounding mode. For example, 1999
        // gives "19.99", 150 gives "1.5" and 100 gives "1". A null totalFee throws
        // NullPointerException when it is unboxed.
        return new BigDecimal(totalFee).divide(new BigDecimal(100)).toString();
    }

    public void setTotalFee(Integer totalFee) {
        this.totalFee = totalFee;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public Integer getTotalFee() {
        return totalFee;
    }

    public List<PayChannel> getPayChannelList() {
        return payChannelList;
    }

    public int getPendAmout() {
        return pendAmout;
    }

    public String getShowMsg() {
        return showMsg;
    }

    @Override
    public String toString() {
        return "PayOrderResponse{" +
                "createTime : " + createTime +
                ", privateData : '" + privateData + '\'' +
                ", currencyCode : '" + currencyCode + '\'' +
                ", outNo : '" + outNo + '\'' +
                ", showMsg : '" + showMsg + '\'' +
                ", state : " + state +
                ", pendAmout : " + pendAmout +
                ", id : " + id +
                ", userId : " + userId +
                ", payChannelList : " + payChannelList +
                ", paymentsAmout : " + paymentsAmout +
                ", spillAmout : " + spillAmout +
                ", title : '" + title + '\'' +
                ", orderNo : '" + orderNo + '\'' +
                ", totalFee : " + totalFee +
                '}';
    }
}
