package com.zalnetia.server;

import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Group buys: a shop's activities (running or coming), one activity's detail and its group, buying
 * in the group or alone, paying, the member's group orders and confirming receipt. Rules: buy only
 * while the activity runs and has not failed; join a group once; the price must be the
 * activity's; an unpaid order is void after the payment time limit and leaves the group; only an
 * unpaid order is paid, only one to receive (2, 3) is received. Seeded from seed.json "groupBuys"
 * (activities with their start and end in hours from now, and orders).
 */
public class GroupBuyActs implements ActGroup {

    /** The time to pay an order, in ms. */
    public static final long PAYMENT_TIME_LIMIT = 15 * 60000L;

    private final State state;

    public GroupBuyActs(State state) {
        this.state = state;
        Seed seed = state.seed("groupBuys", Seed.class);
        if (seed == null)
            return;
        long now = System.currentTimeMillis();
        for (GroupBuy activity : seed.activities) {
            activity.beginDateTime = time(now + activity.beginHours * 3600000L);
            activity.endDateTime = time(now + activity.endHours * 3600000L);
            activity.beginHours = null;
            activity.endHours = null;
            state.groupBuys.add(activity);
        }
        for (GroupBuy.Order order : seed.orders) {
            order.createTime = time(now - 3600000L);
            state.groupOrders.add(order);
        }
    }

    private static class Seed {
        List<GroupBuy> activities;
        List<GroupBuy.Order> orders;
    }

    @Override
    public void register(Acts acts) {
        acts.register("requestProvidersGroupActivitiesList", new Act() {
            @Override
            public Object handle(Call call) throws ActError {
                // requestCategory 1: running; 2: not started yet. Ended ones are in neither: the
                // list reloads whenever a shown one reaches its end.
                boolean started = !"2".equals(call.get("requestCategory"));
                String now = now();
                List<Object> rows = new ArrayList<Object>();
                for (GroupBuy activity : state.groupBuys) {
                    if (activity.providersId.equals(call.get("providersId")) && activity.endDateTime.compareTo(now) > 0
                            && started == (activity.beginDateTime.compareTo(now) <= 0))
                        rows.add(view(activity, memberId(call)));
                }
                return Collections.singletonMap("providersGroupActivitiesList", page(call, rows));
            }
        });
        acts.register("requestProvidersGroupActivitiesDetails", new Act() {
            @Override
            public Object handle(Call call) throws ActError {
                GroupBuy activity = activity(call.require("providersGroupActivitiesId"));
                if (activity == null)
                    throw new ActError("没有找到您要查看的商品信息！");
                return Collections.singletonMap("providersGroupActivities", view(activity, memberId(call)));
            }
        });
        acts.register("requestMarvellousProvidersGroupActivities", new Act() {
            @Override
            public Object handle(Call call) throws ActError {
                String now = now();
                List<Object> running = new ArrayList<Object>();
                for (GroupBuy activity : state.groupBuys) {
                    if ((call.get("providersId") == null || activity.providersId.equals(call.get("providersId")))
                            && activity.beginDateTime.compareTo(now) <= 0 && activity.endDateTime.compareTo(now) > 0)
                        running.add(view(activity, memberId(call)));
                }
                return Collections.singletonMap("providersGroupActivitiesList", page(call, running));
            }
        });
        acts.register("requestProvidersGroupDetails", new Act() {
            @Override
            public Object handle(Call call) throws ActError {
                GroupBuy activity = call.get("orderId") != null
                        ? activity(order(call).providersGroupActivitiesId)
                        : activity(call.require("providersGroupActivitiesId"));
                if (activity == null)
                    throw new ActError("没有找到您要查看的商品信息！");
                Map<String, Object> details = new LinkedHashMap<String, Object>();
                details.put("providersGroupActivities", view(activity, memberId(call)));
                details.put("groupMembersEntities", members(activity));
                return details;
            }
        });
        acts.register("requestPurchaseProvidersGroup", new Act() {
            @Override
            public Object handle(Call call) throws ActError {
                return purchase(AccountActs.requireMember(state, call), call);
            }
        });
        acts.register("payProvidersGroupOrder", new Act() {
            @Override
            public Object handle(Call call) throws ActError {
                GroupBuy.Order order = order(call);
                if (order.status == 10)
                    throw new ActError("订单已超过支付时限");
                if (order.status != 9)
                    throw new ActError("订单当前状态不能支付");
                String payment = payment(call);
                order.payment = payment;
                GroupBuy activity = activity(order.providersGroupActivitiesId);
                // in fen, as the pay clients take it
                int amount = Math.max(0, order.price - voucherMoney(order)) / 10;
                Map<String, Object> pay = new LinkedHashMap<String, Object>();
                pay.put("orderNo", order.orderId);
                pay.put("orderTitle", activity.activitiesName);
                pay.put("amount", amount);
                pay.put("pendAmout", amount);
                pay.put("showMsg", "1".equals(order.orderCategory) ? "拼团订单" : "单独购买");
                return pay;
            }
        });
        acts.register("requestProvidersGroupOrderList", new Act() {
            @Override
            public Object handle(Call call) throws ActError {
                String memberId = AccountActs.requireMember(state, call).memberId;
                String category = call.get("orderCategory");
                List<Object> rows = new ArrayList<Object>();
                for (GroupBuy.Order order : state.groupOrders) {
                    if (order.memberId.equals(memberId) && (category == null || category.equals(order.orderCategory)))
                        rows.add(0, orderView(order));
                }
                Map<String, Object> list = new LinkedHashMap<String, Object>();
                list.put("dataList", page(call, rows));
                list.put("paymentTimeLimit", PAYMENT_TIME_LIMIT);
                list.put("systemTime", now());
                return list;
            }
        });
        acts.register("requestProvidersGroupOrderDetails", new Act() {
            @Override
            public Object handle(Call call) throws ActError {
                return orderView(order(call));
            }
        });
        acts.register("requestReceivingProvidersGroupOrder", new Act() {
            @Override
            public Object handle(Call call) throws ActError {
                GroupBuy.Order order = order(call);
                if (order.status != 2 && order.status != 3)
                    throw new ActError("订单当前状态不能确认收货");
                order.status = 4;
                return Collections.singletonMap("success", 1);
            }
        });
    }

