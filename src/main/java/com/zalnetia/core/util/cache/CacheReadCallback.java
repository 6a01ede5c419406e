package com.zalnetia.core.util.cache;

public interface CacheReadCallback {

    /** The cached value, or a CacheMiss. */
    void onLoaded(Object cacheEntity);

    /**
     * Called for read or parse errors; onLoaded is then not called.
     */
    void onFailed(Exception e);
}
