/*
 * A Robolectric test in which member 1 of community 1 opens member 2's profile, then that member's
 * topic list, then collects and uncollects the newest topic while checking the collections screen.
 * setUp signs in member 1 against the local backend and builds hers from the backend's bulletins,
 * which the tests compare with what the screens show. openTopics, openCollections and waitForRows
 * wait on the async loads, and row, text and shown read the views. The tall-screen qualifier gives
 * the lists room to lay out the rows that row() reads.
 */
package com.zalnetia.linju.activity.mime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnetia.core.request.SessionManager;
import com.zalnetia.linju.R;
import com.zalnetia.linju.account.CommunityCache;
import com.zalnetia.linju.account.UserCache;
import com.zalnetia.linju.activity.haolinju.UserInfoActivity;
import com.zalnetia.linju.entity.common.UserInfoEntity;
import com.zalnetia.linju.entity.mime.CommunitysItemEntity;
import com.zalnetia.server.BackendServer;
import com.zalnetia.server.Bulletin;
import com.zalnetia.server.Session;
import com.zalnetia.testutil.TestApp;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Member 1 of community 1 opens member 2's profile (小李), then that member's topics, and collects
 * the newest of them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MemberTopicsTest {

    private BackendServer backend;
    /**
     * A plain activity, used only as the context that starts the profile.
     */
    private Activity host;
    /** Member 2's bulletins in community 1, newest first. */
    private final List<Bulletin> hers = new ArrayList<Bulletin>();

    @Before
    public void setUp() throws Exception {
        backend = TestApp.start();
        // A backend session for member 1, the community cache on community 1 and user info for
        // member 1 make the app act as that member.
        Session session = backend.state.newSession();
        session.memberId = "1";
        SessionManager.getInstance().saveSession(session.id, false, session.key);
        CommunitysItemEntity community = new CommunitysItemEntity();
        community.setNeighbourhoodsId("1");
        CommunityCache.getInstance().setCommunity(community);
        UserInfoEntity me = new UserInfoEntity();
        me.setMemberId("1");
        UserCache.getInstance().setUserInfo(me);
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // Each match is inserted at the front, so hers holds the backend's order reversed; a
        // backend list A, B, C gives C, B, A.
        for (Bulletin bulletin : backend.state.bulletins) {
            if ("2".equals(bulletin.memberId) && "1".equals(bulletin.neighbourhoodsId))
                hers.add(0, bulletin);
        }
    }

    @After
    public void tearDown() {
        TestApp.stop();
    }

    /** Member 2's topics, opened from their profile as a tap on an author opens it. */
    private TopicActivity openTopics() throws Exception {
        UserInfoActivity.LaunchParam param = new UserInfoActivity.LaunchParam();
        param.memberId = "2";
        // Starts the profile for member 2 and builds it from the intent the host started.
        UserInfoActivity.launch(host, param);
        final UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Waits until the profile shows a topic count equal to the size of hers and its name view
        // exists.
        TestApp.idleUntil(new TestApp.Condition() {
            @Override
            public boolean holds() {
                // the count, and the fragments the answer added
                return String.valueOf(hers.size()).equals(text(info.getWindow().getDecorView(), R.id.tv_topic_number))
                        && info.findViewById(R.id.tv_user_name) != null;
            }
        });
        View screen = info.getWindow().getDecorView();
        assertEquals("小李", text(screen, R.id.tv_user_name));
        assertEquals("职业：未填写", text(screen, R.id.tv_user_job));

        // Tapping the topic area opens the topic list with a title extra; the list's toolbar adds
        // the count in brackets.
        info.findViewById(R.id.ll_topic_area).performClick();
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals("她的话题", next.getStringExtra("title"));
        TopicActivity topics = Robolectric.buildActivity(TopicActivity.class, next).setup().get();
        assertEquals("她的话题(" + hers.size() + ")", text(topics.getWindow().getDecorView(), R.id.toolbar_title));
        // Waits until the list has one row per bulletin in hers.
        waitForRows(topics.recyclerView, hers.size());
        return topics;
    }

    @Test
    public void aMembersProfileShowsTheirTopicCountAndOpensTheirBulletins() throws Exception {
        TopicActivity topics = openTopics();
        assertEquals("小李", text(row(topics.recyclerView, 0), R.id.item_tv_name));
        // The first row is the newest bulletin in hers.
        assertEquals(hers.get(0).bulletinContent, text(row(topics.recyclerView, 0), R.id.item_tv_content));
    }

    @Test
    public void aCollectedBulletinIsInMyCollectionsUntilUncollected() throws Exception {
        TopicActivity topics = openTopics();
        final Bulletin newest = hers.get(0);
        // The first tap collects the bulletin, which the backend records by adding member 1 to its
        // collectors.
        row(topics.recyclerView, 0).findViewById(R.id.item_tv_forward).performClick();
        TestApp.idleUntil(new TestApp.Condition() {
            @Override
            public boolean holds() {
                return newest.collectors.contains("1");
            }
        });
        MyCollectActivity mine = openCollections(1);
        assertEquals(newest.bulletinContent, text(row(mine.recyclerView, 0), R.id.tv_content));

        Thread.sleep(850); // past the double-tap guard
        // A second tap on the same button uncollects it.
        row(topics.recyclerView, 0).findViewById(R.id.item_tv_forward).performClick();
        TestApp.idleUntil(new TestApp.Condition() {
            @Override
            public boolean holds() {
                return !newest.collectors.contains("1");
            }
        });
        mine = openCollections(0);
        // With nothing collected, the collections screen shows its empty-state text.
        assertTrue(shown(mine.getWindow().getDecorView(), "您还没有相关收藏"));
    }

    /** My collections, as the mine tab opens it. */
    private MyCollectActivity openCollections(int rows) throws Exception {
        MyCollectActivity mine = Robolectric.buildActivity(MyCollectActivity.class,
                new Intent(host, MyCollectActivity.class)).setup().get();
        waitForRows(mine.recyclerView, rows);
        return mine;
    }

    private static void waitForRows(final RecyclerView list, final int count) throws Exception {
        TestApp.idleUntil(new TestApp.Condition() {
            @Override
            public boolean holds() {
                // The item count must match, and unless it is zero at least one row must be laid
                // out, so that row() can find a view holder.
                return list.getAdapter() != null && list.getAdapter().getItemCount() == count
                        && (count == 0 || list.getChildCount() > 0);
            }
        });
    }

    private static View row(RecyclerView list, int position) {
        // Works only for a position that is laid out; waitForRows ensures this before any caller
        // uses it.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Whether a shown TextView under root has the text. */
    private static boolean shown(View root, String text) {
        // Searches depth-first and returns true at the first TextView that is on screen with
        // exactly this text.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString()))
            return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shown(((ViewGroup) root).getChildAt(i), text))
                    return true;
            }
        }
        return false;
    }

    private static String text(View root, int id) {
        // Returns null when the view is absent, so a wait condition comparing with equals gets
        // false and does not throw.
        TextView view = (TextView) root.findViewById(id);
        return view == null ? null : view.getText().toString();
    }
}
