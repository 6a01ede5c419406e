package com.zalnetia.server;

/**
 * A non-"0" answer: its resultCode and message.
 */
public class ActError extends Exception {

    public final String code;

    public ActError(String message) {
        this("1", message);
    }

    public ActError(String code, String message) {
        super(message);
        this.code = code;
    }
}
