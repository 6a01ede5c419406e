package com.zalnetia.core.base.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.util.UUID;

/**
 * 应用与设备信息，随每个请求发送
 */
public class AppConfig {

    /**
     * These stay null or 0 until init runs.
     */
    public static String versionName;
    public static int versionCode;
    public static String appVersion;
    public static String model = Build.MODEL;
    public static String osVersion = Build.VERSION.RELEASE;
    public static String phoneNumber;
    public static String uuid;
    public static String uuidSuffix;
    /** Image shared by ShareUtils; null when there is none. */
    public static String filePath;

    /** Reads the version of the installed package. */
    public static void init(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
            appVersion = versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A random suffix made once per install and kept in the app's preferences. */
    public static String generateSuffix(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
        String suffix = prefs.getString("uuid_suffix", null);
        if (suffix == null) {
            suffix = UUID.randomUUID().toString().replace("-", "").substring(0, 8);
            // apply writes in the background, but later reads in this process already see the
            // value.
            prefs.edit().putString("uuid_suffix", suffix).apply();
        }
        return suffix;
    }
}
