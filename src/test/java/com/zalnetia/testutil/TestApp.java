package com.zalnetia.testutil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import butterknife.internal.DebouncingOnClickListener;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.zalnetia.core.http.manager.RequestManager;
import com.zalnetia.core.request.SessionManager;
import com.zalnetia.linju.net.NetClient;
import com.zalnetia.linju.net.ServerConfig;
import com.zalnetia.linju.util.ClickGuard;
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

    /**
     * Set only by start(), so stop() must follow a start().
     */
    private static BackendServer backend;

    public static BackendServer start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the app's start (AppApplication) asked the server it knew before this one for a
        // session: drop that ask
        RequestManager.getInstance().getQueue().cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
        // the session, its fetch and the event bus live in statics: drop what an earlier test left
        SessionManager.getInstance().clearSession();
        // Cleared so that a session fetch left in progress by an earlier test does not carry into
        // this one.
        Field fetching = NetClient.class.getDeclaredField("fetchingSession");
        fetching.setAccessible(true);
        fetching.set(null, false);
        // With the default instance nulled, the next EventBus.getDefault() builds a fresh bus, so
        // subscribers from earlier tests get no events.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // and the tap guards: ButterKnife's opens again through a post a test may never run, the
        // app's counts 800 ms from the last test's tap
        Field guard = DebouncingOnClickListener.class.getDeclaredField("enabled");
        guard.setAccessible(true);
        guard.set(null, true);
        Field lastTap = ClickGuard.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.set(null, 0L);
        // The server setting is updated only after the backend has started, because its URL is
        // read from the running server.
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
        // The deadline is 10000 ms of wall-clock time. The condition is checked after every idle
        // pass, so one that already holds returns after a single pass.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds())
                return;
            // The timeout is tested after the condition, so a condition that comes true on the
            // last pass still returns.
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting for the main looper");
            // The short sleep gives background threads, such as network replies, time to post work
            // to the main looper before the next idle pass.
            Thread.sleep(10);
        }
    }
}
