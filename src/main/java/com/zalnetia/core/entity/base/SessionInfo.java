package com.zalnetia.core.entity.base;

/**
 * The stored session: its id, its encryption key and whether the user is logged out (a guest).
 */
public class SessionInfo {

    private String sessionId;
    /**
     * This is the key the session is encrypted with; it is null until set.
     */
    private String sessionKey;
    /**
     * This defaults to false, so a new SessionInfo counts as logged in until set.
     */
    private boolean loggedOut;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public boolean isLoggedOut() {
        return loggedOut;
    }

    public void setLoggedOut(boolean loggedOut) {
        this.loggedOut = loggedOut;
    }
}
