package com.zalnetia.linju.entity.linli;

/**
 * One-slot hand-off of the bulletin a row opens, read by the detail and report screens.
 */
public class CacheEntity {
    /**
     * Static, so only the last bulletin set is kept until it is replaced.
     */
    private static NeighboursItemEntity instance;

    /**
     * Returns null until setInstance is called.
     */
    public static NeighboursItemEntity getInstance() {
        return instance;
    }

    /**
     * Stores the reference, not a copy.
     */
    public static void setInstance(NeighboursItemEntity entity) {
        instance = entity;
    }
}
