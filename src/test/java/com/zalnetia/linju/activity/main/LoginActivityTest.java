/*
 * Robolectric tests of phone-and-SMS login and of session expiry, run against the local backend.
 * setUp clears the member and community, waits for a guest session and builds a HomeActivity that
 * the tests start login from. openLogin picks up or starts the login screen, requestCode asks the
 * backend for a code, and the tests read the issued code from backend state. Assertions cover the
 * toast, the session, the caches and the backend's records.
 */
package com.zalnetia.linju.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.zalnetia.core.request.SessionManager;
import com.zalnetia.linju.R;
import com.zalnetia.linju.account.CommunityCache;
import com.zalnetia.linju.account.UserCache;
import com.zalnetia.linju.activity.mime.PushMsgActivity;
import com.zalnetia.linju.activity.other.SelectCommunityActivity;
import com.zalnetia.linju.entity.common.UserInfoEntity;
import com.zalnetia.linju.entity.mime.CommunitysItemEntity;
import com.zalnetia.linju.session.CommunitySession;
import com.zalnetia.server.Act;
import com.zalnetia.server.ActError;
import com.zalnetia.server.BackendServer;
import com.zalnetia.server.Call;
import com.zalnetia.server.Session;
import com.zalnetia.testutil.TestApp;


import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login by phone and SMS code, and the expired session, as a user meets them. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * The backend knows this phone as member 1; the first test expects that member's name and
     * community after login.
     */
    private static final String PHONE = "13800000001";

    private BackendServer backend;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        backend = TestApp.start();
        // no member or community from an earlier test
        UserCache.getInstance().setUserInfo(new UserInfoEntity());
        CommunityCache.getInstance().clear();
        // the app's start fetches a guest session
        UserCache.getInstance().logoutIfExpired();
        TestApp.idleUntil(new TestApp.Condition() {
            @Override
            public boolean holds() {
                return SessionManager.getInstance().hasSession();
            }
        });
        // Home is the activity that each test opens login from and watches for starts.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        TestApp.stop();
    }

    @Test
    public void loginWithTheServersCodeRunsTheDeferredAction() throws Exception {
        // The flag is a one-element array so that the anonymous Runnable can set it.
        final boolean[] ran = {false};
        // As a guest, this starts login and keeps the Runnable; the test asserts that it ran once
        // login succeeded.
        home.operateNeedLoginCheck(new Runnable() {
            @Override
            public void run() {
                ran[0] = true;
            }
        });
        final LoginActivity login = openLogin(home);
        requestCode(login, PHONE);
        // Types the code the backend stored for the phone, the same one an SMS would carry.
        type(login, R.id.et_identifying_code, backend.state.smsCodes.get(PHONE));
        ((CheckBox) login.findViewById(R.id.cb_user_agreement)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        // Waits until three things are true: the login screen is finishing, the member's info has
        // loaded, and the backend has recorded a push client id.
        TestApp.idleUntil(new TestApp.Condition() {
            @Override
            public boolean holds() {
                return login.isFinishing() && "海景老王".equals(UserCache.getInstance().getUserInfo().getMemberName())
                        && backend.state.members.get("1").clientId != null;
            }
        });

        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(SessionManager.getInstance().isLoggedIn());
        assertEquals("1", UserCache.getInstance().getMemberId());
        assertEquals("海景花园", CommunityCache.getInstance().getCommunityName());
        // The client id the backend stored must be the push SDK's id for this device.
        assertEquals(PushManager.getInstance().getClientid(RuntimeEnvironment.getApplication()),
                backend.state.members.get("1").clientId);
        assertTrue(ran[0]);
        // A successful login removes the code from the backend, so it cannot be used twice.
        assertNull("the code is used up", backend.state.smsCodes.get(PHONE));
    }

    @Test
    public void aNewMemberWhoPickedWhileBrowsingKeepsThePickAndIsOfferedTheBind() throws Exception {
        CommunitysItemEntity picked = new CommunitysItemEntity();
        picked.setNeighbourhoodsId("2");
        picked.setNeighbourhoodsName("滨海花园");
        // A community is picked while the user is a guest, before login with a phone the backend
        // has no member for.
        CommunitySession.getInstance().saveCommunity(picked);
        final LoginActivity login = openLogin(home);
        requestCode(login, "13900000009");
        type(login, R.id.et_identifying_code, backend.state.smsCodes.get("13900000009"));
        ((CheckBox) login.findViewById(R.id.cb_user_agreement)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        TestApp.idleUntil(new TestApp.Condition() {
            @Override
            public boolean holds() {
                return login.isFinishing() && ShadowDialog.getLatestDialog() != null
                        && ShadowDialog.getLatestDialog().findViewById(R.id.bt_retry_button) != null;
            }
        });

        // The new member has no community of their own, yet home keeps showing the one picked
        // while browsing.
        assertFalse("a new member has no community of his own", CommunityCache.hasCommunity());
        assertEquals("滨海花园", ((TextView) home.findViewById(R.id.toolbar_title)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_retry_button).performClick();
        Intent picker = shadowOf(home).getNextStartedActivity();
        assertEquals(SelectCommunityActivity.class.getName(), picker.getComponent().getClassName());
        // The dialog's button opens the picker with the flag that asks for the community to be
        // bound.
        assertTrue("to bind", picker.getBooleanExtra("isneedremind", false));
    }

    @Test
    public void aWrongCodeShowsTheServersMessage() throws Exception {
        final LoginActivity login = openLogin(home);
        requestCode(login, PHONE);
        // Picks a code that is sure to differ from the issued one: "111111" if the backend issued
        // "000000", otherwise "000000".
        type(login, R.id.et_identifying_code, "000000".equals(backend.state.smsCodes.get(PHONE)) ? "111111" : "000000");
        ((CheckBox) login.findViewById(R.id.cb_user_agreement)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        TestApp.idleUntil(new TestApp.Condition() {
            @Override
            public boolean holds() {
                return "验证码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        assertFalse(SessionManager.getInstance().isLoggedIn());
        assertFalse(login.isFinishing());
        // After a failed login the screen stays open and the login button can be pressed again.
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
    }

    @Test
    public void anEmptyOrMalformedPhoneIsRefusedBeforeAnyRequest() throws Exception {
        // Kept synchronized because the wrapped handlers add to it from wherever the backend runs
        // them, while the test reads it here.
        final List<String> sent = Collections.synchronizedList(new ArrayList<String>());
        for (final String name : new String[]{"requestIdentifyingCode", "requestAppLogin"}) {
            final Act act = backend.acts.get(name);
            // Each of the two actions is re-registered with a wrapper that records its name and
            // then passes the call to the original handler.
            backend.acts.registerPublic(name, new Act() {
                @Override
                public Object handle(Call call) throws ActError {
                    sent.add(name);
                    return act.handle(call);
                }
            });
        }
        LoginActivity login = openLogin(home);
        // An empty phone number must be refused when sending the code.
        login.findViewById(R.id.btn_send_code).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // A seven-digit number must be refused at login, even with a code filled in and the
        // agreement accepted.
        type(login, R.id.et_phone_number, "1380000");
        type(login, R.id.et_identifying_code, "123456");
        ((CheckBox) login.findViewById(R.id.cb_user_agreement)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        // The pause and the idle give any request that was started a chance to reach the backend
        // before the list is checked.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(sent.isEmpty());
    }

    @Test
    public void anExpiredSessionWhileLoggedInOpensLogin() throws Exception {
        Session member = backend.state.newSession();
        member.memberId = "1";
        SessionManager.getInstance().saveSession(member.id, false, member.key);
        // Removing the session on the backend leaves the app holding a member session the server
        // no longer knows.
        backend.state.sessions.remove(member.id);
        // the user is on a second screen over home: both hear the expiry
        PushMsgActivity.start(home);
        Robolectric.buildActivity(PushMsgActivity.class, shadowOf(home).getNextStartedActivity()).setup();

        UserCache.getInstance().refreshUserInfo();
        final List<String> started = new ArrayList<String>();
        // Every start from home is collected, because other starts may come before LoginActivity.
        TestApp.idleUntil(new TestApp.Condition() {
            @Override
            public boolean holds() {
                Intent next = shadowOf(home).getNextStartedActivity();
                if (next != null)
                    started.add(next.getComponent().getClassName());
                return started.contains(LoginActivity.class.getName());
            }
        });

        assertFalse(SessionManager.getInstance().isLoggedIn());
        // After the expiry, the member session is replaced by a new guest session.
        assertTrue("a new guest session", SessionManager.getInstance().hasSession());
        assertTrue(ShadowToast.showedToast("登录超时，请登录！"));
    }

    /** The login screen the activity started, as the app opens it. */
    private static LoginActivity openLogin(Activity from) {
        // Reuses a login start that is already queued, as after operateNeedLoginCheck, and
        // otherwise starts login itself. Starts for other screens are discarded until a
        // LoginActivity intent turns up.
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
            if (intent == null) {
                LoginActivity.start(from);
            }
        } while (intent == null || !LoginActivity.class.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private void requestCode(LoginActivity login, final String phone) throws Exception {
        // Waits for the sent toast, then checks that the backend stored a code for the phone.
        type(login, R.id.et_phone_number, phone);
        login.findViewById(R.id.btn_send_code).performClick();
        TestApp.idleUntil(new TestApp.Condition() {
            @Override
            public boolean holds() {
                return "验证码已发送".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertNotNull(backend.state.smsCodes.get(phone));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
