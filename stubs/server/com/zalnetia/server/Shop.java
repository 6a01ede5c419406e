package com.zalnetia.server;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A community shop (service station): the HaoLinJuShopEntity fields, the communities it serves,
 * its delivery times, its goods by category and the members' favourite goods.
 */
public class Shop {

    public int providersId;
    public String providersName;
    public String providersMasterName;
    public String providersNo;
    public String bugletContent;
    public String serviceCalls;
    public int popularityValues;
    public String enable;
    /** In thousandths of a yuan, like the goods prices. */
    public double minimumAmount;
    public String functionIntroduce;
    public List<String> neighbourhoodsIds;
    /** The time ranges offered on each delivery day, and how many days ahead (today first). */
    public List<String> deliveryTimes;
    public int deliveryDays;
    public List<Category> categories;
    /** memberId -> the goodsIds the member collected. */
    public transient Map<String, Set<String>> collected = new HashMap<String, Set<String>>();

    public static class Category {
        public int categoryId;
        public String categoryName;
        public List<Goods> goodsList;
    }

    /** The GoodsItemEntity fields; price in thousandths. */
    public static class Goods {
        public String goodsId;
        public String name;
        public String unit;
        public String price;
        public int sales;
        public int stock;
        public String descript;
        public String brand;
        public String isRecommend;
        public String spec;
        public String manu;
        public String isCollect;
    }

    /** The goods with this id, or null. */
    public Goods goods(String goodsId) {
        for (Category category : categories) {
            for (Goods goods : category.goodsList) {
                if (goods.goodsId.equals(goodsId))
                    return goods;
            }
        }
        return null;
    }

    public Set<String> collectedBy(String memberId) {
        Set<String> ids = collected.get(memberId);
        if (ids == null) {
            ids = new HashSet<String>();
            collected.put(memberId, ids);
        }
        return ids;
    }
}
