package com.zalnetia.server;

import java.util.List;

/**
 * A group-buy activity of a shop (the GroupBuyEntity fields; prices in thousandths). One group per
 * activity: it forms when its members' pieces reach minimumNumber before the end.
 * result (0 running, 3 formed and running, 1 formed and ended, 2 failed), lackNumber, soldNumber,
 * isParticipate and systemTime are worked out for each answer.
 */
public class GroupBuy {

    public String providersGroupActivitiesId;
    public String providersId;
    public String activitiesName;
    public String activitiesIntroduce;
    public String beginDateTime;
    public String endDateTime;
    public int minimumNumber;
    public int eachNumber;
    public String unit;
    public String groupPurchasePrice;
    public String alonePurchasePrice;
    public String marketPrice;
    public List<String> mainImg;
    public List<Img> relevantImages;
    public String result;
    public int lackNumber;
    public int soldNumber;
    public String isParticipate;
    public String systemTime;
    /** Seed only (then null, so not answered): start and end in hours from the server's start. */
    public Integer beginHours;
    public Integer endHours;

    public static class Img {
        public String imgUrl;
    }

    /**
     * A member's order of an activity (PinGroupOrderEntity): orderCategory "1" in the group, "2"
     * alone; status 9 unpaid, 1 paid waiting for the group, 2 to receive, 3 delivering, 4
     * received, 10 not paid in time.
     */
    public static class Order {
        public String orderId;
        public String memberId;
        public String providersGroupActivitiesId;
        public String orderCategory;
        public int status;
        public String createTime;
        public int quantity;
        /** The total in thousandths, before the voucher. */
        public int price;
        public String payment;
        public String consignor;
        public String contactPhone;
        public String address;
        public String vouchersUserId;
    }
}
