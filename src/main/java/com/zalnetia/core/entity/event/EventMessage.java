package com.zalnetia.core.entity.event;

/**
 * Base of the EventBus events.
 */
public class EventMessage {
}
