package com.zalnetia.linju.event.search;

import com.zalnetia.core.entity.event.EventMessage;

/**
 * Marker event with no payload, sent through the event bus type.
 */
public class SearchEvent extends EventMessage {
}
