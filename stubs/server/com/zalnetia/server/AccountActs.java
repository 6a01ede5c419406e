package com.zalnetia.server;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Members and their login: SMS codes (made per phone and printed, as there is no SMS gateway),
 * login by phone and code (a new phone becomes a new member), the push client id and the
 * member's own profile. Members are seeded from seed.json "members".
 */
public class AccountActs implements ActGroup {

    private final State state;
    private final SecureRandom random = new SecureRandom();

    public AccountActs(State state) {
        this.state = state;
        List<Member> seeded = state.seed("members", new TypeToken<List<Member>>() {
        }.getType());
        if (seeded != null) {
            for (Member member : seeded) {
                state.members.put(member.memberId, member);
            }
        }
    }

    /** The member logged in on the call's session; a guest gets an error. */
    public static Member requireMember(State state, Call call) throws ActError {
        Member member = call.session == null || call.session.memberId == null
                ? null : state.members.get(call.session.memberId);
        if (member == null)
            throw new ActError("请先登录");
        return member;
    }

    @Override
    public void register(final Acts acts) {
        acts.registerPublic("requestIdentifyingCode", new Act() {
            @Override
            public Object handle(Call call) throws ActError {
                String phone = requirePhone(call);
                String code = String.format("%06d", random.nextInt(1000000));
                state.smsCodes.put(phone, code);
                System.out.println("SMS code for " + phone + ": " + code);
                return null;
            }
        });
        acts.registerPublic("requestAppLogin", new Act() {
            @Override
            public Object handle(Call call) throws ActError {
                String phone = requirePhone(call);
                String code = call.require("identifyingCode");
                String expected = state.smsCodes.get(phone);
                if (expected == null)
                    throw new ActError("请先获取验证码");
                if (!expected.equals(code))
                    throw new ActError("验证码错误");
                state.smsCodes.remove(phone);
                Member member = memberByPhone(phone);
                Session session = state.newSession();
                session.memberId = member.memberId;
                return loginData(session, member);
            }
        });
        acts.register("requestSetClientId", new Act() {
            @Override
            public Object handle(Call call) throws ActError {
                Member member = requireMember(state, call);
                member.clientId = call.require("clientId");
                // LoginActivity logs the answer's data, so it is never absent
                return new HashMap<String, String>();
            }
        });
        acts.register("requestPersonalHomepageInfo", new Act() {
            @Override
            public Object handle(Call call) throws ActError {
                Member member = requireMember(state, call);
                // the member's page with its topic and collection counts, and the unread messages
                JsonObject info = (JsonObject) acts.get("requestPersonalBulletinInfo").handle(new Call(call.act,
                        call.session, Collections.singletonMap("memberId", member.memberId), null, false, null));
                info.addProperty("messageCount", String.valueOf(MessageActs.unread(state, member.memberId)));
                return info;
            }
        });
    }

    private static String requirePhone(Call call) throws ActError {
        String phone = call.require("phoneNumber");
        if (!phone.matches("1[3-8][0-9]{9}"))
            throw new ActError("手机号码格式不正确");
        return phone;
    }

    /** The member with this phone; a new phone registers a new member. */
    private Member memberByPhone(String phone) {
        int maxId = 0;
        for (Member member : state.members.values()) {
            if (phone.equals(member.phoneNumber))
                return member;
            maxId = Math.max(maxId, Integer.parseInt(member.memberId));
        }
        Member member = new Member();
        member.memberId = String.valueOf(maxId + 1);
        member.phoneNumber = phone;
        member.memberNo = phone;
        member.memberName = "邻居" + phone.substring(7);
        member.memberCategory = "0";
        state.members.put(member.memberId, member);
        return member;
    }

    /** The LoginData fields: the new session and the member with its community. */
    private Map<String, String> loginData(Session session, Member member) {
        Map<String, String> data = new HashMap<String, String>();
        data.put("session", session.id);
        data.put("key", session.key);
        data.put("memberId", member.memberId);
        data.put("memberName", member.memberName);
        data.put("memberNo", member.memberNo);
        data.put("iconUrl", member.iconUrl);
        data.put("phoneNumber", member.phoneNumber);
        Community community = CommunityActs.byId(state, member.neighbourhoodsId);
        if (community != null) {
            data.put("neighbourhoodsId", community.neighbourhoodsId);
            data.put("neighbourhoodsName", community.neighbourhoodsName);
            data.put("neighbourhoodsAddress", community.neighbourhoodsAdress);
            data.put("latitude", community.lat);
            data.put("longitude", community.lng);
        }
        return data;
    }
}
