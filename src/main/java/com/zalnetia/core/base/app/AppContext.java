/*
 * Keeps the Application and its application context in static fields, which stay null until init
 * runs.
 */
package com.zalnetia.core.base.app;

import android.app.Application;
import android.content.Context;

/**
 * 全局的应用上下文，在 Application.onCreate 中初始化
 */
public class AppContext {

    public static Application instance;

    public static Context context;

    public static void init(Application application) {
        instance = application;
        context = application.getApplicationContext();
    }
}
