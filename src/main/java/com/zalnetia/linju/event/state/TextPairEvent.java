/*
 * Event carrying a public, mutable key and value string pair.
 */
package com.zalnetia.linju.event.state;

public class TextPairEvent {

    public String key;
    public String value;

    public TextPairEvent(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
