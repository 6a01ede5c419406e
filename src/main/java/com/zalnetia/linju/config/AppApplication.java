/*
 * Application entry point that sets up process-wide services in a fixed order before any screen
 * runs. The order is multidex, leak watching, logging, the app context and initializer, encrypted
 * Hawk storage, an expiry check on the cached login, the distribution channel for analytics, and
 * finally the crash handler.
 */
package com.zalnetia.linju.config;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.HawkBuilder;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.tendcloud.tenddata.TCAgent;
import com.zalnetia.core.base.app.AppContext;
import com.zalnetia.core.util.LogUtils;
import com.zalnetia.linju.account.UserCache;
import com.zalnetia.linju.util.AppInitializer;
import com.zalnetia.linju.util.ChannelUtil;

/**
 * 应用程序入口类
 */
public class AppApplication extends Application {

    /**
     * Channel name that ChannelUtil reads for this app, with "official" passed as the fallback.
     */
    public static String channel;
    private RefWatcher refWatcher;
    
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run in attachBaseContext so the secondary dex files are loaded before onCreate
        // touches classes in them.
        MultiDex.install(this);
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        refWatcher = LeakCanary.install(this);
        LogUtils.createLogger("LinJu-TAG", true, true, 7);
        AppContext.init(this);
        AppInitializer.init(this);
        Hawk.init(getApplicationContext())
                .setEncryptionMethod(HawkBuilder.EncryptionMethod.MEDIUM)
                .setStorage(HawkBuilder.newSqliteStorage(getApplicationContext()))
                .build();
        // Placed after Hawk is built, so the expiry check runs with storage ready.
        UserCache.getInstance().logoutIfExpired();
        Hawk.init(this)
                .setEncryptionMethod(HawkBuilder.EncryptionMethod.MEDIUM)
                .setStorage(HawkBuilder.newSqliteStorage(this))
                .build();
        channel = ChannelUtil.getChannel(this, "official");
        LogUtils.debug("渠道信息：" + channel);
        // Analytics is initialized with the channel resolved just above.
        TCAgent.init(this, "YOUR_TALKINGDATA_APP_ID", channel);
        CrashHandler.getInstance().init(this);
    }
}
