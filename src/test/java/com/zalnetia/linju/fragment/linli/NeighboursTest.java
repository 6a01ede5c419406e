/*
 * Robolectric tests of the neighbours list, run against the TestApp backend. setUp initialises
 * Fresco, logs in member 1, caches community 1 and the user info, then adds the list fragment to a
 * HostActivity and waits for exactly ten rows. Tests tap rows, then build the detail, report and
 * multi-input screens from the intents those taps recorded. They then wait on backend state or
 * toasts, using TestApp.idleUntil or idle, which pumps the main looper for a fixed time.
 */
package com.zalnetia.linju.fragment.linli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zalnetia.core.activity.common.ImageGalleryActivity;
import com.zalnetia.core.activity.common.MultiInputActivity;
import com.zalnetia.core.request.SessionManager;
import com.zalnetia.core.util.ImageUtils;
import com.zalnetia.linju.R;
import com.zalnetia.linju.account.CommunityCache;
import com.zalnetia.linju.account.UserCache;
import com.zalnetia.linju.activity.linli.NeighboursDetailActivity;
import com.zalnetia.linju.activity.linli.WarningActivity;
import com.zalnetia.linju.entity.common.UserInfoEntity;
import com.zalnetia.linju.entity.mime.CommunitysItemEntity;
import com.zalnetia.server.BackendServer;
import com.zalnetia.server.Bulletin;
import com.zalnetia.server.Session;
import com.zalnetia.testutil.HostActivity;
import com.zalnetia.testutil.TestApp;

import java.util.ArrayList;
import java.util.List;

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

/**
 * The neighbours tab (the list fragment in a host, as the home tab hosts it), a bulletin's detail
 * and the report screen, for member 1 of community 1. Newest first, the list starts with
 * member 2's bulletins 12 and 11, then member 1's bulletin 10.
 */
@RunWith(RobolectricTestRunner.class)
public class NeighboursTest {

    private BackendServer backend;
    /** Destroyed after each test, so no screen stays registered for the next one's events. */
    private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();
    private HostActivity host;
    private NeighbourListFragmentActivity tab;

    @Before
    public void setUp() throws Exception {
        backend = TestApp.start();
        Application app = RuntimeEnvironment.getApplication();
        // Initialised before any screen is built, because the rows load pictures through it.
        ImageUtils.initFresco(app, R.id.image_tag_key);
        // logged in as member 1 of community 1, as login leaves it
        Session session = backend.state.newSession();
        session.memberId = "1";
        SessionManager.getInstance().saveSession(session.id, false, session.key);
        CommunitysItemEntity community = new CommunitysItemEntity();
        community.setNeighbourhoodsId("1");
        CommunityCache.getInstance().setCommunity(community);
        UserInfoEntity me = new UserInfoEntity();
        me.setMemberId("1");
        // The cached user info says member 1 has four bulletins, matching the member the session
        // logs in.
        me.setBulletinCount("4");
        UserCache.getInstance().setUserInfo(me);

        host = open(Robolectric.buildActivity(HostActivity.class));
        tab = NeighbourListFragmentActivity.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commit();
        // Pending transactions are run at once, so the fragment's views exist before the visible
        // hint and the wait.
        host.getSupportFragmentManager().executePendingTransactions();
        // Marked visible, as a selected tab would be. The first page is then awaited at exactly
        // ten rows.
        tab.setUserVisibleHint(true);
        waitForRows(tab.bulletinRecyclerView, 10);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        TestApp.stop();
    }

