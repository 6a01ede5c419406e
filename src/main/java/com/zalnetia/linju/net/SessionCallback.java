package com.zalnetia.linju.net;

/**
 * Callback reporting a session that is in place, or that none could be had.
 */
public interface SessionCallback {
    void onSessionReady(String sessionId);

    /**
     * Called instead of onSessionReady when no session could be had.
     */
    void onFailed();

}
