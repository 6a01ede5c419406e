/*
 * Sets the stored requestSetClientIdCount to 0 and requestSetClientId to false whenever a
 * broadcast with a non-null intent arrives, whatever its action.
 */
package com.zalnetia.linju.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pixplicity.easyprefs.library.Prefs;

public class ConnectChangeReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent!=null){
            Prefs.putInt("requestSetClientIdCount", 0);
            Prefs.putBoolean("requestSetClientId", false);
        }
    }
}
