package com.zalnetia.server;

import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The community shop: its home data (requestProvidersDetails, by the member's community), its menu
 * by category (requestProvidersMenuList) and the member's favourite goods
 * (requestCollectionOrCancelProvidersMenu). Seeded from seed.json "shops".
 */
public class ShopActs implements ActGroup {

    private final State state;

    public ShopActs(State state) {
        this.state = state;
        List<Shop> shops = state.seed("shops", new TypeToken<List<Shop>>() {
        }.getType());
        if (shops != null)
            state.shops.addAll(shops);
    }

    /** The shop with this id, or null. */
    public static Shop byId(State state, String providersId) {
        for (Shop shop : state.shops) {
            if (String.valueOf(shop.providersId).equals(providersId))
                return shop;
        }
        return null;
    }

    @Override
    public void register(Acts acts) {
        acts.register("requestProvidersDetails", new Act() {
            @Override
            public Object handle(Call call) throws ActError {
                String neighbourhoodsId = call.require("neighbourhoodsId");
                for (Shop shop : state.shops) {
                    if (shop.neighbourhoodsIds.contains(neighbourhoodsId))
                        return details(shop, call.session.memberId);
                }
                // providersId 0: the community has no shop yet
                return Collections.singletonMap("providersId", 0);
            }
        });
        acts.register("requestProvidersMenuList", new Act() {
            @Override
            public Object handle(Call call) throws ActError {
                Shop shop = shop(call);
                Map<String, Object> menu = conditions(shop);
                List<Map<String, Object>> categories = new ArrayList<Map<String, Object>>();
                for (Shop.Category category : shop.categories) {
                    Map<String, Object> row = new LinkedHashMap<String, Object>();
                    row.put("categoryId", category.categoryId);
                    row.put("categoryName", category.categoryName);
                    row.put("goodsList", goodsList(shop, category.goodsList, call.session.memberId, false));
                    categories.add(row);
                }
                menu.put("categoryList", categories);
                return menu;
            }
        });
        acts.register("requestCollectionOrCancelProvidersMenu", new Act() {
            @Override
            public Object handle(Call call) throws ActError {
                if (call.session.memberId == null)
                    throw new ActError("请先登录");
                Shop shop = shop(call);
                String goodsId = call.require("goodsId");
                if (shop.goods(goodsId) == null)
                    throw new ActError("商品不存在");
                String status = call.require("status");
                if ("1".equals(status)) {
                    shop.collectedBy(call.session.memberId).add(goodsId);
                } else if ("2".equals(status)) {
                    shop.collectedBy(call.session.memberId).remove(goodsId);
                } else {
                    throw new ActError("参数错误：status");
                }
                return Collections.singletonMap("success", "1");
            }
        });
    }

    private Shop shop(Call call) throws ActError {
        Shop shop = byId(state, call.require("providersId"));
        if (shop == null)
            throw new ActError("店铺不存在");
        return shop;
    }

    /** What an order needs: minimum amount, open or not, delivery days. */
    private Map<String, Object> conditions(Shop shop) {
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("providersId", String.valueOf(shop.providersId));
        data.put("providersName", shop.providersName);
        data.put("enable", shop.enable);
        data.put("minimumAmount", shop.minimumAmount);
        // the next deliveryDays days from today, each with the shop's time ranges
        List<Map<String, Object>> days = new ArrayList<Map<String, Object>>();
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < shop.deliveryDays; i++) {
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("day", new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()));
            row.put("time", shop.deliveryTimes);
            days.add(row);
            day.add(Calendar.DAY_OF_YEAR, 1);
        }
        data.put("reserveDays", days);
        return data;
    }

    private Map<String, Object> details(Shop shop, String memberId) {
        Map<String, Object> data = conditions(shop);
        data.put("providersId", shop.providersId);
        data.put("providersMasterName", shop.providersMasterName);
        data.put("providersNo", shop.providersNo);
        data.put("bugletContent", shop.bugletContent);
        data.put("serviceCalls", shop.serviceCalls);
        data.put("popularityValues", shop.popularityValues);
        data.put("functionIntroduce", shop.functionIntroduce);
        List<Shop.Goods> all = new ArrayList<Shop.Goods>();
        for (Shop.Category category : shop.categories) {
            all.addAll(category.goodsList);
        }
        data.put("recommendList", goodsList(shop, all, memberId, true));
        data.put("providersGroupActivitiesList", runningGroupBuys(shop));
        return data;
    }

    /** The shop's running group buys, with the server time their countdowns start from. */
    private List<GroupBuy> runningGroupBuys(Shop shop) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        List<GroupBuy> rows = new ArrayList<GroupBuy>();
        for (GroupBuy activity : state.groupBuys) {
            if (String.valueOf(shop.providersId).equals(activity.providersId)
                    && activity.beginDateTime.compareTo(now) <= 0 && activity.endDateTime.compareTo(now) > 0) {
                GroupBuy row = state.gson.fromJson(state.gson.toJson(activity), GroupBuy.class);
                row.mainImg = new ArrayList<String>();
                for (String name : activity.mainImg) {
                    row.mainImg.add(state.baseUrl + "/WeiLe/upload/" + name);
                }
                row.systemTime = now;
                rows.add(row);
            }
        }
        return rows;
    }

    /** Copies of the goods with the member's favourite flag; only the recommended ones if asked. */
    private List<Shop.Goods> goodsList(Shop shop, List<Shop.Goods> goods, String memberId, boolean recommendedOnly) {
        List<Shop.Goods> rows = new ArrayList<Shop.Goods>();
        for (Shop.Goods item : goods) {
            if (recommendedOnly && !"1".equals(item.isRecommend))
                continue;
            Shop.Goods row = state.gson.fromJson(state.gson.toJson(item), Shop.Goods.class);
            row.isCollect = memberId != null && shop.collectedBy(memberId).contains(item.goodsId) ? "1" : "0";
            rows.add(row);
        }
        return rows;
    }
}