    /** requestPurchaseProvidersGroup: an unpaid order in the group ("1") or alone ("2"). */
    private Object purchase(Member member, Call call) throws ActError {
        GroupBuy activity = activity(call.require("providersGroupActivitiesId"));
        if (activity == null)
            throw new ActError("没有找到您要查看的商品信息！");
        String now = now();
        if (activity.beginDateTime.compareTo(now) > 0)
            throw new ActError("活动尚未开始");
        if (activity.endDateTime.compareTo(now) <= 0)
            throw new ActError("活动时间已过");
        String category = call.require("orderCategory");
        if (!"1".equals(category) && !"2".equals(category))
            throw new ActError("参数错误：orderCategory");
        if ("1".equals(category) && participates(activity, member.memberId))
            throw new ActError("很抱歉,您已参加过此团购活动");
        int quantity = parse(call.require("quantity"));
        if (quantity < 1)
            throw new ActError("参数错误：quantity");
        int unitPrice = parse("1".equals(category) ? activity.groupPurchasePrice : activity.alonePurchasePrice);
        int price = parse(call.require("price"));
        if (price != unitPrice * quantity)
            throw new ActError("商品价格已变动，请重新下单");
        GroupBuy.Order order = new GroupBuy.Order();
        order.payment = payment(call);
        String vouchersUserId = call.get("vouchersUserId");
        if (vouchersUserId != null) {
            Voucher voucher = voucher(member.memberId, vouchersUserId);
            if (voucher == null || voucher.status != 1 || price < voucher.useLimit
                    || (voucher.providersId != null && !voucher.providersId.equals(activity.providersId)))
                throw new ActError("抵用券不可用");
            voucher.status = 2;
            order.vouchersUserId = vouchersUserId;
        }
        order.orderId = "G" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", state.groupOrders.size() + 1);
        order.memberId = member.memberId;
        order.providersGroupActivitiesId = activity.providersGroupActivitiesId;
        order.orderCategory = category;
        order.status = 9;
        order.createTime = now;
        order.quantity = quantity;
        order.price = price;
        order.consignor = call.require("consignor");
        order.contactPhone = call.require("contactPhone");
        order.address = call.require("address");
        state.groupOrders.add(order);
        Map<String, Object> created = new LinkedHashMap<String, Object>();
        created.put("success", 1);
        created.put("orderId", order.orderId);
        return created;
    }

    /** The activity as the app sees it now, for the caller. */
    private GroupBuy view(GroupBuy activity, String memberId) {
        expireUnpaid();
        GroupBuy view = state.gson.fromJson(state.gson.toJson(activity), GroupBuy.class);
        int pieces = 0;
        view.soldNumber = 0;
        for (GroupBuy.Order order : state.groupOrders) {
            if (order.providersGroupActivitiesId.equals(activity.providersGroupActivitiesId) && order.status != 10) {
                view.soldNumber += order.quantity;
                if ("1".equals(order.orderCategory))
                    pieces += order.quantity;
            }
        }
        view.lackNumber = Math.max(0, activity.minimumNumber - pieces);
        // formed: 3 while it runs, 1 once ended; not formed: 0 while it runs, 2 (failed) once ended
        boolean ended = activity.endDateTime.compareTo(now()) <= 0;
        view.result = view.lackNumber == 0 ? (ended ? "1" : "3") : (ended ? "2" : "0");
        view.mainImg = urls(activity.mainImg);
        if (activity.relevantImages != null) {
            for (GroupBuy.Img img : view.relevantImages) {
                img.imgUrl = url(img.imgUrl);
            }
        }
        view.isParticipate = memberId != null && participates(activity, memberId) ? "1" : "0";
        view.systemTime = now();
        return view;
    }

    private static String memberId(Call call) {
        return call.session == null ? null : call.session.memberId;
    }

