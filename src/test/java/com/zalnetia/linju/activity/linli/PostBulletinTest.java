/*
 * Robolectric tests of posting a bulletin as member 2 of community 1 against the in-process server
 * from TestApp.start. setUp saves the session, fills the community and user caches, sets touch
 * mode and opens the posting screen from the home screen's categories popup; the home and posting
 * controllers are kept in fields for later lifecycle calls. Each test types after the category
 * prefix with type, may add pictures by answering the picker's result, taps 发布 with real touch
 * events through tapPublish, and then polls the server's bulletin list. tearDown destroys the home
 * screen before stopping the server.
 */
package com.zalnetia.linju.activity.linli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalnetia.core.request.SessionManager;
import com.zalnetia.core.util.JobHelper;
import com.zalnetia.linju.R;
import com.zalnetia.linju.account.CommunityCache;
import com.zalnetia.linju.account.UserCache;
import com.zalnetia.linju.activity.main.HomeActivity;
import com.zalnetia.linju.activity.other.MorePopupWindow;
import com.zalnetia.linju.entity.common.UserInfoEntity;
import com.zalnetia.linju.entity.mime.CommunitysItemEntity;
import com.zalnetia.server.BackendServer;
import com.zalnetia.server.Bulletin;
import com.zalnetia.server.Session;
import com.zalnetia.testutil.TestApp;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Posting a bulletin as member 2 of community 1: the home screen's categories popup opens the
 * posting screen, which uploads the pictures and releases the bulletin, then home shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class PostBulletinTest {

    /**
     * The server for the current test; its bulletins and uploads are what the tests check.
     */
    private BackendServer backend;
    /**
     * Kept so tearDown can destroy home and a test can hand it a new intent.
     */
    private ActivityController<HomeActivity> home;
    /**
     * Kept so a test can take the posting screen through its own pause, stop and destroy.
     */
    private ActivityController<NeighboursIssueActivity> issueScreen;
    private NeighboursIssueActivity issue;

    @Before
    public void setUp() throws Exception {
        backend = TestApp.start();
        Session session = backend.state.newSession();
        session.memberId = "2";
        SessionManager.getInstance().saveSession(session.id, false, session.key);
        CommunitysItemEntity community = new CommunitysItemEntity();
        community.setNeighbourhoodsId("1");
        CommunityCache.getInstance().setCommunity(community);
        UserInfoEntity me = new UserInfoEntity();
        me.setMemberId("2");
        me.setBulletinCount("4");
        UserCache.getInstance().setUserInfo(me);
        // a finger on the screen, as on a phone
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // Every test starts on the posting screen with the 闲聊 category chosen.
        issue = openFromPopup();
    }

    @After
    public void tearDown() {
        // Home is taken down before the server stops.
        home.pause().stop().destroy();
        TestApp.stop();
    }

    /** Home's publish button: the categories popup (shown once they are loaded), then 闲聊. */
    private NeighboursIssueActivity openFromPopup() throws Exception {
        // categories is static, so it is cleared to make the wait below see this server's load,
        // not one left from an earlier test.
        HomeActivity.categories.clear();
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        final View publish = home.get().findViewById(R.id.tab_publish);
        // The categories are loaded asynchronously; the wait ends when all six are held, and a
        // second tap then shows the popup.
        publish.performClick();
        TestApp.idleUntil(new TestApp.Condition() {
            @Override
            public boolean holds() {
                return HomeActivity.categories.size() == 6;
            }
        });
        publish.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup must be the categories popup and already showing.
        assertTrue(popup instanceof MorePopupWindow && popup.isShowing());
        GridView grid = (GridView) popup.getContentView().findViewById(R.id.gv_categories);
        // Item 0 is 闲聊, which the server later records as category 1.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(NeighboursIssueActivity.class.getName(), next.getComponent().getClassName());
        issueScreen = Robolectric.buildActivity(NeighboursIssueActivity.class, next).setup();
        return issueScreen.get();
    }

    /** Types after the category prefix, as a user does: focus, type, tap elsewhere. */
    private void type(String text) {
        TextView input = (TextView) issue.findViewById(R.id.tv_input);
        input.requestFocus();
        shadowOf(issue).setCurrentFocus(input); // Robolectric's getCurrentFocus does not follow the window
        // The input starts with the category prefix, and the typed text goes after it; the server
        // receives the text without the prefix.
        assertEquals(" 闲聊 ", input.getText().toString());
        input.append(text);
    }

    /** A finger's tap on 发布: the touch outside the input takes its focus, then the click runs. */
    private void tapPublish() {
        TextView publish = (TextView) issue.findViewById(R.id.toolbar_right_button);
        assertEquals("发布", publish.getText().toString());
        int[] at = new int[2];
        publish.getLocationInWindow(at);
        // Centre of the button in window coordinates.
        float x = at[0] + publish.getWidth() / 2f;
        float y = at[1] + publish.getHeight() / 2f;
        // Down then up 10 ms later, sent through the activity so the touch can move focus off the
        // input before the click.
        issue.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        issue.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click and what it posts to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes a 40 × 30 PNG into the app's files directory and returns its absolute path, as a
     * picker result would.
     */
    private String picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getAbsolutePath();
    }

    @Test
    public void aTextWithTwoPicturesIsUploadedAndReleasedAndShowsFirst() throws Exception {
        type("新来的邻居，请多关照");
        // the grid's add tile opens the picker, which returns two pictures
        GridView grid = (GridView) issue.findViewById(R.id.noScrollgridview);
        // Tile 0 is the add tile that starts the picker.
        grid.getAdapter().getView(0, null, grid).performClick();
        Intent picker = shadowOf(issue).getNextStartedActivity();
        Intent picked = new Intent().putStringArrayListExtra("select_result",
                new ArrayList<String>(Arrays.asList(picture("a.png"), picture("b.png"))));
        // The picker's answer: two file paths under select_result.
        shadowOf(issue).receiveResult(picker, Activity.RESULT_OK, picked);
        // Two pictures plus the add tile.
        assertEquals(3, grid.getAdapter().getCount());

        // The new bulletin is expected at this index.
        final int before = backend.state.bulletins.size();
        tapPublish();
        TestApp.idleUntil(new TestApp.Condition() {
            @Override
            public boolean holds() {
                // Both conditions: the server holds the bulletin and the posting screen is
                // finishing.
                return backend.state.bulletins.size() > before && issue.isFinishing();
            }
        });
        Bulletin posted = backend.state.bulletins.get(before);
        assertEquals("新来的邻居，请多关照", posted.bulletinContent);
        assertEquals(1, posted.categoryId);
        assertEquals("2", posted.memberId);
        assertEquals(2, posted.images.size());
        for (String url : posted.images) {
            // Each image URL's last path segment is a key of the server's uploads, so the posted
            // images are the uploaded files.
            assertTrue(backend.state.uploads.containsKey(url.substring(url.lastIndexOf('/') + 1)));
        }
        assertEquals("话题发布成功了!", ShadowToast.getTextOfLatestToast());
        Intent back = shadowOf(issue).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
        // home (single task) takes the intent and shows the neighbours tab, the new bulletin first
        home.newIntent(back);
        TestApp.idleUntil(new TestApp.Condition() {
            @Override
            public boolean holds() {
                // Finds the RecyclerView that is actually shown; other tabs' lists are skipped.
                RecyclerView list = shownList(home.get().getWindow().getDecorView());
                RecyclerView.ViewHolder first = list == null ? null : list.findViewHolderForAdapterPosition(0);
                return first != null && "新来的邻居，请多关照".equals(
                        ((TextView) first.itemView.findViewById(R.id.item_tv_content)).getText().toString());
            }
        });
    }

    @Test
    public void aPostWithAPictureIsReleasedWhenTheScreenIsLeftBeforeItsJobRuns() throws Exception {
        // A post with one picture, so a job has to upload it before the release.
        type("谁家的猫");
        GridView grid = (GridView) issue.findViewById(R.id.noScrollgridview);
        grid.getAdapter().getView(0, null, grid).performClick();
        shadowOf(issue).receiveResult(shadowOf(issue).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("select_result", new ArrayList<String>(Arrays.asList(picture("c.png")))));
        final int before = backend.state.bulletins.size();
        // the job waits until the user has left the screen
        JobHelper.getJobManager().stop();
        tapPublish();
        // The screen is destroyed while the job is still waiting.
        issueScreen.pause().stop().destroy();
        // Restarting the job manager lets the queued job run with no screen left.
        JobHelper.getJobManager().start();
        TestApp.idleUntil(new TestApp.Condition() {
            @Override
            public boolean holds() {
                return backend.state.bulletins.size() > before;
            }
        });
        // The text and the one picture reach the server all the same.
        assertEquals("谁家的猫", backend.state.bulletins.get(before).bulletinContent);
        assertEquals(1, backend.state.bulletins.get(before).images.size());
    }

    /** The shown list under root. */
    private static RecyclerView shownList(View root) {
        if (root instanceof RecyclerView && root.isShown())
            return (RecyclerView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = shownList(((ViewGroup) root).getChildAt(i));
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    @Test
    public void anEmptyTextIsRefused() throws Exception {
        // Only the category prefix remains in the input.
        type("");
        int before = backend.state.bulletins.size();
        tapPublish();
        assertEquals("哎哟，未填写任何发布内容！", ShadowToast.getTextOfLatestToast());
        // Real time plus a main-looper idle, so a request sent off the main thread would have time
        // to reach the server before the count is checked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, backend.state.bulletins.size());
    }
}
