// Stand-in for the Getui push SDK's PushManager (not served by any registry): no push server here. The client id
// is made once per install and kept in SharedPreferences; no message ever arrives.
package com.igexin.sdk;

import android.content.Context;

import java.util.UUID;

public class PushManager {

    private static final String PREFS = "getui_stand_in";
    private static final PushManager INSTANCE = new PushManager();

    private boolean running;
    private boolean pushOn;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        if (getClientid(context) == null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putString("clientid", UUID.randomUUID().toString().replace("-", "")).commit();
        }
        running = true;
        pushOn = true;
    }

    /** The install's client id, or null before the first initialize. */
    public String getClientid(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("clientid", null);
    }

    public void turnOnPush(Context context) {
        pushOn = true;
    }

    public void turnOffPush(Context context) {
        pushOn = false;
    }

    public void stopService(Context context) {
        running = false;
    }

    /** Accepted while the service runs with push on. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return running && pushOn;
    }
}