    @Test
    public void theListShowsTheCommunitysBulletinsAndLoadsTheNextPage() throws Exception {
        View first = row(tab.bulletinRecyclerView, 0);
        assertEquals("小李", text(first, R.id.item_tv_name));
        assertEquals("今晚停水的通知大家看到了吗？", text(first, R.id.item_tv_content));
        assertEquals("求助", text(first, R.id.item_tv_help));
        // Row 2 is member 1's bulletin 10, which has two pictures. Tapping the second one opens
        // the gallery at position 1.
        ViewGroup pictures = (ViewGroup) row(tab.bulletinRecyclerView, 2).findViewById(R.id.item_photos_gv);
        assertEquals(2, pictures.getChildCount());
        pictures.getChildAt(1).performClick();
        Intent gallery = shadowOf(host).getNextStartedActivity();
        assertEquals(ImageGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(1, gallery.getIntExtra("EXTRA_POSITION", -1));

        ((SwipeToLoadLayout) tab.bulletinRecyclerView.getParent()).setLoadingMore(true);
        waitForRows(tab.bulletinRecyclerView, 12);
        assertEquals("楼下的桂花开了，晚上散步很香。", text(row(tab.bulletinRecyclerView, 11), R.id.item_tv_content));

        // member 1 is a talent: his row, taken again for member 2's bulletin, drops the flag
        ImageView flag = (ImageView) row(tab.bulletinRecyclerView, 2).findViewById(R.id.item_tv_flag);
        assertTrue(flag.getDrawable() != null);
        ((RecyclerView.Adapter) tab.bulletinRecyclerView.getAdapter()).onBindViewHolder(tab.bulletinRecyclerView.findContainingViewHolder(flag), 0);
        assertEquals(null, flag.getDrawable());
    }

    @Test
    public void aLikeFromTheListCountsOnceAndASecondTapTakesItBack() throws Exception {
        // The backend list is in id order, so index 11 is bulletin 12, which is row 0.
        final Bulletin twelve = backend.state.bulletins.get(11);
        View like = row(tab.bulletinRecyclerView, 0).findViewById(R.id.item_tv_like);
        assertEquals("2", ((TextView) like).getText().toString());

        like.performClick();
        TestApp.idleUntil(new TestApp.Condition() {
            @Override
            public boolean holds() {
                return twelve.likes.contains("1");
            }
        });
        // After the server has recorded the like, a short idle lets the row's count catch up.
        idle(300);
        assertEquals(3, twelve.likes.size());
        assertEquals("3", text(row(tab.bulletinRecyclerView, 0), R.id.item_tv_like));

        Thread.sleep(850); // past the double-tap guard
        row(tab.bulletinRecyclerView, 0).findViewById(R.id.item_tv_like).performClick();
        TestApp.idleUntil(new TestApp.Condition() {
            @Override
            public boolean holds() {
                return !twelve.likes.contains("1");
            }
        });
        idle(300);
        // The second tap removes the like, and the count goes back from 3 to 2.
        assertEquals("2", text(row(tab.bulletinRecyclerView, 0), R.id.item_tv_like));
    }

    @Test
    public void aCommentSentFromTheDetailShowsThereAndInTheListsCount() throws Exception {
        // The detail screen is opened for bulletin 12 at row 0. Its comments list is swipe_target,
        // and the input bar is inside root.
        final NeighboursDetailActivity detail = openDetail(0);
        final RecyclerView comments = (RecyclerView) detail.findViewById(R.id.swipe_target);
        ViewGroup bar = (ViewGroup) detail.findViewById(R.id.root);
        ((EditText) find(bar, EditText.class, null)).setText("我家今晚有水");
        find(bar, TextView.class, "发送").performClick();
        TestApp.idleUntil(new TestApp.Condition() {
            @Override
            public boolean holds() {
                // Two items means the sent comment has been added, and it shows at position 1.
                return comments.getAdapter().getItemCount() == 2;
            }
        });

        assertEquals("评论成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("我家今晚有水", text(row(comments, 1), R.id.comment_tv_content));
        // The server holds one comment on bulletin 12, and after a short idle the list's row 0
        // also shows 1.
        assertEquals("1", backend.state.bulletins.get(11).comments.size() + "");
        idle(100);
        assertEquals("1", text(row(tab.bulletinRecyclerView, 0), R.id.item_tv_comment));
    }

    @Test
    public void anOwnBulletinIsDeletedFromTheListAndAnothersOffersReport() throws Exception {
        // Index 9 is bulletin 10, member 1's own, which is shown at row 2.
        Bulletin ten = backend.state.bulletins.get(9);
        View own = row(tab.bulletinRecyclerView, 2);
        assertEquals(View.VISIBLE, own.findViewById(R.id.item_tv_delete).getVisibility());
        own.findViewById(R.id.item_tv_delete).performClick();
        TestApp.idleUntil(new TestApp.Condition() {
            @Override
            public boolean holds() {
                return "删除成功！".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        idle(100);
        assertFalse(backend.state.bulletins.contains(ten));
        // Once bulletin 10 is deleted, row 2 shows the bulletin that followed it.
        assertEquals("闲置书架一个，免费送，自提。", text(row(tab.bulletinRecyclerView, 2), R.id.item_tv_content));

        View others = row(tab.bulletinRecyclerView, 0);
        // Another member's row hides delete. In the detail screen, the toolbar's right button
        // opens a sheet whose 确定 starts the report screen.
        assertEquals(View.GONE, others.findViewById(R.id.item_tv_delete).getVisibility());
        NeighboursDetailActivity detail = openDetail(0);
        detail.findViewById(R.id.toolbar_right_button).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        find((ViewGroup) sheet.getWindow().getDecorView(), TextView.class, "确定").performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(WarningActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aReportNeedsItsTextAndIsSentWithTheChosenType() throws Exception {
        // The tap only selects bulletin 12, and the detail intent is discarded. The report screen
        // is built without an intent, and the test expects the report to land on bulletin 12.
        row(tab.bulletinRecyclerView, 0).findViewById(R.id.neighbours_list_item).performClick();
        shadowOf(host).getNextStartedActivity();
        WarningActivity report = open(Robolectric.buildActivity(WarningActivity.class));
        final Bulletin twelve = backend.state.bulletins.get(11);

        // Sending with no text is refused with a toast. The idle gives any request time to arrive,
        // and none does.
        report.findViewById(R.id.toolbar_right_button).performClick();
        assertEquals("请填写举报内容", ShadowToast.getTextOfLatestToast());
        idle(300);
        assertTrue(twelve.reports.isEmpty());

        report.findViewById(R.id.warning_item3).performClick();
        // This item opens the multi-input page for a result. The input screen is built from that
        // intent, and its result is handed back to the report screen.
        report.findViewById(R.id.warning_item7).performClick();
        Intent input = shadowOf(report).getNextStartedActivityForResult().intent;
        Activity inputScreen = open(Robolectric.buildActivity(MultiInputActivity.class, input));
        ((EditText) inputScreen.findViewById(R.id.et_multi_input)).setText("发广告");
        inputScreen.findViewById(R.id.toolbar_right_button).performClick();
        shadowOf(report).receiveResult(input, Activity.RESULT_OK, shadowOf(inputScreen).getResultIntent());
        report.findViewById(R.id.toolbar_right_button).performClick();
        TestApp.idleUntil(new TestApp.Condition() {
            @Override
            public boolean holds() {
                return !twelve.reports.isEmpty();
            }
        });

        // The server receives the category 暴力 together with the text entered on the input page.
        assertEquals("暴力", twelve.reports.get(0).reportCategory);
        assertEquals("发广告", twelve.reports.get(0).reportContent);
        TestApp.idleUntil(new TestApp.Condition() {
            @Override
            public boolean holds() {
                return "举报成功！".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // After the success toast the report screen finishes itself.
        assertTrue(report.isFinishing());
    }

    /** Taps row i and opens the detail screen it starts, waiting for its comments to load. */
    private NeighboursDetailActivity openDetail(int i) throws Exception {
        row(tab.bulletinRecyclerView, i).findViewById(R.id.neighbours_list_item).performClick();
        // The fragment starts the detail screen through the host, so the intent is recorded there.
        Intent intent = shadowOf(host).getNextStartedActivity();
        final NeighboursDetailActivity detail = open(Robolectric.buildActivity(NeighboursDetailActivity.class, intent));
        TestApp.idleUntil(new TestApp.Condition() {
            @Override
            public boolean holds() {
                RecyclerView list = (RecyclerView) detail.findViewById(R.id.swipe_target);
                // The wait requires at least one comment row, and also that the detail has not
                // finished instead.
                return list.getChildCount() > 0 && !detail.isFinishing();
            }
        });
        idle(300);
        return detail;
    }

    private <T extends Activity> T open(ActivityController<T> controller) {
        // The controller is recorded before setup runs, so tearDown destroys it even if setup
        // throws.
        opened.add(controller);
        return controller.setup().get();
    }

    private static void waitForRows(final RecyclerView list, final int count) throws Exception {
        TestApp.idleUntil(new TestApp.Condition() {
            @Override
            public boolean holds() {
                // Waits for an exact count, so a page that is too long or too short keeps the wait
                // going.
                return list.getAdapter() != null && list.getAdapter().getItemCount() == count;
            }
        });
    }

    /** The row at the position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // The list is scrolled and then laid out again at its current size, so the holder at the
        // position is bound. If that position is still not laid out, the holder lookup gives null
        // and the call fails.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first view of the type (with the text, if given) under root. */
    private static View find(ViewGroup root, Class<?> type, String text) {
        // Unlike the root-first search in the city tests, only descendants are matched here,
        // depth-first.
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (type.isInstance(child) && (text == null || text.equals(((TextView) child).getText().toString())))
                return child;
            if (child instanceof ViewGroup) {
                View found = find((ViewGroup) child, type, text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /** Lets answers in flight arrive for a while. */
    private static void idle(long millis) throws Exception {
        // The main looper is pumped every 10 ms until the time has passed, so queued answers get
        // handled even when no state can be polled for.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