    /** Pictures are named in the seed and served (when uploaded) under /WeiLe/upload/. */
    private String url(String name) {
        return state.baseUrl + "/WeiLe/upload/" + name;
    }

    private List<String> urls(List<String> names) {
        List<String> urls = new ArrayList<String>();
        for (String name : names) {
            urls.add(url(name));
        }
        return urls;
    }

    /** The group's members, first joined first. */
    private List<Object> members(GroupBuy activity) {
        List<Object> members = new ArrayList<Object>();
        for (GroupBuy.Order order : state.groupOrders) {
            if (order.providersGroupActivitiesId.equals(activity.providersGroupActivitiesId)
                    && "1".equals(order.orderCategory) && order.status != 10) {
                Member member = state.members.get(order.memberId);
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("memberName", member == null ? "" : member.memberName);
                row.put("headPortrait", member == null ? null : member.smallIconUrl);
                members.add(row);
            }
        }
        return members;
    }

    private Map<String, Object> orderView(GroupBuy.Order order) {
        GroupBuy activity = activity(order.providersGroupActivitiesId);
        GroupBuy group = view(activity, null);
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        info.put("providersGroupActivitiesId", activity.providersGroupActivitiesId);
        info.put("activitiesName", activity.activitiesName);
        info.put("mainImg", urls(activity.mainImg));
        info.put("minimumNumber", activity.minimumNumber);
        info.put("groupPurchasePrice", activity.groupPurchasePrice);
        info.put("alonePurchasePrice", activity.alonePurchasePrice);
        info.put("result", group.result);
        info.put("lackNumber", group.lackNumber);
        Map<String, Object> view = new LinkedHashMap<String, Object>();
        view.put("orderId", order.orderId);
        view.put("orderCategory", order.orderCategory);
        view.put("status", order.status);
        view.put("createTime", order.createTime);
        view.put("quantity", order.quantity);
        view.put("price", order.price - voucherMoney(order));
        view.put("payment", order.payment);
        view.put("consignor", order.consignor);
        view.put("contactPhone", order.contactPhone);
        view.put("address", order.address);
        view.put("providersGroupOrderInfo", info);
        view.put("groupMembersEntities", "1".equals(order.orderCategory) ? members(activity) : new ArrayList<Object>());
        return view;
    }

    /** Unpaid orders past the payment time limit become void (10) and leave their group. */
    private void expireUnpaid() {
        long now = System.currentTimeMillis();
        for (GroupBuy.Order order : state.groupOrders) {
            if (order.status == 9 && now - millis(order.createTime) >= PAYMENT_TIME_LIMIT)
                order.status = 10;
        }
    }

    private boolean participates(GroupBuy activity, String memberId) {
        expireUnpaid();
        for (GroupBuy.Order order : state.groupOrders) {
            if (order.providersGroupActivitiesId.equals(activity.providersGroupActivitiesId)
                    && order.memberId.equals(memberId) && "1".equals(order.orderCategory) && order.status != 10)
                return true;
        }
        return false;
    }

    private GroupBuy activity(String id) {
        for (GroupBuy activity : state.groupBuys) {
            if (activity.providersGroupActivitiesId.equals(id))
                return activity;
        }
        return null;
    }

    /** The caller's order named by orderId. */
    private GroupBuy.Order order(Call call) throws ActError {
        String memberId = AccountActs.requireMember(state, call).memberId;
        String orderId = call.require("orderId");
        expireUnpaid();
        for (GroupBuy.Order order : state.groupOrders) {
            if (order.orderId.equals(orderId) && order.memberId.equals(memberId))
                return order;
        }
        throw new ActError("订单不存在");
    }

    private Voucher voucher(String memberId, String vouchersUserId) {
        for (Voucher voucher : state.vouchers) {
            if (voucher.vouchersUserId.equals(vouchersUserId) && voucher.memberId.equals(memberId))
                return voucher;
        }
        return null;
    }

    private int voucherMoney(GroupBuy.Order order) {
        Voucher voucher = order.vouchersUserId == null ? null : voucher(order.memberId, order.vouchersUserId);
        return voucher == null ? 0 : voucher.vouchersMoney;
    }

    private static String payment(Call call) throws ActError {
        String payment = call.get("payment");
        if (!"3".equals(payment) && !"4".equals(payment) && !"5".equals(payment))
            throw new ActError("请选择支付方式");
        return payment;
    }

    /** One page (currentIndex from 1, pageCount rows) of the rows. */
    private static List<Object> page(Call call, List<Object> rows) throws ActError {
        int index = parse(call.require("currentIndex"));
        int count = parse(call.require("pageCount"));
        if (index < 1 || count < 1)
            throw new ActError("分页参数错误");
        int from = Math.min((index - 1) * count, rows.size());
        return new ArrayList<Object>(rows.subList(from, Math.min(from + count, rows.size())));
    }

    private static int parse(String number) throws ActError {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            throw new ActError("参数错误：" + number);
        }
    }

    private static String now() {
        return time(System.currentTimeMillis());
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
