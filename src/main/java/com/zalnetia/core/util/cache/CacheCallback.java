package com.zalnetia.core.util.cache;

public interface CacheCallback {

    /** The cached value, or null on a miss. */
    void onSuccess(Object data);

    /**
     * Called for read and parse errors, including a bad expiry line.
     */
    void onFailure(Exception e);
}
