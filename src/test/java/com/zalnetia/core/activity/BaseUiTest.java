/*
 * Robolectric tests that start each shared screen from a plain host activity through the screen's
 * public starter. Each test then builds the screen from the intent the host recorded and works it
 * through its views. The network tests run against a local BackendServer from TestApp, stop it in
 * finally, and wait with TestApp.idleUntil for server answers to reach the views. One test wraps a
 * server handler so that its community list requests are counted in a field the server side writes
 * and the test reads.
 */
package com.zalnetia.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalnetia.core.activity.common.ImageGalleryActivity;
import com.zalnetia.core.activity.common.MultiInputActivity;
import com.zalnetia.core.util.ImageUtils;
import com.zalnetia.core.view.common.MultiStateView;
import com.zalnetia.linju.R;
import com.zalnetia.linju.activity.other.SelectCommunityActivity;
import com.zalnetia.linju.activity.other.WebActivity;
import com.zalnetia.linju.util.Navigator;
import com.zalnetia.server.Act;
import com.zalnetia.server.ActError;
import com.zalnetia.server.BackendServer;
import com.zalnetia.server.Call;
import com.zalnetia.server.Community;
import com.zalnetia.testutil.TestApp;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The shared screens and the title bar of the activity base, opened the way their callers do. */
@RunWith(RobolectricTestRunner.class)
public class BaseUiTest {

    /**
     * JUnit builds a new instance for each test, so every test starts with a fresh host and no
     * recorded intents.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    /** Community list requests the server has answered. */
    private volatile int calls;

