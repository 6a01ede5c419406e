/*
 * Robolectric tests of the settings screen for member 1, logged in through a backend session saved
 * in SessionManager. setUp opens settings from a plain host Activity, and every screen goes
 * through open, which records its controller so tearDown can pause, stop and destroy each one
 * before the backend stops. Feedback is sent by answering the settings screen's request to the
 * multi-input page with a result. Tests wait for toasts, dialogs or session state with
 * TestApp.idleUntil.
 */
package com.zalnetia.linju.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.igexin.sdk.PushManager;
import com.zalnetia.core.activity.common.MultiInputActivity;
import com.zalnetia.core.request.SessionManager;
import com.zalnetia.linju.R;
import com.zalnetia.linju.account.CommunityCache;
import com.zalnetia.linju.activity.main.HomeActivity;
import com.zalnetia.linju.entity.mime.CommunitysItemEntity;
import com.zalnetia.linju.session.CommunitySession;
import com.zalnetia.server.BackendServer;
import com.zalnetia.server.Session;
import com.zalnetia.testutil.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Settings: feedback, about with the update check, logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private BackendServer backend;
    /**
     * Kept so the logout test can check that the server no longer holds this session id.
     */
    private Session session;
    private SettingActivity settings;
    /**
     * Controllers are kept in opening order, so that all of them are torn down even when a test
     * fails.
     */
    private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

    @Before
    public void setUp() throws Exception {
        backend = TestApp.start();
        session = backend.state.newSession();
        session.memberId = "1";
        SessionManager.getInstance().saveSession(session.id, false, session.key);
        Activity host = open(Activity.class, null);
        SettingActivity.start(host);
        // SettingActivity.start records its intent on the host, and settings is built from that
        // intent.
        settings = open(SettingActivity.class, shadowOf(host).getNextStartedActivity());
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        TestApp.stop();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs create, start and resume, so the returned activity is shown and ready to be
        // clicked.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The feedback as the input page returns it; waits for the answer's toast. */
    private void sendFeedback(String text) throws Exception {
        // Toasts are reset first, so the wait below can only end on the toast caused by this
        // feedback.
        ShadowToast.reset();
        settings.findViewById(R.id.ll_feedback_area).performClick();
        Intent input = shadowOf(settings).getNextStartedActivity();
        assertEquals(MultiInputActivity.class.getName(), input.getComponent().getClassName());
        // The input page is never built. Its OK result, carrying the text under
        // REQUEST_RESULT_KEY, is handed straight back to settings.
        shadowOf(settings).receiveResult(input, Activity.RESULT_OK,
                new Intent().putExtra(MultiInputActivity.REQUEST_RESULT_KEY, text));
        TestApp.idleUntil(new TestApp.Condition() {
            @Override
            public boolean holds() {
                return ShadowToast.shownToastCount() > 0;
            }
        });
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneRefused() throws Exception {
        sendFeedback("小区门口的路灯坏了");
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        assertEquals("小区门口的路灯坏了", backend.state.feedbacks.get(0));

        // An empty text is refused on the client with a toast, so the server still holds only the
        // first feedback.
        sendFeedback("");
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        assertEquals(1, backend.state.feedbacks.size());
    }

    @Test
    public void aboutShowsTheUpdateCheckAndClearsTheDot() throws Exception {
        // The dot is visible before About has been visited, and it is checked again after the
        // visit.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_point).getVisibility());
        settings.findViewById(R.id.ll_about_area).performClick();
        AboutActivity about = open(AboutActivity.class, shadowOf(settings).getNextStartedActivity());
        about.findViewById(R.id.tv_check_update).performClick();
        // the user cancels the checking dialog and checks again: it shows again
        ShadowDialog.getLatestDialog().cancel();
        about.findViewById(R.id.tv_check_update).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The wait ends only when the latest dialog is a framework AlertDialog whose message is no
        // longer the checking text, that is, the answer dialog.
        TestApp.idleUntil(new TestApp.Condition() {
            @Override
            public boolean holds() {
                // past the "checking" dialog to the answer's
                return ShadowDialog.getLatestDialog() instanceof AlertDialog && !"正在检测,请稍后...".equals(
                        String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()));
            }
        });
        assertEquals("您当前已经是最新版本", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

        // onResume is called directly so that settings runs its resume-time refresh, which hides
        // the dot after About was seen.
        settings.onResume();
        assertEquals(View.GONE, settings.findViewById(R.id.tv_point).getVisibility());
    }

    @Test
    public void logoutEndsTheSessionAndClearsTheCommunity() throws Exception {
        // The same community is put in both the cache and the session, and push is initialised, so
        // logout's effect on each of the three can be checked.
        CommunitysItemEntity community = new CommunitysItemEntity();
        community.setNeighbourhoodsId("1");
        CommunityCache.getInstance().setCommunity(community);
        CommunitySession.getInstance().setCommunity(community);
        PushManager.getInstance().initialize(RuntimeEnvironment.getApplication());

        settings.findViewById(R.id.btn_logout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((android.support.v7.app.AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idleUntil(new TestApp.Condition() {
            @Override
            public boolean holds() {
                // The condition expects a session that is no longer logged in, not the absence of
                // any session.
                return !SessionManager.getInstance().isLoggedIn() && SessionManager.getInstance().hasSession();
            }
        });
        assertFalse(backend.state.sessions.containsKey(session.id));
        assertFalse(CommunityCache.hasCommunity());
        // Logout clears the member's cached community but keeps the community shown in
        // CommunitySession.
        assertEquals("the one shown stays", "1", CommunitySession.getInstance().getCommunity().getNeighbourhoodsId());
        assertEquals(HomeActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertFalse("push stopped", PushManager.getInstance().deliver(RuntimeEnvironment.getApplication(), "{}"));
    }
}
