/*
 * Runs the app's one-time startup set-up and keeps the application context for later resource
 * lookups. init stores appContext first, then builds the shared-preferences store and hands the
 * application to the core config, Fresco image loading, the job queue and the request queue, in
 * that order. getResourceId reads appContext, so it works only after init has run, since the field
 * is null before that.
 */
package com.zalnetia.linju.util;

import android.app.Application;
import android.content.Context;

import com.pixplicity.easyprefs.library.Prefs;
import com.zalnetia.core.base.app.AppConfig;
import com.zalnetia.core.http.manager.RequestManager;
import com.zalnetia.core.util.ImageUtils;
import com.zalnetia.core.util.JobHelper;
import com.zalnetia.linju.R;

/**
 * 应用启动时的一次性初始化：偏好设置、图片加载、任务队列、网络请求队列
 */
public class AppInitializer {

    private static Context appContext;

    public enum ResourceType {
        /**
         * typeName is the defType string that getIdentifier matches, so a lookup finds only
         * resources of that type.
         */
        DRAWABLE("drawable");

        private final String typeName;

        ResourceType(String typeName) {
            this.typeName = typeName;
        }
    }

    public static void init(Application application) {
        appContext = application.getApplicationContext();
        new Prefs.Builder().setContext(application).setMode(Context.MODE_PRIVATE)
                .setPrefsName(application.getPackageName()).setUseDefaultSharedPreference(true).build();
        AppConfig.init(application);
        ImageUtils.initFresco(application, R.id.image_tag_key);
        JobHelper.init(application);
        RequestManager.getInstance().init(application);
    }

    /** The id of a resource of this app by its name, 0 when there is none. */
    public static int getResourceId(ResourceType type, String name) {
        return appContext.getResources().getIdentifier(name, type.typeName, appContext.getPackageName());
    }
}
