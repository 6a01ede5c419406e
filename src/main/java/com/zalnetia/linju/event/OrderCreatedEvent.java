/*
 * Marker class with no fields, and it does not extend EventMessage.
 */
package com.zalnetia.linju.event;

public class OrderCreatedEvent {
}
