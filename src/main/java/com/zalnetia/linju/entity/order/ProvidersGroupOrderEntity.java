/*
 * Holds the activity side of a group-buy order as read-only values. It is Serializable, so it can
 * be serialized inside PinGroupOrderEntity.
 */
package com.zalnetia.linju.entity.order;

import java.io.Serializable;
import java.util.List;

/**
 * 拼团订单里的活动信息；价格为千分之一元
 */
public class ProvidersGroupOrderEntity implements Serializable {
    private String providersGroupActivitiesId;
    private String activitiesName;
    private List<String> mainImg;
    /**
     * minimumNumber and lackNumber are counts held as text, so parse them before comparing, since
     * "10" sorts before "9" as text.
     */
    private String minimumNumber;
    /**
     * Example: "9900" is 9.9 yuan.
     */
    private String groupPurchasePrice;
    private String alonePurchasePrice;
    /** 0 拼团中，3 已成团（活动未结束），1 已成团，2 拼团失败 */
    private String result;
    private String lackNumber;

    public String getProvidersGroupActivitiesId() {
        return providersGroupActivitiesId;
    }

    public String getActivitiesName() {
        return activitiesName;
    }

    public List<String> getMainImg() {
        return mainImg;
    }

    public String getMinimumNumber() {
        return minimumNumber;
    }

    public String getGroupPurchasePrice() {
        return groupPurchasePrice;
    }

    public String getAlonePurchasePrice() {
        return alonePurchasePrice;
    }

    public String getResult() {
        return result;
    }

    public String getLackNumber() {
        return lackNumber;
    }
}
