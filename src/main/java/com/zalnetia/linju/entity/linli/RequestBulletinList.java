/*
 * Wraps one page of bulletins as a list of NeighboursItemEntity rows.
 */
package com.zalnetia.linju.entity.linli;

import java.util.List;

/**
 * One page of bulletins (answer of requestBulletinList).
 */
public class RequestBulletinList {
    private List<NeighboursItemEntity> bulletinsList;

    public List<NeighboursItemEntity> getBulletinsList() {
        return bulletinsList;
    }

    public void setBulletinsList(List bulletinsList) {
        this.bulletinsList = bulletinsList;
    }
}
