package com.zalnetia.core.util.cache;

/**
 * Done / failed callback of a cache write. Callers override the failure under either name:
 * onError (which the cache calls) hands it on to onFailure unless overridden.
 */
public abstract class ActionCallback {

    public abstract void onSuccess();

    /**
     * Overriding onError means onFailure is never reached.
     */
    public void onError(Exception e) {
        onFailure(e);
    }

    public void onFailure(Exception e) {
    }
}
