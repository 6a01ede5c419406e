/*
 * Shows short toasts through the context held in AppContext.context, so callers need no Context of
 * their own; show is an alias for showToast.
 */
package com.zalnetia.core.util;

import android.widget.Toast;

import com.zalnetia.core.base.app.AppContext;

/**
 * description：
 * 
 */
public class ToastUtils {
    public static void showToast(String toastStr) {
        Toast.makeText(AppContext.context, toastStr, Toast.LENGTH_SHORT).show();
    }

    public static void show(String toastStr) {
        showToast(toastStr);
    }
}
