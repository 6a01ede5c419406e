package com.zalnetia.linju.entity.haolinju;

import java.util.List;

/**
 * 拼团活动列表（精彩推荐）
 */
public class ProvidersGroupActivitiesListEntity {
    /**
     * The field has no initial value, so callers must check for null.
     */
    private List<GroupBuyEntity> providersGroupActivitiesList;

    public List<GroupBuyEntity> getProvidersGroupActivitiesList() {
        return providersGroupActivitiesList;
    }
}
