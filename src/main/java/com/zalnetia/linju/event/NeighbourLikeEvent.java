/*
 * Event message pairing an action with a neighbour entity. The action is typed as any Enum, so the
 * nested ActionType is one value set a sender may use, but nothing enforces it.
 */
package com.zalnetia.linju.event;

import com.zalnetia.core.entity.event.EventMessage;
import com.zalnetia.linju.entity.linli.NeighboursItemEntity;

public class NeighbourLikeEvent extends EventMessage {

    private Enum action;
    private NeighboursItemEntity neighbour;

    public NeighbourLikeEvent(Enum action, NeighboursItemEntity neighbour) {
        this.action = action;
        this.neighbour = neighbour;
    }

    public Enum getAction() {
        return action;
    }

    public NeighboursItemEntity getNeighbour() {
        return neighbour;
    }

    /**
     * Four constants covering like and collect, each set or cancelled.
     */
    public enum ActionType {
        like_ok,
        like_cancle,
        collect_ok,
        collect_cancle
    }


}
