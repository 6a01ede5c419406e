/*
 * Event message carrying one neighbour entity; getNeighbour and getEntity return the same
 * reference.
 */
package com.zalnetia.linju.event;

import com.zalnetia.core.entity.event.EventMessage;
import com.zalnetia.linju.entity.linli.NeighboursItemEntity;

public class NeighbourEntityEvent extends EventMessage{

    private NeighboursItemEntity neighbour;

    public NeighbourEntityEvent(NeighboursItemEntity neighbour){
        this.neighbour=neighbour;
    }

    public NeighboursItemEntity getNeighbour() {
        return neighbour;
    }

    // the list fragment reads it under this name
    public NeighboursItemEntity getEntity() {
        return neighbour;
    }
}
