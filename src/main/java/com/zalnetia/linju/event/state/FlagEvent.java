/*
 * Event holding a single public, mutable selected flag set at construction.
 */
package com.zalnetia.linju.event.state;

public class FlagEvent {

    public boolean selected;

    public FlagEvent(boolean selected) {
        this.selected = selected;
    }
}
