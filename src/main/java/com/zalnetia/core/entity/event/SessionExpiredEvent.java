package com.zalnetia.core.entity.event;

/**
 * Posted when the server answers 9000: the session is unknown or expired.
 */
public class SessionExpiredEvent extends EventMessage {
}
