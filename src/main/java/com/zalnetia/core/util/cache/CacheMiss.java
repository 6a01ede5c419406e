package com.zalnetia.core.util.cache;

/**
 * Handed to CacheReadCallback.onLoaded when the key is absent or expired.
 */
public class CacheMiss {
}
