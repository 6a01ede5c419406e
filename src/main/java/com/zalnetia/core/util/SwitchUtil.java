/*
 * Small device helpers: the ANDROID_ID string from the secure settings, whether the app is marked
 * debuggable, and hiding the soft keyboard from the focused view.
 */
package com.zalnetia.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SwitchUtil {

    public static String getDeviceUuid(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isDebugMode(Context context) {
        // Tests the FLAG_DEBUGGABLE bit of the running application's info flags.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void hideSoftKeyboard(Activity activity) {
        // With no focused view there is no window token to pass, so nothing is hidden.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
