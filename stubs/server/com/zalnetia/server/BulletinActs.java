package com.zalnetia.server;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Neighbours' bulletins: categories, the community's list (optionally one member's), a bulletin's
 * detail with its comments, commenting, like / collect and their cancel, deleting one's own
 * bulletin and reporting one. Seeded from seed.json "neighbours"; seeded picture names are served
 * under /WeiLe/upload/.
 */
public class BulletinActs implements ActGroup {

    /** A 1x1 PNG served for each seeded picture. */
    private static final byte[] PICTURE = {(byte) 0x89, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82,
            0, 0, 0, 1, 0, 0, 0, 1, 8, 6, 0, 0, 0, 31, 21, (byte) 0xc4, (byte) 0x89, 0, 0, 0, 13, 73, 68, 65, 84, 120,
            (byte) 0xda, 99, 56, 115, (byte) 0xe6, (byte) 0xcc, 127, 0, 8, 48, 3, 100, 91, (byte) 0xec, (byte) 0xac,
            (byte) 0x8b, 0, 0, 0, 0, 73, 69, 78, 68, (byte) 0xae, 66, 96, (byte) 0x82};

    private final State state;

    public BulletinActs(State state) {
        this.state = state;
        JsonObject seed = state.seed("neighbours", JsonObject.class);
        if (seed == null)
            return;
        List<Bulletin.Category> categories = state.gson.fromJson(seed.get("categories"),
                new TypeToken<List<Bulletin.Category>>() {
                }.getType());
        state.categories.addAll(categories);
        List<Bulletin> bulletins = state.gson.fromJson(seed.get("bulletins"), new TypeToken<List<Bulletin>>() {
        }.getType());
        for (Bulletin bulletin : bulletins) {
            for (String image : bulletin.images) {
                state.uploads.put(image, PICTURE);
            }
            state.bulletins.add(bulletin);
        }
    }

    @Override
    public void register(Acts acts) {
        acts.register("requestCategoryBulletinList", new Act() {
            @Override
            public Object handle(Call call) {
                return Collections.singletonMap("data", state.categories);
            }
        });
        acts.register("requestBulletinList", new Act() {
            @Override
            public Object handle(Call call) throws ActError {
                String community = call.require("neighbourhoodsId");
                String memberId = call.get("memberId");
                List<Bulletin> found = new ArrayList<Bulletin>();
                for (Bulletin bulletin : state.bulletins) {
                    if (community.equals(bulletin.neighbourhoodsId)
                            && (memberId == null || memberId.equals(bulletin.memberId)))
                        found.add(bulletin);
                }
                // newest first
                Collections.sort(found, new Comparator<Bulletin>() {
                    @Override
                    public int compare(Bulletin a, Bulletin b) {
                        return b.bulletinId - a.bulletinId;
                    }
                });
                List<Object> items = new ArrayList<Object>();
                for (Bulletin bulletin : found) {
                    items.add(item(state, bulletin, viewerId(call)));
                }
                return Collections.singletonMap("bulletinsList", page(call, items));
            }
        });
        acts.register("requestBulletinDetails", new Act() {
            @Override
            public Object handle(Call call) throws ActError {
                Bulletin bulletin = find(state, call.require("bulletinId"));
                String viewer = viewerId(call);
                List<Object> comments = new ArrayList<Object>();
                for (int i = bulletin.comments.size() - 1; i >= 0; i--) {
                    Bulletin.Comment comment = bulletin.comments.get(i);
                    Member author = state.members.get(comment.memberId);
                    Map<String, Object> row = new HashMap<String, Object>();
                    row.put("memberName", author == null ? null : author.memberName);
                    row.put("iconUrl", author == null ? null : author.iconUrl);
                    row.put("commentsContent", comment.commentsContent);
                    row.put("createTime", comment.createTime);
                    comments.add(row);
                }
                Map<String, Object> details = counts(bulletin, viewer);
                details.put("commentsLists", page(call, comments));
                return details;
            }
        });
        acts.register("requestCommentsBulletin", new Act() {
            @Override
            public Object handle(Call call) throws ActError {
                Member member = AccountActs.requireMember(state, call);
                Bulletin bulletin = find(state, call.require("bulletinId"));
                Bulletin.Comment comment = new Bulletin.Comment();
                comment.memberId = member.memberId;
                comment.commentsContent = call.require("bulletinContent");
                comment.createTime = now();
                bulletin.comments.add(comment);
                return success();
            }
        });
        acts.register("requestGoodOrCancelBulletin", new Act() {
            @Override
            public Object handle(Call call) throws ActError {
                Bulletin bulletin = find(state, call.require("bulletinId"));
                toggle(bulletin.likes, AccountActs.requireMember(state, call), call.require("type"), "赞");
                return success();
            }
        });
        acts.register("requestCollectionsOrCancelBulletin", new Act() {
            @Override
            public Object handle(Call call) throws ActError {
                Bulletin bulletin = find(state, call.require("bulletinId"));
                toggle(bulletin.collectors, AccountActs.requireMember(state, call), call.require("type"), "收藏");
                return success();
            }
        });
        acts.register("requestDeleteBulletin", new Act() {
            @Override
            public Object handle(Call call) throws ActError {
                Member member = AccountActs.requireMember(state, call);
                Bulletin bulletin = find(state, call.require("bulletinId"));
                if (!member.memberId.equals(bulletin.memberId))
                    throw new ActError("只能删除自己发布的话题");
                state.bulletins.remove(bulletin);
                return success();
            }
        });
        acts.register("requestReportBulletin", new Act() {
            @Override
            public Object handle(Call call) throws ActError {
                Member member = AccountActs.requireMember(state, call);
                Bulletin bulletin = find(state, call.require("bulletinId"));
                Bulletin.Report report = new Bulletin.Report();
                report.memberId = member.memberId;
                report.reportCategory = call.require("reportCategory");
                report.reportContent = call.require("reportContent");
                bulletin.reports.add(report);
                return success();
            }
        });
    }

    /** The bulletin with this id, or the error a server answers for a deleted one. */
    public static Bulletin find(State state, String bulletinId) throws ActError {
        for (Bulletin bulletin : state.bulletins) {
            if (String.valueOf(bulletin.bulletinId).equals(bulletinId))
                return bulletin;
        }
        throw new ActError("话题不存在或已被删除");
    }

    /** A bulletin as the app's NeighboursItemEntity reads it, seen by the member viewerId (null: a guest). */
    public static Map<String, Object> item(State state, Bulletin bulletin, String viewerId) {
        Map<String, Object> item = counts(bulletin, viewerId);
        Member author = state.members.get(bulletin.memberId);
        item.put("bulletinId", bulletin.bulletinId);
        item.put("memberId", bulletin.memberId);
        if (author != null) {
            item.put("memberName", author.memberName);
            item.put("iconUrl", author.iconUrl);
            item.put("middleIconUrl", author.middleIconUrl);
            item.put("memberSex", author.memberSex == null ? 0 : Integer.parseInt(author.memberSex));
            item.put("memberCategory", author.memberCategory == null ? 0 : Integer.parseInt(author.memberCategory));
        }
        for (Bulletin.Category category : state.categories) {
            if (category.id == bulletin.categoryId) {
                item.put("categoryName", category.name);
                item.put("categoryColor", category.backgroundColor);
            }
        }
        item.put("bulletinContent", bulletin.bulletinContent);
        item.put("createTime", bulletin.createTime);
        List<Object> pictures = new ArrayList<Object>();
        for (String image : bulletin.images) {
            pictures.add(Collections.singletonMap("iconUrl",
                    image.contains("://") ? image : state.baseUrl + "/WeiLe/upload/" + image));
        }
        item.put("bulletinImagersList", pictures);
        return item;
    }

    private static Map<String, Object> counts(Bulletin bulletin, String viewerId) {
        Map<String, Object> counts = new HashMap<String, Object>();
        counts.put("commentsNumber", bulletin.comments.size());
        counts.put("veryGoodNumber", bulletin.likes.size());
        counts.put("isVeryGood", bulletin.likes.contains(viewerId) ? 1 : 0);
        counts.put("collectionsNumber", bulletin.collectors.size());
        counts.put("isCollection", bulletin.collectors.contains(viewerId) ? 1 : 0);
        return counts;
    }

    /** type "2" adds the member, "1" takes them back. */
    private static void toggle(Set<String> members, Member member, String type, String what) throws ActError {
        if ("2".equals(type)) {
            if (!members.add(member.memberId))
                throw new ActError("您已经" + what + "过了");
        } else if ("1".equals(type)) {
            if (!members.remove(member.memberId))
                throw new ActError("您还没有" + what + "过");
        } else {
            throw new ActError("参数错误：type");
        }
    }

    /** One page (currentIndex from 1, pageCount rows) of the rows. */
    private static List<Object> page(Call call, List<Object> rows) throws ActError {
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
        int from = Math.min((index - 1) * count, rows.size());
        return new ArrayList<Object>(rows.subList(from, Math.min(from + count, rows.size())));
    }

    private static String viewerId(Call call) {
        return call.session == null ? null : call.session.memberId;
    }

    private static Map<String, Object> success() {
        return Collections.<String, Object>singletonMap("success", 1);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