    /** Builds the screen the host just started. */
    private <T extends Activity> T open(Class<T> type) {
        // Takes and removes the intent the host started last, fails when it names a different
        // screen, and runs the screen through setup with that intent.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * A signature input of up to 30 characters, prefilled with content and marked required or
     * optional.
     */
    private static MultiInputActivity.InputConfig config(String content, boolean required) {
        MultiInputActivity.InputConfig config = new MultiInputActivity.InputConfig();
        config.title = "签名";
        config.maxLength = 30;
        config.content = content;
        config.required = required;
        return config;
    }

    @Test
    public void multiInputReturnsTheTypedText() {
        // Request code 101; the prefilled old text must appear in the field.
        MultiInputActivity.startForResult(host, 101, config("旧签名", false));
        MultiInputActivity input = open(MultiInputActivity.class);
        assertEquals("旧签名", ((EditText) input.findViewById(R.id.et_multi_input)).getText().toString());
        ((EditText) input.findViewById(R.id.et_multi_input)).setText("新的签名");
        // The right toolbar button confirms the input.
        input.findViewById(R.id.toolbar_right_button).performClick();

        ShadowActivity shadow = shadowOf(input);
        assertTrue(input.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The typed text comes back under this key.
        assertEquals("新的签名", shadow.getResultIntent().getStringExtra("REQUEST_RESULT_IMAGE_LIST_KEY"));
    }

    @Test
    public void multiInputRefusesAnEmptyRequiredInput() {
        MultiInputActivity.startForResult(host, 103, config(null, true));
        MultiInputActivity input = open(MultiInputActivity.class);
        ((EditText) input.findViewById(R.id.et_multi_input)).setText("  ");
        input.findViewById(R.id.toolbar_right_button).performClick();

        // The screen stays open and only shows a toast.
        assertFalse(input.isFinishing());
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void navigatorPageOpensFromTheServerAndBackCloses() throws Exception {
        BackendServer backend = TestApp.start();
        try {
            Navigator.openUserAgreement(host);
            WebActivity web = open(WebActivity.class);
            assertEquals("用户协议", ((TextView) web.findViewById(R.id.toolbar_title)).getText().toString());
            String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
            // The page URL is the server base plus the agreement path.
            assertEquals(backend.getUrl() + "/WeiLe/page/userAgreement.html", url);
            InputStream page = new URL(url).openStream();
            // Reads the whole page as one token, since \A matches only at the start of input, and
            // checks that the server serves the agreement.
            assertTrue(new Scanner(page, "UTF-8").useDelimiter("\\A").next().contains("用户协议"));
            page.close();

            // The left toolbar button closes the page.
            web.findViewById(R.id.toolbar_left_button).performClick();
            assertTrue(web.isFinishing());
        } finally {
            TestApp.stop();
        }
    }

    /** The community list of a city with 12 communities: pages of 10 rows. */
    @Test
    public void aPagedListRefreshesLoadsTheNextPageAndShowsItsEmptyState() throws Exception {
        BackendServer backend = TestApp.start();
        try {
            // Twelve communities in city 350300 give one full page of 10 and a second page of 2.
            for (int i = 1; i <= 12; i++) {
                Community community = new Community();
                community.neighbourhoodsId = "90" + i;
                community.neighbourhoodsName = "测试小区" + i;
                community.cityId = "350300";
                backend.state.communities.add(community);
            }
            final Act list = backend.acts.get("requestOpenRegionList");
            // Wraps the registered list handler so each request is counted before it is answered
            // as before.
            backend.acts.register("requestOpenRegionList", new Act() {
                @Override
                public Object handle(Call call) throws ActError {
                    calls++;
                    return list.handle(call);
                }
            });
            SelectCommunityActivity.start(host, "350300", "测试市", false);
            RecyclerView rows = (RecyclerView) open(SelectCommunityActivity.class).findViewById(R.id.swipe_target);
            // The swipe layout is the list's direct parent.
            SwipeToLoadLayout swipe = (SwipeToLoadLayout) rows.getParent();
            waitFor(rows, 2, 10); // the screen asks for page 1 twice on opening
            swipe.setLoadingMore(true);
            // Loading more adds page 2, which means three requests and 12 rows.
            waitFor(rows, 3, 12);
            swipe.setRefreshing(true);
            // A refresh asks for page 1 again and replaces the rows, which means four requests and
            // 10 rows.
            waitFor(rows, 4, 10);

            // A city with no communities must end in the empty state.
            SelectCommunityActivity.start(host, "350999", "空城", false);
            final MultiStateView state = (MultiStateView) open(SelectCommunityActivity.class)
                    .findViewById(R.id.swipe_target).getParent().getParent();
            TestApp.idleUntil(new TestApp.Condition() {
                @Override
                public boolean holds() {
                    return state.getViewState() == MultiStateView.VIEW_STATE_EMPTY;
                }
            });
        } finally {
            TestApp.stop();
        }
    }

    /** Waits until the server had the calls and the list shows the rows, and stays so. */
    private void waitFor(final RecyclerView rows, final int serverCalls, final int count) throws Exception {
        // Waits for at least serverCalls requests and exactly count rows.
        TestApp.idleUntil(new TestApp.Condition() {
            @Override
            public boolean holds() {
                return calls >= serverCalls && rows.getAdapter().getItemCount() == count;
            }
        });
        // The pause gives a late extra response time to arrive. The second pass, with a condition
        // that always holds, lets it reach the list before the count is checked again.
        Thread.sleep(300);
        TestApp.idleUntil(new TestApp.Condition() {
            @Override
            public boolean holds() {
                return true;
            }
        });
        assertEquals(count, rows.getAdapter().getItemCount());
    }

    @Test
    public void anImageEmptiedAndGivenBackItsUrlLoadsAgain() {
        final ArrayList<Uri> loaded = new ArrayList<Uri>();
        SimpleDraweeView view = new SimpleDraweeView(host) {
            @Override
            public void setImageURI(Uri uri) {
                // Records every URI handed to the view, null included.
                loaded.add(uri);
                super.setImageURI(uri);
            }
        };
        String url = "http://127.0.0.1/WeiLe/upload/1.png";
        ImageUtils.setImageUrl(url, view);
        // An empty url clears the view with a null URI.
        ImageUtils.setImageUrl("", view);
        ImageUtils.setImageUrl(url, view);
        // The same url after a clear is loaded again rather than skipped.
        assertEquals(Arrays.asList(Uri.parse(url), null, Uri.parse(url)), loaded);
    }

    @Test
    public void galleryShowsTheImageItWasOpenedOn() {
        // Fresco must be initialized before the gallery's drawee views are created.
        Fresco.initialize(RuntimeEnvironment.getApplication());
        ArrayList<Uri> uris = new ArrayList<Uri>();
        for (int i = 1; i <= 3; i++) {
            uris.add(Uri.parse("http://127.0.0.1/WeiLe/upload/" + i + ".png"));
        }
        // Opens the gallery on index 1 of three images.
        ImageGalleryActivity.start(host, uris, 1);
        ImageGalleryActivity gallery = open(ImageGalleryActivity.class);

        assertEquals(1, ((ViewPager) gallery.findViewById(R.id.vp_gallery)).getCurrentItem());
        // The indicator counts from 1, so index 1 of 3 shows "2/3".
        assertEquals("2/3", ((TextView) gallery.findViewById(R.id.tv_gallery_indicator)).getText().toString());
    }
}
