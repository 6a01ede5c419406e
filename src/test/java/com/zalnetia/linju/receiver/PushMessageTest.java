/*
 * Checks how push payloads delivered through PushManager become notifications and what tapping
 * them opens. setUp starts the backend, gives the app a saved session tied to member 1 on the
 * backend and initializes push. push() builds a payload, clears older notifications, delivers it,
 * runs the main looper and returns the notification that was posted, whose saved intent opens()
 * reads. Each message type is checked against the screen and extras it opens, and type 4 is
 * followed through to the logout it causes.
 */
package com.zalnetia.linju.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.igexin.sdk.PushManager;
import com.zalnetia.core.request.SessionManager;
import com.zalnetia.linju.activity.main.HomeActivity;
import com.zalnetia.linju.activity.main.LoginActivity;
import com.zalnetia.linju.activity.order.GroupOrderDetailActivity;
import com.zalnetia.linju.activity.order.OrderDetailActivity;
import com.zalnetia.server.BackendServer;
import com.zalnetia.server.Session;
import com.zalnetia.testutil.TestApp;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Push messages arrive through the Getui stand-in's broadcast to the manifest's receiver. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        BackendServer backend = TestApp.start();
        app = RuntimeEnvironment.getApplication();
        // The backend session is bound to member 1, and its id and key are saved as the app's own
        // session.
        Session session = backend.state.newSession();
        session.memberId = "1";
        SessionManager.getInstance().saveSession(session.id, false, session.key);
        // Initialized after the session is saved, so deliver() returns true for every push in
        // these tests.
        PushManager.getInstance().initialize(app);
    }

    @After
    public void tearDown() {
        TestApp.stop();
    }

    /** Pushes a message of the type and answers the notification it posted. */
    private Notification push(String type, String orderId) throws Exception {
        // Title and text carry the type, so each notification shows which payload produced it. The
        // content object travels as a JSON string inside the outer data object.
        JSONObject content = new JSONObject().put("messageType", type).put("title", "标题" + type)
                .put("message", "内容" + type).put("orderId", orderId);
        JSONObject data = new JSONObject().put("id", "1").put("code", "c" + type).put("messageType", type)
                .put("content", content.toString());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling first leaves only this push's notification, so get(0) is the one just posted.
        manager.cancelAll();
        assertTrue(PushManager.getInstance().deliver(app, data.toString()));
        // The receiver runs on the main looper, so it must be idled before the notification
        // exists.
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> all = shadowOf(manager).getAllNotifications();
        // Null when nothing was posted, as for type 99, which shows a toast instead.
        return all.isEmpty() ? null : all.get(0);
    }

    private static Intent opens(Notification notification) {
        // The intent the notification's PendingIntent would fire when tapped.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void eachKindReachesItsHandler() throws Exception {
        // Type 1 opens OrderDetailActivity with the order id in its launch parameter.
        Notification order = push("1", "201605200001");
        assertEquals("标题1", shadowOf(order).getContentTitle().toString());
        assertEquals("内容1", shadowOf(order).getContentText().toString());
        assertEquals(OrderDetailActivity.class.getName(), opens(order).getComponent().getClassName());
        assertEquals("201605200001", ((OrderDetailActivity.LaunchParam) opens(order)
                .getSerializableExtra("EXTRA_LAUNCHER_PARAM")).orderId);

        // Type 1002 opens GroupOrderDetailActivity with the group order id.
        Intent group = opens(push("1002", "G201605200001"));
        assertEquals(GroupOrderDetailActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("G201605200001", ((GroupOrderDetailActivity.GroupOrderDetailParam) group
                .getSerializableExtra("EXTRA_LAUNCHER_PARAM")).orderId);

        // Type 3 opens HomeActivity on tab 2.
        Intent refundOver = opens(push("3", "201605200001"));
        assertEquals(HomeActivity.class.getName(), refundOver.getComponent().getClassName());
        assertEquals(2, refundOver.getIntExtra("tab", -1));

        // Type 6 opens LoginActivity.
        assertEquals(LoginActivity.class.getName(), opens(push("6", null)).getComponent().getClassName());

        // An unknown type posts no notification; it shows a toast naming the type.
        push("99", null);
        assertEquals("没有找到操作码对应的处理类,该操作码为: 99", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLogoutOneLogsTheUserOut() throws Exception {
        // Type 4's notification fires a broadcast with this action instead of opening a screen
        // directly.
        Notification logout = push("4", null);
        assertEquals("com.zalnetia.linju.SystemMessageClick", opens(logout).getAction());

        // Sending the intent acts as a tap. The wait ends when the user is logged out but a
        // session still exists, and LoginActivity is then started.
        logout.contentIntent.send();
        TestApp.idleUntil(new TestApp.Condition() {
            @Override
            public boolean holds() {
                return !SessionManager.getInstance().isLoggedIn() && SessionManager.getInstance().hasSession();
            }
        });
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
