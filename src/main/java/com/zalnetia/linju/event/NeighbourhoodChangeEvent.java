/*
 * Event carrying the id and name of the community that is now current. Only the id has a getter,
 * so receivers can read nothing else from it.
 */
package com.zalnetia.linju.event;

import com.zalnetia.core.entity.event.EventMessage;

/**
 * The current community changed (picked or bound).
 */
public class NeighbourhoodChangeEvent extends EventMessage {
    private String neighbourhoodsId;
    private String neighbourhoodsName;

    public NeighbourhoodChangeEvent(String neighbourhoodsId, String neighbourhoodsName) {
        this.neighbourhoodsId = neighbourhoodsId;
        this.neighbourhoodsName = neighbourhoodsName;
    }

    public String getNeighbourhoodsId() {
        return neighbourhoodsId;
    }
}
