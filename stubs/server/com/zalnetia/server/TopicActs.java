package com.zalnetia.server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Posting a bulletin (its pictures uploaded first through uploadNoLoginPhoto), a member's profile
 * with their topic count, and the bulletins the caller collected.
 */
public class TopicActs implements ActGroup {

    private static final int MAX_PICTURES = 9;

    private final State state;

    public TopicActs(State state) {
        this.state = state;
    }

    @Override
    public void register(Acts acts) {
        acts.register("requestReleaseBulletin", new Act() {
            @Override
            public Object handle(Call call) throws ActError {
                Member member = AccountActs.requireMember(state, call);
                if (member.neighbourhoodsId == null)
                    throw new ActError("入驻小区才可参与邻里互动哦");
                Bulletin bulletin = new Bulletin();
                bulletin.categoryId = category(call.require("categorysId"));
                bulletin.bulletinContent = call.require("bulletinContent");
                bulletin.images = pictures(call.get("bulletinImgs"));
                bulletin.memberId = member.memberId;
                bulletin.neighbourhoodsId = member.neighbourhoodsId;
                bulletin.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                int maxId = 0;
                for (Bulletin other : state.bulletins) {
                    maxId = Math.max(maxId, other.bulletinId);
                }
                bulletin.bulletinId = maxId + 1;
                state.bulletins.add(bulletin);
                return Collections.singletonMap("success", 1);
            }
        });
        acts.register("requestPersonalBulletinInfo", new Act() {
            @Override
            public Object handle(Call call) throws ActError {
                Member member = state.members.get(call.require("memberId"));
                if (member == null)
                    throw new ActError("该用户不存在");
                int topics = 0;
                int collections = 0;
                for (Bulletin bulletin : state.bulletins) {
                    if (member.memberId.equals(bulletin.memberId) && bulletin.neighbourhoodsId.equals(member.neighbourhoodsId))
                        topics++;
                    if (bulletin.collectors.contains(member.memberId))
                        collections++;
                }
                JsonObject info = state.gson.toJsonTree(member).getAsJsonObject();
                // another member's phone is not shown
                info.remove("phoneNumber");
                info.addProperty("bulletinCount", String.valueOf(topics));
                info.addProperty("collectionCount", String.valueOf(collections));
                return info;
            }
        });
        acts.register("requestCollectionsList", new Act() {
            @Override
            public Object handle(Call call) throws ActError {
                Member member = AccountActs.requireMember(state, call);
                List<Object> items = new ArrayList<Object>();
                for (int i = state.bulletins.size() - 1; i >= 0; i--) {
                    Bulletin bulletin = state.bulletins.get(i);
                    if (bulletin.collectors.contains(member.memberId))
                        items.add(BulletinActs.item(state, bulletin, member.memberId));
                }
                int index;
                int count;
                try {
                    index = Integer.parseInt(call.require("currentIndex"));
                    count = Integer.parseInt(call.require("pageCount"));
                } catch (NumberFormatException e) {
                    throw new ActError("分页参数错误");
                }
                if (index < 1 || count < 1)
                    throw new ActError("分页参数错误");
                int from = Math.min((index - 1) * count, items.size());
                return Collections.singletonMap("bulletinsList",
                        new ArrayList<Object>(items.subList(from, Math.min(from + count, items.size()))));
            }
        });
    }

    private int category(String id) throws ActError {
        for (Bulletin.Category category : state.categories) {
            if (String.valueOf(category.id).equals(id))
                return category.id;
        }
        throw new ActError("话题分类不存在");
    }

    /** The comma-joined URLs of pictures uploaded to this server. */
    private List<String> pictures(String joined) throws ActError {
        List<String> urls = new ArrayList<String>();
        if (joined == null || joined.length() == 0)
            return urls;
        String prefix = state.baseUrl + "/WeiLe/upload/";
        for (String url : joined.split(",")) {
            if (!url.startsWith(prefix) || !state.uploads.containsKey(url.substring(prefix.length())))
                throw new ActError("图片不存在：" + url);
            urls.add(url);
        }
        if (urls.size() > MAX_PICTURES)
            throw new ActError("最多发布" + MAX_PICTURES + "张图片");
        return urls;
    }
}
