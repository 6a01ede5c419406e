package com.zalnetia.testutil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;

import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.HawkBuilder;
import com.pixplicity.easyprefs.library.Prefs;
import com.zalnetia.core.base.app.AppContext;
import com.zalnetia.core.http.manager.RequestManager;
import com.zalnetia.core.request.SessionManager;
import com.zalnetia.linju.net.ServerConfig;
import com.zalnetia.server.BackendServer;

import de.greenrobot.event.EventBus;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Starts what the app's start would for the data layer, with the backend stand-in running and the
 * app's server setting pointed at it; idles the main looper until a condition holds.
 */
public class TestApp {

    public interface Condition {
        boolean holds();
    }

    private static BackendServer backend;

    public static BackendServer start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.registerActivityLifecycleCallbacks(new SandboxDrawables());
        AppContext.init(app);
        new Prefs.Builder().setContext(app).setMode(Context.MODE_PRIVATE)
                .setPrefsName(app.getPackageName()).setUseDefaultSharedPreference(true).build();
        Hawk.init(app).setEncryptionMethod(HawkBuilder.EncryptionMethod.MEDIUM)
                .setStorage(HawkBuilder.newSqliteStorage(app)).build();
        RequestManager.getInstance().init(app);
        // the session and the event bus live in statics: drop what an earlier test left
        SessionManager.getInstance().clearSession();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        backend = new BackendServer().start(0);
        ServerConfig.updateServiceUrl(backend.getUrl());
        return backend;
    }

    public static void stop() {
        RequestManager.getInstance().getQueue().stop();
        backend.stop();
    }

    /** Idles the main looper in short steps until the condition holds; fails after 10 s. */
    public static void idleUntil(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds())
                return;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting for the main looper");
            Thread.sleep(10);
        }
    }

    /**
     * The host's part: support 23's TintResources loads drawable classes through the system class
     * loader, which under Robolectric is not the sandbox's, so framework drawables (the progress
     * dialog's) fail to inflate. Each screen's resources get the screen's class loader.
     */
    static class SandboxDrawables implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityPreCreated(Activity activity, Bundle state) {
            try {
                Resources resources = activity.getResources();
                Field loader = Resources.class.getDeclaredField("mClassLoader");
                loader.setAccessible(true);
                loader.set(resources, activity.getClassLoader());
                Field inflater = Resources.class.getDeclaredField("mDrawableInflater");
                inflater.setAccessible(true);
                inflater.set(resources, null);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        @Override public void onActivityCreated(Activity activity, Bundle state) { }
        @Override public void onActivityStarted(Activity activity) { }
        @Override public void onActivityResumed(Activity activity) { }
        @Override public void onActivityPaused(Activity activity) { }
        @Override public void onActivityStopped(Activity activity) { }
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
        @Override public void onActivityDestroyed(Activity activity) { }
    }
}
