/*
 * Event message carrying one CommunitysItemEntity, stored as given when the event is built.
 */
package com.zalnetia.linju.event;

import com.zalnetia.core.entity.event.EventMessage;
import com.zalnetia.linju.entity.mime.CommunitysItemEntity;

public class CommunityEvent extends EventMessage {

    private CommunitysItemEntity community;

    public CommunityEvent(CommunitysItemEntity community) {
        this.community = community;
    }
}
