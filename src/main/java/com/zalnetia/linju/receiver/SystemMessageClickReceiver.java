package com.zalnetia.linju.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalnetia.core.request.SessionManager;
import com.zalnetia.linju.account.UserCache;
import com.zalnetia.linju.activity.main.LoginActivity;

/**
 * A tap on the forced-logout notification ("com.zalnetia.linju.SystemMessageClick", sent by
 * LogoutMessageHandler): the session is ended here too, a guest session is fetched and login opens.
 */
public class SystemMessageClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Logs out only while still logged in, so a second tap does not log out again.
        if (SessionManager.getInstance().isLoggedIn()) {
            UserCache.getInstance().logout(null);
        }
        Intent login = new Intent(context, LoginActivity.class);
        // Required to start an activity from a receiver's context, which is not an activity.
        login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(login);
    }
}
