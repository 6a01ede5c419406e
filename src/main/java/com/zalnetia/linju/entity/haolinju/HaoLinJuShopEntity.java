/*
 * Gathers everything the shop home page shows into one read-only object: the shop's identity and
 * texts, whether ordering is open, the minimum order, the delivery days, recommended goods and
 * group-buy activities. It has only getters, so its fields are filled by whatever deserializes the
 * server's answer.
 */
package com.zalnetia.linju.entity.haolinju;

import com.zalnetia.linju.entity.order.DeliveryTimeEntity;

import java.util.List;

/**
 * 便利店（服务站）首页数据：店主、公告、推荐商品、拼团活动和可预约的配送日期
 */
public class HaoLinJuShopEntity {
    private int providersId;
    private String providersName;
    private String providersMasterName;
    private String providersNo;
    private String bugletContent;//公告
    private String serviceCalls;//服务电话
    private String providersImgImpression;
    private String providersImgIntroduction;
    private int popularityValues;//人气
    /**
     * Compare with equals: only the exact string "1" allows ordering, and null or any other value
     * does not.
     */
    private String enable;//"1" 可下单
    /**
     * Example: 20000 means 20 yuan, so divide by 1000 before showing it.
     */
    private double minimumAmount;//起送金额（千分之一元）
    private String functionIntroduce;
    /**
     * Each entry is one day with its time slots, the same type the menu entity parcels.
     */
    private List<DeliveryTimeEntity> reserveDays;
    private List<GoodsItemEntity> recommendList;
    private List<GroupBuyEntity> providersGroupActivitiesList;

    public int getProvidersId() {
        return providersId;
    }

    public String getProvidersName() {
        return providersName;
    }

    public String getProvidersMasterName() {
        return providersMasterName;
    }

    public String getProvidersNo() {
        return providersNo;
    }

    public String getBugletContent() {
        return bugletContent;
    }

    public String getServiceCalls() {
        return serviceCalls;
    }

    public String getProvidersImgImpression() {
        return providersImgImpression;
    }

    public String getProvidersImgIntroduction() {
        return providersImgIntroduction;
    }

    public int getPopularityValues() {
        return popularityValues;
    }

    public String getEnable() {
        return enable;
    }

    public double getMinimumAmount() {
        return minimumAmount;
    }

    public String getFunctionIntroduce() {
        return functionIntroduce;
    }

    public List<DeliveryTimeEntity> getReserveDays() {
        return reserveDays;
    }

    public List<GoodsItemEntity> getRecommendList() {
        return recommendList;
    }

    public List<GroupBuyEntity> getProvidersGroupActivitiesList() {
        return providersGroupActivitiesList;
    }
}
