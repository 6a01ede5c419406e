package com.zalnetia.core.http.manager;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zalnetia.core.base.app.AppContext;

/**
 * Holds the app's Volley request queue.
 */
public class RequestManager {

    private static RequestManager instance = new RequestManager();
    private RequestQueue queue;

    public static RequestManager getInstance() {
        return instance;
    }

    /** Starts a new queue for the given context, stopping the old one. */
    public void init(Context context) {
        // Stopping ends the old queue's dispatcher threads, and requests still in it are not run.
        if (queue != null)
            queue.stop();
        queue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public RequestQueue getQueue() {
        // This needs AppContext.init to have run first, because it starts the queue with that
        // context.
        if (queue == null)
            init(AppContext.context);
        return queue;
    }
}
