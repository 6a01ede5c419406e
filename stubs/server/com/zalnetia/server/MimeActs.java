package com.zalnetia.server;

import java.util.Collections;

/**
 * The member's own page: updating the profile (name required, at most 8 characters; sex "0" or
 * "1"; age 1 to 100), feedback (1 to 250 characters, kept in State.feedbacks) and the version
 * check (State.version, seeded from seed.json "version").
 */
public class MimeActs implements ActGroup {

    private final State state;

    public MimeActs(State state) {
        this.state = state;
        state.version = state.seed("version", Version.class);
    }

    @Override
    public void register(Acts acts) {
        acts.register("requestUpdatePersonalHomepageInfo", new Act() {
            @Override
            public Object handle(Call call) throws ActError {
                Member member = AccountActs.requireMember(state, call);
                String name = call.require("memberName").trim();
                if (name.length() > 8)
                    throw new ActError("用户名不能超过8个字");
                String sex = call.get("memberSex");
                if (sex != null && !sex.equals("0") && !sex.equals("1"))
                    throw new ActError("性别不正确");
                String age = call.get("memberAge");
                if (age != null && !age.matches("[1-9][0-9]?|100"))
                    throw new ActError("年龄不正确");
                member.memberName = name;
                member.memberSex = sex;
                member.memberAge = age;
                member.iconUrl = call.get("iconUrl");
                member.memberTags = call.get("memberTags");
                member.memberVocation = call.get("memberVocation");
                member.memberDescribe = call.get("memberDescribe");
                return member;
            }
        });
        acts.register("requestAddFeedback", new Act() {
            @Override
            public Object handle(Call call) throws ActError {
                AccountActs.requireMember(state, call);
                String content = call.get("content");
                if (content == null || content.trim().isEmpty())
                    throw new ActError("请填写反馈内容");
                if (content.length() > 250)
                    throw new ActError("反馈内容不能超过250个字");
                state.feedbacks.add(content);
                return Collections.singletonMap("success", true);
            }
        });
        acts.registerPublic("requestVersionUpdate", new Act() {
            @Override
            public Object handle(Call call) throws ActError {
                if (!"1".equals(call.get("temernalType")))
                    throw new ActError("参数错误：temernalType");
                return state.version;
            }
        });
    }
}
