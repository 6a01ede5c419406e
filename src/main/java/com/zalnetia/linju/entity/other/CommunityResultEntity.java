/*
 * Search result for communities whose rows come in neighbourhoodsList. getTargetList hands that
 * list to code that works on the SearchResultEntity base.
 */
package com.zalnetia.linju.entity.other;

import com.zalnetia.linju.entity.mime.CommunitysItemEntity;

import java.util.List;

/**
 * 小区搜索结果: the same answer as the community list
 */
public class CommunityResultEntity extends SearchResultEntity {
    private List<CommunitysItemEntity> neighbourhoodsList;

    public List<CommunitysItemEntity> getNeighbourhoodsList() {
        return neighbourhoodsList;
    }

    public void setNeighbourhoodsList(List<CommunitysItemEntity> neighbourhoodsList) {
        this.neighbourhoodsList = neighbourhoodsList;
    }

    @Override
    public List getTargetList() {
        return neighbourhoodsList;
    }
}
