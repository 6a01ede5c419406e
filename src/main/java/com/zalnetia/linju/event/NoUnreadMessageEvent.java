/*
 * Event message with no data; its type alone signals it.
 */
package com.zalnetia.linju.event;

import com.zalnetia.core.entity.event.EventMessage;

public class NoUnreadMessageEvent extends EventMessage {
}
