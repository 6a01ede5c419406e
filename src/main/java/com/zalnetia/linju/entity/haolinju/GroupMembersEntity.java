/*
 * Carries a group-buy member's display name and head portrait, read-only, and Serializable so it
 * can be serialized inside Serializable orders that list members.
 */
package com.zalnetia.linju.entity.haolinju;

import java.io.Serializable;

/**
 * 拼团的一个成员
 */
public class GroupMembersEntity implements Serializable {
    private String memberName;
    private String headPortrait;

    public String getMemberName() {
        return memberName;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }
}
