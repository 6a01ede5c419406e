/*
 * Serializable pair of key and session strings with plain accessors; both stay null until their
 * setters are called.
 */
package com.zalnetia.linju.entity.common;

import java.io.Serializable;

public class LogoutData implements Serializable {
    private String key;
    private String session;

    public String getKey() {
        return key;
    }

    public String getSession() {
        return session;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSession(String session) {
        this.session = session;
    }
}
