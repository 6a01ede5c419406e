package com.zalnetia.server;

import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The message box: the latest message of each kind, and one kind's messages, newest first (a
 * listed message is read). A message is made each time one of the acts below changes an order
 * (they are wrapped, so BackendServer lists this group after the order and group acts).
 * Seeded from seed.json "messages".
 */
public class MessageActs implements ActGroup {

    /** Order acts and the title of the message each makes; the type is "2" for group orders. */
    private static final String[][] ORDER_ACTS = {
            {"requestAddProvidersMenu", "1", "订单已提交"},
            {"requestCancelProvidersMenuOrder", "1", "订单已取消"},
            {"requestReceivingProvidersMenuOrder", "1", "订单已确认收货"},
            {"requestApplyBackProvidersMenuOrder", "1", "退单申请已提交"},
            {"requestCancelBackProvidersMenuOrder", "1", "退单申请已撤销"},
            {"requestPurchaseProvidersGroup", "2", "拼团订单已提交"},
            {"requestReceivingProvidersGroupOrder", "2", "拼团订单已确认收货"}};

    private final State state;

    public MessageActs(State state) {
        this.state = state;
        List<Message> seeded = state.seed("messages", new TypeToken<List<Message>>() {
        }.getType());
        if (seeded != null)
            state.messages.addAll(seeded);
    }

    /** The member's unread messages (UserInfoEntity.messageCount). */
    public static int unread(State state, String memberId) {
        int count = 0;
        for (Message message : state.messages) {
            if (message.memberId.equals(memberId) && !message.read)
                count++;
        }
        return count;
    }

    @Override
    public void register(Acts acts) {
        acts.register("requestCategoryMessageAppList", new Act() {
            @Override
            public Object handle(Call call) throws ActError {
                String memberId = AccountActs.requireMember(state, call).memberId;
                Map<String, String> latest = new HashMap<String, String>();
                latest.put("systemLatestNews", latest(memberId, "0"));
                latest.put("menuLatestNews", latest(memberId, "1"));
                latest.put("groupOrderLatestNews", latest(memberId, "2"));
                return latest;
            }
        });
        acts.register("requestMessageAppList", new Act() {
            @Override
            public Object handle(Call call) throws ActError {
                String memberId = AccountActs.requireMember(state, call).memberId;
                String type = call.require("messageType");
                int index = Integer.parseInt(call.require("currentIndex"));
                int count = Integer.parseInt(call.require("pageCount"));
                List<Message> rows = new ArrayList<Message>();
                for (Message message : state.messages) {
                    if (message.memberId.equals(memberId) && message.messageType.equals(type))
                        rows.add(0, message);
                }
                int from = Math.min(Math.max(index - 1, 0) * count, rows.size());
                List<Message> page = new ArrayList<Message>(rows.subList(from, Math.min(from + count, rows.size())));
                for (Message message : page) {
                    message.read = true;
                }
                Map<String, Object> list = new HashMap<String, Object>();
                list.put("pushMsgItemEntities", page);
                return list;
            }
        });
        for (String[] orderAct : ORDER_ACTS) {
            wrap(acts, orderAct[0], orderAct[1], orderAct[2]);
        }
    }

    private String latest(String memberId, String type) {
        for (int i = state.messages.size() - 1; i >= 0; i--) {
            Message message = state.messages.get(i);
            if (message.memberId.equals(memberId) && message.messageType.equals(type))
                return message.content;
        }
        return null;
    }

    /** After the act succeeds, the order's member gets a message about it. */
    private void wrap(Acts acts, String name, final String type, final String title) {
        final Act act = acts.get(name);
        acts.register(name, new Act() {
            @Override
            public Object handle(Call call) throws ActError {
                Object result = act.handle(call);
                String orderId = call.get("orderId");
                if (orderId == null)
                    orderId = String.valueOf(((Map<?, ?>) result).get("orderId"));
                Message message = new Message();
                message.memberId = call.session.memberId;
                message.messageType = type;
                message.title = title;
                message.content = content(orderId, title);
                message.sourceId = orderId;
                message.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                state.messages.add(message);
                return result;
            }
        });
    }

    /** A delivery order's message names its shop. */
    private String content(String orderId, String title) {
        for (Order order : state.orders) {
            if (order.orderId.equals(orderId))
                return order.providersName + "：" + title;
        }
        return title;
    }
}
