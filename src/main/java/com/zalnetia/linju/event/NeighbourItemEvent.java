/*
 * Event message with an optional neighbour entity; the no-argument constructor leaves it null, so
 * getNeighbour may return null.
 */
package com.zalnetia.linju.event;

import com.zalnetia.core.entity.event.EventMessage;
import com.zalnetia.linju.entity.linli.NeighboursItemEntity;

public class NeighbourItemEvent extends EventMessage {

    private NeighboursItemEntity neighbour;

    public NeighbourItemEvent() {
    }

    public NeighbourItemEvent(NeighboursItemEntity neighbour) {
        this.neighbour = neighbour;
    }

    public NeighboursItemEntity getNeighbour() {
        return neighbour;
    }
}
