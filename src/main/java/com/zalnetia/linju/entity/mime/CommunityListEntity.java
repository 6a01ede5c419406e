/*
 * Wraps a list of communities, each a CommunitysItemEntity; the setter replaces the whole list.
 */
package com.zalnetia.linju.entity.mime;

import java.util.List;

/**
 * 小区列表
 */
public class CommunityListEntity {
    private List<CommunitysItemEntity> neighbourhoodsList;

    public List<CommunitysItemEntity> getNeighbourhoodsList() {
        return neighbourhoodsList;
    }

    public void setNeighbourhoodsList(List<CommunitysItemEntity> neighbourhoodsList) {
        this.neighbourhoodsList = neighbourhoodsList;
    }
}
