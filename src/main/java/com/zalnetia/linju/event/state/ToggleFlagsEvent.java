/*
 * Event carrying two public, mutable booleans, selected and enabled, set together.
 */
package com.zalnetia.linju.event.state;

public class ToggleFlagsEvent {

    public boolean selected;
    public boolean enabled;

    public ToggleFlagsEvent(boolean selected, boolean enabled) {
        this.selected = selected;
        this.enabled = enabled;
    }
}
