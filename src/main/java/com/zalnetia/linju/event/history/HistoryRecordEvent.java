package com.zalnetia.linju.event.history;

import com.zalnetia.core.entity.event.EventMessage;

/**
 * Marker event with no payload, sent through the event bus type.
 */
public class HistoryRecordEvent extends EventMessage {
}
