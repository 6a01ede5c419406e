/*
 * Exercises NetClient and UserCache against a BackendServer started for each test. setUp registers
 * one act under BulletinInfo that echoes the request data and remembers the Call it got. Requests
 * go through recorder(), whose callbacks append one string per answer to the shared results list.
 * awaitResults then idles TestApp until enough answers have arrived, and the assertions compare
 * that list and the recorded Call. The cases cover a guest session fetched on demand, encryption
 * with the session key, expiry, caching, uploads, a failure with no network and a server error.
 */
package com.zalnetia.linju.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.zalnetia.core.entity.event.SessionExpiredEvent;
import com.zalnetia.core.request.ApiResponse;
import com.zalnetia.core.request.ErrorType;
import com.zalnetia.core.request.MapResponse;
import com.zalnetia.core.request.ResponseCallback;
import com.zalnetia.core.request.SessionManager;
import com.zalnetia.core.request.UploadCallback;
import com.zalnetia.core.util.crypto.CryptoUtils;
import com.zalnetia.linju.account.UserCache;
import com.zalnetia.server.Act;
import com.zalnetia.server.BackendServer;
import com.zalnetia.server.Call;
import com.zalnetia.testutil.TestApp;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The data layer as the app calls it (NetClient), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NetClientTest {

    /**
     * Replaced in every setUp; tests read its state.sessions to check that the session the app
     * uses was issued by this backend.
     */
    private BackendServer backend;
    /**
     * Written by the act handler and read by the test thread after awaiting the answers; volatile
     * so the test thread sees the Call that was stored.
     */
    private volatile Call lastCall;
    /** What the callbacks received, in order: "ok:<fromCache>:<text>" or "error:<type>:<msg>". */
    private final List<String> results = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void setUp() throws Exception {
        // The act is registered after TestApp.start, because start returns the backend whose act
        // table is filled here.
        backend = TestApp.start();
        // An act no screen sends, answering the data it got.
        backend.acts.register(RequestCode.BulletinInfo.name(), new Act() {
            @Override
            public Object handle(Call call) {
                lastCall = call;
                // Echoing the data means the answer carries the same "text" value the request
                // sent, which recorder() reads back, so a test can tell its answers apart.
                return call.data;
            }
        });
    }

    @After
    public void tearDown() {
        TestApp.stop();
    }

    /**
     * Builds a fresh callback per request; all share the results list, so a test compares the
     * answers in the order they arrived.
     */
    private ResponseCallback recorder() {
        return new ResponseCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                // The cast holds because every test passes a MapResponse; e.g. a network answer to
                // text 你好 is recorded as "ok:false:你好", and a cached one as "ok:true:你好".
                results.add("ok:" + response.isFromCache() + ":" + ((MapResponse) response).getValue("text"));
            }

            @Override
            public void onError(ErrorType errorType, String msg) {
                results.add("error:" + errorType + ":" + msg);
            }
        };
    }

    /**
     * Waits for at least count entries, not exactly count; the later equality checks on the whole
     * list are what catch any extra answer.
     */
    private void awaitResults(final int count) throws InterruptedException {
        TestApp.idleUntil(new TestApp.Condition() {
            @Override
            public boolean holds() {
                return results.size() >= count;
            }
        });
    }

    /**
     * Obtains a guest session by logging out, so a test starts with a session and its key in
     * place. The one-element array lets the anonymous callback hand the id back out. onFailed
     * records nothing, so a failed fetch leaves idleUntil waiting.
     */
    private void fetchGuestSession() throws InterruptedException {
        final String[] session = new String[1];
        UserCache.getInstance().logout(new SessionCallback() {
            @Override
            public void onSessionReady(String sessionId) {
                session[0] = sessionId;
            }

            @Override
            public void onFailed() {
            }
        });
        TestApp.idleUntil(new TestApp.Condition() {
            @Override
            public boolean holds() {
                return session[0] != null;
            }
        });
    }

    @Test
    public void aFirstRequestFetchesAGuestSessionAndThenSucceeds() throws Exception {
        // Precondition: no session is stored yet, so the request itself must trigger fetching one.
        assertFalse(SessionManager.getInstance().hasSession());
        NetClient.sendRequest(RequestCode.BulletinInfo, Collections.singletonMap("text", "你好"),
                new MapResponse(), recorder());
        awaitResults(1);
        assertEquals(Arrays.asList("ok:false:你好"), results);
        String session = SessionManager.getInstance().getSessionId();
        // The id the app kept must be one the backend issued and the one the echoing act saw on
        // the call.
        assertNotNull(backend.state.sessions.get(session));
        assertEquals(session, lastCall.session.id);
        // The session is a guest one: having it does not make the user logged in.
        assertFalse(SessionManager.getInstance().isLoggedIn());
    }

    @Test
    public void twoRequestsSentBeforeTheGuestSessionArrivesAreBothAnswered() throws Exception {
        // Both requests are sent before any session exists, so each has to wait for the same guest
        // session.
        NetClient.sendRequest(RequestCode.BulletinInfo, Collections.singletonMap("text", "一"),
                new MapResponse(), recorder());
        NetClient.sendRequest(RequestCode.BulletinInfo, Collections.singletonMap("text", "二"),
                new MapResponse(), recorder());
        awaitResults(2);
        // The two answers may come in either order, so only membership is checked; the list is
        // used as the failure message.
        assertTrue(results.toString(), results.contains("ok:false:一"));
        assertTrue(results.contains("ok:false:二"));
    }

    @Test
    public void anEncryptModeOneRequestAndItsAnswerAreEncryptedWithTheSessionKey() throws Exception {
        // The session is fetched first so that a key exists before the request is built.
        fetchGuestSession();
        final MapResponse response = new MapResponse();
        NetClient.sendRequest(RequestCode.BulletinInfo, Collections.singletonMap("text", "加密"), response, recorder());
        awaitResults(1);
        String key = SessionManager.getInstance().getSessionKey();
        assertTrue(lastCall.encrypted);
        // The raw body on the wire decrypts with the session key to the JSON of the parameters,
        // and the Call still flags it as encrypted.
        assertEquals("{\"text\":\"加密\"}", CryptoUtils.decrypt(key, lastCall.rawData));
        // The answer reports encrypt type "1", matching the encrypted request.
        assertEquals("1", response.getEncryptType());
        assertEquals(Arrays.asList("ok:false:加密"), results);
    }

    /**
     * Registered on the default EventBus, whose onEvent naming convention delivers
     * SessionExpiredEvent here; count is volatile because the test thread reads it after the wait.
     */
    public static class ExpiryListener {
        volatile int count;

        public void onEvent(SessionExpiredEvent event) {
            count++;
        }
    }

    @Test
    public void anUnknownSessionIsAnsweredWith9000WhichPostsSessionExpired() throws Exception {
        // Stores a session id the backend never issued, so the backend rejects the call as an
        // unknown session.
        SessionManager.getInstance().saveSession("gone", false, "0123456789abcdef");
        ExpiryListener listener = new ExpiryListener();
        EventBus.getDefault().register(listener);
        try {
            NetClient.sendRequest(RequestCode.BulletinInfo, null, new MapResponse(), recorder());
            awaitResults(1);
        } finally {
            // Unregistering in finally keeps the default bus, shared by every test, free of this
            // listener even if the wait fails.
            EventBus.getDefault().unregister(listener);
        }
        // Exactly one expiry event is expected for the one rejected request, and the callback gets
        // the server's Chinese message as an ERROR_SERVER_EXCEPTION.
        assertEquals(1, listener.count);
        assertEquals(Arrays.asList("error:ERROR_SERVER_EXCEPTION:会话已过期，请重新登录"), results);
    }

    @Test
    public void aCachedAnswerComesFromTheCacheAndThenFromTheNetwork() throws Exception {
        Map<String, String> params = Collections.singletonMap("text", "缓存");
        // The cache is empty, so this first call yields one network answer, "ok:false:缓存".
        NetClient.sendRequestWithFlags(RequestCode.BulletinInfo, params, new MapResponse(), false, true, recorder());
        awaitResults(1);
        // The same request with the same parameters now yields two more answers: first from the
        // cache (ok:true), then from the network (ok:false), three entries in all.
        NetClient.sendRequestWithFlags(RequestCode.BulletinInfo, params, new MapResponse(), false, true, recorder());
        awaitResults(3);
        assertEquals(Arrays.asList("ok:false:缓存", "ok:true:缓存", "ok:false:缓存"), results);
    }

    @Test
    public void anUploadAnswersUrlsThatServeTheSameBytes() throws Exception {
        // The upload runs with a guest session already in place.
        fetchGuestSession();
        byte[] first = {1, 2, 3, 4};
        byte[] second = "second picture".getBytes("UTF-8");
        // The two files differ in content and extension, so each returned URL can be matched to
        // its file by its bytes.
        final List<File> files = Arrays.asList(write("a.jpg", first), write("b.png", second));
        final List<String> urls = new ArrayList<String>();
        NetClient.uploadFiles(RequestCode.uploadNoLoginPhoto, files, new UploadCallback() {
            @Override
            public void onUploadFailed(List<File> failed) {
                urls.add("failed");
            }

            @Override
            public void onUploadSuccessWithPaths(List<File> uploaded, List<String> paths) {
                urls.addAll(paths);
            }
        });
        TestApp.idleUntil(new TestApp.Condition() {
            @Override
            public boolean holds() {
                // Stops waiting on either callback; a failure adds the single entry "failed",
                // which the size check then rejects.
                return !urls.isEmpty();
            }
        });
        // The paths come back in the same order as the files, so the first URL must serve the
        // first file's bytes.
        assertEquals(2, urls.size());
        assertArrayEquals(first, read(urls.get(0)));
        assertArrayEquals(second, read(urls.get(1)));
    }

    @Test
    public void aGuestSessionAskedForWithNoNetworkReportsItsFailure() throws Exception {
        // Removing the active network info makes the device appear offline to anything that asks
        // ConnectivityManager.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        final List<String> told = new ArrayList<String>();
        UserCache.getInstance().logout(new SessionCallback() {
            @Override
            public void onSessionReady(String sessionId) {
                told.add(sessionId);
            }

            @Override
            public void onFailed() {
                told.add("dismissed");
            }
        });
        // Checked without any waiting, so the failure must be reported before logout returns, and
        // onSessionReady must not run.
        assertEquals(Arrays.asList("dismissed"), told);
    }

    @Test
    public void aServerErrorReachesOnErrorWithTheServersMessage() throws Exception {
        // no act of the server answers login2
        NetClient.sendRequest(RequestCode.login2, null, new MapResponse(), recorder());
        // The backend's error text for the unsupported act reaches onError unchanged as the
        // message.
        awaitResults(1);
        assertEquals(Arrays.asList("error:ERROR_SERVER_EXCEPTION:不支持的接口：login2"), results);
    }

    /**
     * The name is used as the temp file's suffix, so the extension (.jpg, .png) is kept.
     */
    private static File write(String name, byte[] bytes) throws Exception {
        File file = File.createTempFile("upload", name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(bytes);
        out.close();
        return file;
    }

    /**
     * Reads the whole body that the URL serves, one byte at a time until the stream returns -1.
     */
    private static byte[] read(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            out.write(b);
        }
        in.close();
        return out.toByteArray();
    }
}
