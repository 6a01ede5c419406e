/*
 * Holds one group-buy order together with its activity info and members. It is Serializable, so
 * the whole graph, members and activity included, can be serialized. Status and price arrive as
 * strings and are read through ParseUtils, while createTime is turned into milliseconds through
 * DateUtils. isNeedAutoCancel combines status and creation time to spot unpaid orders whose time
 * to pay has run out.
 */
package com.zalnetia.linju.entity.order;

import com.zalnetia.core.util.DateUtils;
import com.zalnetia.core.util.ParseUtils;
import com.zalnetia.linju.entity.haolinju.GroupMembersEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 拼团订单。status: 9 待支付，1 拼团中（已支付），2 待收货，3 配送中，4 已完成，10 已失效；
 * orderCategory: "1" 拼团，"2" 单独购买；价格为千分之一元
 */
public class PinGroupOrderEntity implements Serializable {
    private String orderId;
    private String orderCategory;
    private String status;
    private String createTime;
    private int quantity;
    private String price;
    private String payment;
    private String consignor;
    private String contactPhone;
    private String address;
    private ProvidersGroupOrderEntity providersGroupOrderInfo;
    private List<GroupMembersEntity> groupMembersEntities;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderCategory() {
        return orderCategory;
    }

    public int getStatusAsInt() {
        return ParseUtils.parseIntSafe(status);
    }

    /**
     * Takes the code as text; for example, "10" makes getStatusAsInt return 10.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getCreateTimeAsLong() {
        return DateUtils.parseDateTime(createTime);
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * Example: "12500" gives 12500, which is 12.5 yuan.
     */
    public int getPriceAsInt() {
        return ParseUtils.parseIntSafe(price);
    }

    public String getPayment() {
        return payment;
    }

    public String getConsignor() {
        return consignor;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getAddress() {
        return address;
    }

    public ProvidersGroupOrderEntity getProvidersGroupOrderInfo() {
        return providersGroupOrderInfo;
    }

    public List<GroupMembersEntity> getGroupMembersEntities() {
        return groupMembersEntities;
    }

    /** An unpaid order whose time to pay (paymentTimeLimit ms from its creation) is over. */
    public boolean isNeedAutoCancel(long paymentTimeLimit) {
        // Measured on the device clock, not the server time. For example, an order created at
        // 10:00:00 with a limit of 900000 ms turns true from 10:15:00 on. Any status other than 9
        // gives false, whatever the time.
        return getStatusAsInt() == 9 && System.currentTimeMillis() - getCreateTimeAsLong() >= paymentTimeLimit;
    }
}
