package com.zalnetia.core.util.cache;

/**
 * Cache expiry presets.
 */
public class CacheConfig {

    public enum Duration {
        /**
         * 30 days in ms is 30*24*3600*1000 = 2,592,000,000. That is past int range, so the first
         * factor is a long.
         */
        ONE_MONTH(30L * 24 * 3600 * 1000);

        private final long value;

        Duration(long value) {
            this.value = value;
        }

        /** Milliseconds. */
        public long getValue() {
            return value;
        }
    }

    /** The name some callers use for Duration. */
    public static class Expiry {
        public static final Duration ONE_MONTH = Duration.ONE_MONTH;
    }
}
