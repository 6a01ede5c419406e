package com.zalnetia.server;

/**
 * A session: its id, its AES key and the member logged in on it (null for a guest).
 */
public class Session {

    public final String id;
    public final String key;
    public String memberId;

    public Session(String id, String key) {
        this.id = id;
        this.key = key;
    }
}
