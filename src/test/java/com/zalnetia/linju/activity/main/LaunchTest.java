/*
 * Robolectric tests that drive the launch path against the local backend from TestApp: splash to
 * guide or home, the home tabs, the update check and the welcome vouchers. setUp starts the
 * backend, empties the community cache and waits until a session exists. Activities opened through
 * open() are kept in a list so that tearDown can destroy each one before the backend stops. The
 * splash runs on a real-time timer, so waitOutSplash and idle sleep in real time and advance the
 * main looper together.
 */
package com.zalnetia.linju.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.pixplicity.easyprefs.library.Prefs;
import com.zalnetia.core.request.SessionManager;
import com.zalnetia.linju.R;
import com.zalnetia.linju.account.CommunityCache;
import com.zalnetia.linju.account.UserCache;
import com.zalnetia.linju.activity.other.SelectCommunityActivity;
import com.zalnetia.linju.entity.mime.CommunitysItemEntity;
import com.zalnetia.linju.session.CommunitySession;
import com.zalnetia.linju.event.NeighbourhoodChangeEvent;
import com.zalnetia.linju.fragment.haolinju.HaoLinJuHomeFragment;
import com.zalnetia.linju.fragment.linli.NeighbourListFragmentActivity;
import com.zalnetia.linju.fragment.main.PlaceholderFragment;
import com.zalnetia.linju.fragment.order.OrderListFragment;
import com.zalnetia.linju.util.update.UpdateDialog;
import com.zalnetia.server.BackendServer;
import com.zalnetia.server.Session;
import com.zalnetia.testutil.TestApp;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The start from the launcher: splash, first-run guide, home with its tabs, the update check. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * The local backend returned by TestApp.start; tests change its state (version, vouchers) to
     * steer what the app is told.
     */
    private BackendServer backend;
    /**
     * Every controller that open() builds; tearDown pauses, stops and destroys each one. The
     * controller in the splash test is built directly because that test destroys it itself.
     */
    private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

    @Before
    public void setUp() throws Exception {
        backend = TestApp.start();
        // With no community left over, HomeActivity starts the community picker, which the
        // no-community test relies on.
        CommunityCache.getInstance().clear();
        // the app's start fetches a guest session
        UserCache.getInstance().logoutIfExpired();
        // Tests start only after a session exists, so the first request an activity makes does not
        // race the session fetch.
        TestApp.idleUntil(new TestApp.Condition() {
            @Override
            public boolean holds() {
                return SessionManager.getInstance().hasSession();
            }
        });
    }

    @After
    public void tearDown() {
        // Activities are torn down before TestApp.stop so that none of them is still running
        // against a stopped backend.
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        TestApp.stop();
    }

    @Test
    public void aFirstStartGoesFromTheSplashThroughTheGuideToHome() throws Exception {
        // The first-run flag is unset here, so the splash leads to the guide. The later-start test
        // sets the flag and gets home instead.
        Intent next = waitOutSplash(open(LogoActivity.class, launcher()));
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        GuideActivity guide = open(GuideActivity.class, next);
        ViewPager pages = (ViewPager) guide.findViewById(R.id.viewpager);
        assertEquals(3, pages.getAdapter().getCount());
        // Moving the pager to index 1 must move the slider with it; the assertion reads the
        // slider's current description.
        pages.setCurrentItem(1);
        assertEquals("the slider follows the pages", "bbb",
                ((SliderLayout) guide.findViewById(R.id.homePage_autoView)).getCurrentSlider().getDescription());
        // Opening the guide has already set the flag that sends later starts straight home.
        assertTrue(Prefs.getBoolean("isLoadAnimaStart", false));
        guide.findViewById(R.id.mBtnPass).performClick();
        // Pass leaves the guide for home and finishes the guide.
        assertEquals(HomeActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void aLaterStartGoesFromTheSplashToHome() throws Exception {
        Prefs.putBoolean("isLoadAnimaStart", true);
        Intent next = waitOutSplash(open(LogoActivity.class, launcher()));
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theSplashMovesOnOnceAndNotAfterItIsLeft() throws Exception {
        LogoActivity logo = open(LogoActivity.class, launcher());
        // The real timer has fired by now, but its work waits on the paused main looper, so the
        // skip click and the timer's work both run in idle(2).
        Thread.sleep(2500); // the timer has run; skip comes before the main thread got to it
        logo.findViewById(R.id.btn_pass).performClick();
        idle(2);
        assertEquals(GuideActivity.class.getName(), shadowOf(logo).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity removes each start it returns, so a second null means the splash
        // started only one guide.
        assertNull("one guide", shadowOf(logo).getNextStartedActivity());

        // A second splash that is left with back and then destroyed must start nothing, even after
        // 4 seconds of the timer's time.
        ActivityController<LogoActivity> left = Robolectric.buildActivity(LogoActivity.class, launcher()).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        idle(4);
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    @Test
    public void skipGoesAtOnce() throws Exception {
        // With a member session, skip leads straight to home; the splash test without one gets the
        // guide.
        logIn();
        LogoActivity logo = open(LogoActivity.class, launcher());
        logo.findViewById(R.id.btn_pass).performClick();
        // idle() runs queued work without advancing the clock, so the start comes from the skip
        // and not from the timer.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomeActivity.class.getName(), shadowOf(logo).getNextStartedActivity().getComponent().getClassName());
        assertTrue(logo.isFinishing());
    }

    @Test
    public void aShopLinkJustClosesTheSplash() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("weile://open?type=leshopDetail&shopId=1"));
        link.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The manifest must route the app's deep-link scheme to LogoActivity; opened with that
        // link, the splash finishes at once.
        assertEquals(LogoActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        assertTrue(open(LogoActivity.class, link).isFinishing());
    }

    @Test
    public void withNoCommunityHomeOpensTheCommunityPicker() throws Exception {
        // No intent is given; setUp emptied the community cache, so home must hand off to the
        // picker.
        HomeActivity home = open(HomeActivity.class, null);
        assertEquals(SelectCommunityActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachTabShowsItsScreenAndTitle() throws Exception {
        bindCommunity("1", "海景花园");
        HomeActivity home = open(HomeActivity.class, null);
        // With a community bound, home's first start is the scan screen.
        assertEquals(HomeScanActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        TextView title = (TextView) home.findViewById(R.id.toolbar_title);
        // The tab pages are child fragments of the PlaceholderFragment in the container; shown()
        // finds the visible one.
        PlaceholderFragment tabs = (PlaceholderFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);

        assertTrue(shown(tabs) instanceof HaoLinJuHomeFragment);
        // The shop and neighbour tabs show the community name as the title, and the order tab
        // shows its own title.
        assertEquals("海景花园", title.getText().toString());
        tap(home, R.id.tab_neighbour);
        assertTrue(shown(tabs) instanceof NeighbourListFragmentActivity);
        assertEquals("海景花园", title.getText().toString());
        tap(home, R.id.tab_order);
        assertTrue(shown(tabs) instanceof OrderListFragment);
        assertEquals("我的订单", title.getText().toString());
        tap(home, R.id.tab_mine);
        // Checked by class name because the class is not imported here.
        assertEquals("com.zalnetia.linju.activity.mime.MimeActivity", shown(tabs).getClass().getName());
        tap(home, R.id.tab_shop);
        assertTrue(shown(tabs) instanceof HaoLinJuHomeFragment);
    }

    @Test
    public void theUpdateCheckOffersANewerVersionAndStaysQuietWithoutOne() throws Exception {
        bindCommunity("1", "海景花园");
        open(HomeActivity.class, null);
        // The backend's default version gives no dialog after a second of running.
        idle(1);
        assertNull(ShadowDialog.getLatestDialog());

        // Raising the backend's version code, and opening a second home to run the check again,
        // must bring up an UpdateDialog.
        backend.state.version.versionCode = "2";
        backend.state.version.updateContent = "修复若干问题";
        open(HomeActivity.class, null);
        TestApp.idleUntil(new TestApp.Condition() {
            @Override
            public boolean holds() {
                return ShadowDialog.getLatestDialog() instanceof UpdateDialog;
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog shows the backend's update text.
        assertEquals("修复若干问题",
                ((TextView) dialog.findViewById(R.id.dialog_button_context)).getText().toString());
    }

    @Test
    public void aNewCommunityGivesTheMembersWelcomeVouchersOnce() throws Exception {
        logIn();
        bindCommunity("2", "滨海花园");
        open(HomeActivity.class, null);
        EventBus.getDefault().post(new NeighbourhoodChangeEvent("2", "滨海花园"));
        TestApp.idleUntil(new TestApp.Condition() {
            @Override
            public boolean holds() {
                // Each check advances the looper clock by a second, so delayed posts that come
                // before the dialog get to run.
                shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("你已获得2张抵用券\n么么哒~", ((TextView) dialog.findViewById(R.id.vouchers_txt)).getText().toString());

        dialog.findViewById(R.id.btn_close).performClick();
        // Clearing the shadow's record means a later getLatestDialog sees only dialogs that open
        // after this point.
        ShadowDialog.reset();
        int given = backend.state.vouchers.size();
        EventBus.getDefault().post(new NeighbourhoodChangeEvent("2", "滨海花园"));
        idle(2);
        assertNull("given once", ShadowDialog.getLatestDialog());
        // A second change event to the same community must neither show the dialog nor grant more
        // vouchers.
        assertEquals(given, backend.state.vouchers.size());
    }

    @Test
    public void leavingHomeBeforeTheVouchersShowOpensNoDialog() throws Exception {
        logIn();
        bindCommunity("2", "滨海花园");
        final int given = backend.state.vouchers.size();
        // Home is finished before the event. The backend still grants vouchers, and the wait below
        // wants that, but no dialog may open afterwards.
        open(HomeActivity.class, null).finish();
        EventBus.getDefault().post(new NeighbourhoodChangeEvent("2", "滨海花园"));
        TestApp.idleUntil(new TestApp.Condition() {
            @Override
            public boolean holds() {
                return backend.state.vouchers.size() > given;
            }
        });
        idle(2);
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Resolves the launcher intent through the package manager and makes it explicit, so the tests
     * open whichever activity the manifest marks as the launcher.
     */
    private static Intent launcher() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        return intent.setClassName(intent.getPackage(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume before it is returned.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The splash's timer is real: wait it out, then the main looper's pause. */
    private static Intent waitOutSplash(LogoActivity logo) throws Exception {
        // Waits for up to 10 seconds. Each 100 ms step sleeps in real time for the timer and
        // advances the looper by 100 ms for delayed posts. It returns the splash's first start and
        // throws if none comes.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(logo).getNextStartedActivity();
            if (next != null) {
                assertTrue(logo.isFinishing());
                return next;
            }
        }
        throw new AssertionError("the splash did not move on");
    }

    private static void idle(int seconds) throws Exception {
        // Takes seconds × 10 steps of 100 ms; idle(2) is 20 steps, about 2 s of real time and 2 s
        // of looper time.
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    private void logIn() {
        // Creates a backend session marked as member 1 and stores its id and key as the app's
        // session.
        Session member = backend.state.newSession();
        member.memberId = "1";
        SessionManager.getInstance().saveSession(member.id, false, member.key);
    }

    private static void bindCommunity(String id, String name) {
        CommunitysItemEntity community = new CommunitysItemEntity();
        community.setNeighbourhoodsId(id);
        community.setNeighbourhoodsName(name);
        // Sets both the community cache and the community session; home reads its title from what
        // is bound here.
        CommunityCache.getInstance().setCommunity(community);
        // and the community shown, as after a pick
        CommunitySession.getInstance().setCommunity(community);
    }

    private static void tap(HomeActivity home, int tab) {
        home.findViewById(tab).performClick();
        // Runs the tab switch's queued work without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment shown(PlaceholderFragment tabs) {
        for (Fragment page : tabs.getChildFragmentManager().getFragments()) {
            // Null entries in the child list are skipped; the first visible page is returned, or
            // null if none is.
            if (page != null && page.isVisible())
                return page;
        }
        return null;
    }
}
