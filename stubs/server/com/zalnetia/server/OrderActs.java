package com.zalnetia.server;

import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Delivery orders and vouchers. An order is made unpaid (2) and paid through the pay client; the
 * rules between the states: pay only an unpaid order; cancel a paid (1) or unpaid one, which
 * gives its voucher back; remind a paid or delivering (3) one; confirm receipt (5) of a
 * delivering or delivered (4) one with no refund pending; apply for a refund of a delivering or
 * delivered one once, and cancel a pending refund. Seeded from seed.json "vouchers" and
 * "menuOrders" (whose times are set from now).
 */
public class OrderActs implements ActGroup {

    private static final Map<String, String> PAYMENTS = new HashMap<String, String>();

    static {
        PAYMENTS.put("3", "支付宝");
        PAYMENTS.put("4", "微信");
        PAYMENTS.put("5", "银联");
    }

    private final State state;

    public OrderActs(State state) {
        this.state = state;
        List<Voucher> vouchers = state.seed("vouchers", new TypeToken<List<Voucher>>() {
        }.getType());
        if (vouchers != null)
            state.vouchers.addAll(vouchers);
        List<Order> orders = state.seed("menuOrders", new TypeToken<List<Order>>() {
        }.getType());
        if (orders != null) {
            long now = System.currentTimeMillis();
            for (Order order : orders) {
                order.createTime = time(now - 3600000L);
                order.autoTime = time(now + 86400000L);
                order.expectTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(now)) + " " + order.expectTime;
                state.orders.add(order);
            }
        }
    }

    @Override
    public void register(Acts acts) {
        acts.register("requestAddProvidersMenu", new Act() {
            @Override
            public Object handle(Call call) throws ActError {
                return add(AccountActs.requireMember(state, call), call);
            }
        });
        acts.register("payProvidersMenuGoods", new Act() {
            @Override
            public Object handle(Call call) throws ActError {
                Order order = order(call);
                if (order.status != 2)
                    throw new ActError("订单当前状态不能支付");
                String payment = payment(call);
                order.payment = payment;
                order.paymentName = PAYMENTS.get(payment);
                // in fen, as the pay clients take it
                int amount = Math.max(0, order.price - parse(order.vouchersMoney)) / 10;
                Map<String, Object> pay = new LinkedHashMap<String, Object>();
                pay.put("orderNo", order.orderId);
                pay.put("orderTitle", order.providersName + "订单");
                pay.put("amount", amount);
                pay.put("pendAmout", amount);
                pay.put("showMsg", "送达时间：" + order.expectTime);
                return pay;
            }
        });
        acts.register("requestProvidersMenuOrderList", new Act() {
            @Override
            public Object handle(Call call) throws ActError {
                String memberId = AccountActs.requireMember(state, call).memberId;
                List<Object> rows = new ArrayList<Object>();
                for (Order order : state.orders) {
                    if (order.memberId.equals(memberId)) {
                        order.systemTime = time(System.currentTimeMillis());
                        rows.add(0, order);
                    }
                }
                return Collections.singletonMap("dataList", page(call, rows));
            }
        });
        acts.register("requestProvidersMenuOrderDetails", new Act() {
            @Override
            public Object handle(Call call) throws ActError {
                Order order = order(call);
                order.systemTime = time(System.currentTimeMillis());
                return order;
            }
        });
        acts.register("requestCancelProvidersMenuOrder", new Act() {
            @Override
            public Object handle(Call call) throws ActError {
                Order order = order(call);
                if (order.status != 1 && order.status != 2)
                    throw new ActError("订单当前状态不能取消");
                order.status = 6;
                Voucher voucher = voucher(order.memberId, order.vouchersUserId);
                if (voucher != null)
                    voucher.status = 1;
                return success();
            }
        });
        acts.register("requestRemindProvidersMenuOrder", new Act() {
            @Override
            public Object handle(Call call) throws ActError {
                Order order = order(call);
                if (order.status != 1 && order.status != 3)
                    throw new ActError("订单当前状态不能催单");
                order.remindCount++;
                return success();
            }
        });
        acts.register("requestReceivingProvidersMenuOrder", new Act() {
            @Override
            public Object handle(Call call) throws ActError {
                Order order = order(call);
                if (order.status != 3 && order.status != 4)
                    throw new ActError("订单当前状态不能确认收货");
                if (order.isApplyBackOrder == 1)
                    throw new ActError("退单处理中，不能确认收货");
                order.status = 5;
                return success();
            }
        });
        acts.register("requestApplyBackProvidersMenuOrder", new Act() {
            @Override
            public Object handle(Call call) throws ActError {
                Order order = order(call);
                String reason = call.require("reason");
                if (order.status != 3 && order.status != 4)
                    throw new ActError("订单当前状态不能退单");
                if (order.isApplyBackOrder == 1)
                    throw new ActError("已申请退单");
                order.isApplyBackOrder = 1;
                order.memberApplyRefundOrderReson = reason;
                return success();
            }
        });
        acts.register("requestCancelBackProvidersMenuOrder", new Act() {
            @Override
            public Object handle(Call call) throws ActError {
                Order order = order(call);
                if (order.isApplyBackOrder != 1)
                    throw new ActError("没有待处理的退单申请");
                order.isApplyBackOrder = 0;
                order.memberApplyRefundOrderReson = null;
                return success();
            }
        });
        acts.register("myVouchersByProviders", new Act() {
            @Override
            public Object handle(Call call) throws ActError {
                String memberId = AccountActs.requireMember(state, call).memberId;
                String providersId = call.require("providersId");
                int amount = parse(call.require("amount"));
                List<Voucher> usable = new ArrayList<Voucher>();
                for (Voucher voucher : state.vouchers) {
                    if (voucher.memberId.equals(memberId) && usable(voucher, providersId, amount))
                        usable.add(voucher);
                }
                return Collections.singletonMap("vouchersList", usable);
            }
        });
        acts.register("requestMyVouchers", new Act() {
            @Override
            public Object handle(Call call) throws ActError {
                String memberId = AccountActs.requireMember(state, call).memberId;
                List<Object> mine = new ArrayList<Object>();
                for (Voucher voucher : state.vouchers) {
                    if (voucher.memberId.equals(memberId))
                        mine.add(voucher);
                }
                return Collections.singletonMap("vouchersList", page(call, mine));
            }
        });
    }

    /** requestAddProvidersMenu: the goods at the shop's prices, a delivery slot of the shop. */
    private Object add(Member member, Call call) throws ActError {
        Shop shop = ShopActs.byId(state, call.require("providersId"));
        if (shop == null)
            throw new ActError("店铺不存在");
        if (!"1".equals(shop.enable))
            throw new ActError("店铺暂停营业");
        String[] ids = call.require("goodsIds").split(",");
        String[] quantities = call.require("quantity").split(",");
        String[] prices = call.require("price").split(",");
        if (ids.length != quantities.length || ids.length != prices.length)
            throw new ActError("商品参数错误");
        Order order = new Order();
        order.goodsList = new ArrayList<Order.Line>();
        for (int i = 0; i < ids.length; i++) {
            Shop.Goods goods = shop.goods(ids[i]);
            if (goods == null)
                throw new ActError("商品不存在");
            if (!goods.price.equals(prices[i]))
                throw new ActError("商品价格已变动，请重新下单");
            Order.Line line = new Order.Line();
            line.goodsId = goods.goodsId;
            line.name = goods.name;
            line.price = parse(goods.price);
            line.quantity = parse(quantities[i]);
            if (line.quantity < 1)
                throw new ActError("商品数量错误");
            order.goodsList.add(line);
            order.price += line.price * line.quantity;
        }
        if (order.price < shop.minimumAmount)
            throw new ActError("未达到起送金额");
        String expected = call.require("expectedTime");
        String[] slot = expected.split(" ");
        if (slot.length != 2 || !shop.deliveryTimes.contains(slot[1]))
            throw new ActError("送达时间不正确");
        order.payment = payment(call);
        order.paymentName = PAYMENTS.get(order.payment);
        String vouchersUserId = call.get("vouchersUserId");
        if (vouchersUserId != null) {
            Voucher voucher = voucher(member.memberId, vouchersUserId);
            if (voucher == null || !usable(voucher, String.valueOf(shop.providersId), order.price))
                throw new ActError("抵用券不可用");
            voucher.status = 2;
            order.vouchersUserId = vouchersUserId;
            order.vouchersMoney = String.valueOf(voucher.vouchersMoney);
        }
        long now = System.currentTimeMillis();
        order.orderId = new SimpleDateFormat("yyyyMMdd").format(new Date(now)) + String.format("%04d", state.orders.size() + 1);
        order.memberId = member.memberId;
        order.providersId = shop.providersId;
        order.providersName = shop.providersName;
        order.providersTel = shop.serviceCalls;
        order.status = 2;
        order.expectTime = expected;
        order.memberName = call.require("consignor");
        order.memberNo = call.require("smsPhone");
        order.address = call.require("address");
        order.comments = call.get("comments");
        order.createTime = time(now);
        // the time to pay
        order.autoTime = time(now + 15 * 60000L);
        state.orders.add(order);
        Map<String, Object> created = new LinkedHashMap<String, Object>();
        created.put("success", 1);
        created.put("orderId", order.orderId);
        return created;
    }

    /** The caller's order named by orderId. */
    private Order order(Call call) throws ActError {
        String memberId = AccountActs.requireMember(state, call).memberId;
        String orderId = call.require("orderId");
        for (Order order : state.orders) {
            if (order.orderId.equals(orderId) && order.memberId.equals(memberId))
                return order;
        }
        throw new ActError("订单不存在");
    }

    private static String payment(Call call) throws ActError {
        String payment = call.get("payment");
        if (!PAYMENTS.containsKey(payment))
            throw new ActError("请选择支付方式");
        return payment;
    }

    private Voucher voucher(String memberId, String vouchersUserId) {
        for (Voucher voucher : state.vouchers) {
            if (voucher.vouchersUserId.equals(vouchersUserId) && voucher.memberId.equals(memberId))
                return voucher;
        }
        return null;
    }

    /** Not used, in its dates, for this shop (or any shop) and reached by the amount. */
    private static boolean usable(Voucher voucher, String providersId, int amount) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        return voucher.status == 1 && today.compareTo(voucher.beginTime) >= 0 && today.compareTo(voucher.endTime) <= 0
                && (voucher.providersId == null || voucher.providersId.equals(providersId))
                && amount >= voucher.useLimit;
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
        if (number == null)
            return 0;
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            throw new ActError("参数错误：" + number);
        }
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static Map<String, Object> success() {
        return Collections.<String, Object>singletonMap("success", 1);
    }
}
