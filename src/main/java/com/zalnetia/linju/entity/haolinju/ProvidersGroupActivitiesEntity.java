package com.zalnetia.linju.entity.haolinju;

import java.util.List;

/**
 * 一个拼团活动的详情，以及（拼团详情里）已参团的成员
 */
public class ProvidersGroupActivitiesEntity {
    private GroupBuyEntity providersGroupActivities;
    /**
     * Nothing here creates this list, so callers must allow for null outside the detail answer.
     */
    private List<GroupMembersEntity> groupMembersEntities;

    public GroupBuyEntity getProvidersGroupActivities() {
        return providersGroupActivities;
    }

    public List<GroupMembersEntity> getGroupMembersEntities() {
        return groupMembersEntities;
    }
}
