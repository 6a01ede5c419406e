/*
 * A Volley request whose body comes from a string map that callers fill before queueing it.
 * Subclasses supply the response parsing, and the parsed result goes to the listener set with
 * setResponseListener.
 */
package com.zalnetia.core.http;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * Volley request that posts its params as a form.
 */
public abstract class BaseRequest<T> extends Request<T> {

    private Response.Listener<T> listener;
    private Map<String, String> params = new HashMap<String, String>();

    public BaseRequest(int method, String url, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
    }

    public void setResponseListener(Response.Listener<T> listener) {
        this.listener = listener;
    }

    /** No retry (a post must not be sent twice) and no HTTP cache. */
    public void setDefaults() {
        // 15-second timeout, zero retries, backoff multiplier 1.
        setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1f));
        setShouldCache(false);
    }

    public BaseRequest addParam(String key, String value) {
        // A repeated key replaces the earlier value; returns this so calls can be chained.
        params.put(key, value);
        return this;
    }

    public void addParams(Map<String, String> map) {
        params.putAll(map);
    }

    public void setParam(String key, String value) {
        params.put(key, value);
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected void deliverResponse(T response) {
        // With no listener set, a successful response is dropped.
        if (listener != null)
            listener.onResponse(response);
    }
}
