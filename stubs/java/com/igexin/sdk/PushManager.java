// Stand-in for the Getui push SDK's PushManager (not served by any registry): no push server here. The client id
// is made once per install and kept in SharedPreferences; deliver() hands a message to the app's receiver
// as the SDK's broadcast would (action 10001 with the payload), while push is on.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class PushManager {

    private static final String PREFS = "getui_stand_in";
    /** The broadcast the app's push receiver is registered for in the manifest. */
    public static final String ACTION_MESSAGE = "com.igexin.sdk.action.linju";
    private static final PushManager INSTANCE = new PushManager();

    private boolean running;
    private boolean pushOn;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        if (getClientid(context) == null) {
            // The id is a random UUID made on the device; the real SDK gets its client id from the
            // Getui server.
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
        // Only reports the state and sends nothing, unlike the SDK.
        return running && pushOn;
    }

    /** A transmitted message: broadcast to the app as the SDK does; false while push is off. */
    public boolean deliver(Context context, String payload) {
        if (!running || !pushOn)
            return false;
        Intent intent = new Intent(ACTION_MESSAGE).setPackage(context.getPackageName());
        intent.putExtra("action", 10001);
        intent.putExtra("payload", payload.getBytes());
        intent.putExtra("taskid", "task" + System.currentTimeMillis());
        intent.putExtra("messageid", UUID.randomUUID().toString());
        context.sendBroadcast(intent);
        return true;
    }
}
