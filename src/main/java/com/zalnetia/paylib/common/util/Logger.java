/*
 * Writes pay-library messages to the Android log under one tag. log and debug both use debug
 * level; info uses info level.
 */
package com.zalnetia.paylib.common.util;

import android.util.Log;

/**
 * The pay library's log.
 */
public class Logger {

    private static final String TAG = "paylib";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }
}
