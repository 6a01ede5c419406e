/*
 * Drives the mine tab, the edit-my-info page, my vouchers and the message hub under Robolectric,
 * against a backend started by TestApp, and checks both what the screens show and what the backend
 * state holds afterwards. setUp logs in as member 1 on a fresh backend session, sets community 1
 * and leaves an empty profile in the user cache, so a name seen on screen must come from the
 * backend's profile answer. Activities are opened through open or openMine, which record their
 * controllers so tearDown can destroy them before the backend stops. Results of child pages are
 * handed back by hand with receiveResult, since Robolectric starts no real activities.
 */
package com.zalnetia.linju.activity.mime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnetia.core.activity.common.MultiInputActivity;
import com.zalnetia.core.request.SessionManager;
import com.zalnetia.linju.R;
import com.zalnetia.linju.account.CommunityCache;
import com.zalnetia.linju.account.UserCache;
import com.zalnetia.linju.activity.main.HomeActivity;
import com.zalnetia.linju.activity.order.OrderDetailActivity;
import com.zalnetia.linju.entity.common.UserInfoEntity;
import com.zalnetia.linju.entity.mime.CommunitysItemEntity;
import com.zalnetia.server.BackendServer;
import com.zalnetia.server.Call;
import com.zalnetia.server.Member;
import com.zalnetia.server.Session;
import com.zalnetia.testutil.TestApp;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The mine tab, editing my info, my vouchers and my messages, as member 1 of community 1. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MimeTest {

    /**
     * Started fresh for every test; tests read and change its state directly.
     */
    private BackendServer backend;
    private Session session;
    /**
     * Set only by openMine, so a test that uses home must call that first.
     */
    private ActivityController<HomeActivity> home;
    /**
     * Every controller made through open or openMine, for tearDown to end; a test that destroys
     * one itself removes it from here first.
     */
    private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

    @Before
    public void setUp() throws Exception {
        backend = TestApp.start();
        session = backend.state.newSession();
        session.memberId = "1";
        // The app gets the new session's id and key, so its requests act as member 1.
        SessionManager.getInstance().saveSession(session.id, false, session.key);
        CommunitysItemEntity community = new CommunitysItemEntity();
        community.setNeighbourhoodsId("1");
        CommunityCache.getInstance().setCommunity(community);
        // An empty profile: any name shown later has come from the backend.
        UserCache.getInstance().setUserInfo(new UserInfoEntity());
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            // Each recorded activity is paused, stopped and destroyed before the backend stops.
            controller.pause().stop().destroy();
        }
        TestApp.stop();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // Creates, starts and resumes the page with the intent; a null intent gives a plain host
        // page to launch others from.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the last intent the page started and opens its target, so a page reached by a tap
        // can be driven directly.
        return open(type, shadowOf(from).getNextStartedActivity());
    }

    private static String text(View view, int id) {
        // A missing id or a view that is not a TextView throws.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The mine tab's views (other tabs reuse some ids). */
    private View mine() {
        return (View) home.get().findViewById(R.id.rl_mimeinfo).getParent();
    }

    private void showsName(final String name) throws Exception {
        // The tab's views are looked up again on each check, so the wait sees the latest drawn
        // name.
        TestApp.idleUntil(new TestApp.Condition() {
            @Override
            public boolean holds() {
                return name.equals(text(mine(), R.id.tv_name));
            }
        });
    }

    private View openMine() throws Exception {
        // Tapping the tab and waiting for member 1's name proves the profile answer was drawn,
        // since setUp left the cache empty.
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        opened.add(home);
        home.get().findViewById(R.id.tab_mine).performClick();
        showsName("海景老王");
        return mine();
    }

    private EditMyInfoActivity openEdit(String name, String tags) {
        // A filled profile in the cache makes the edit page start filled; tags may be null to
        // leave that required field empty.
        UserInfoEntity info = new UserInfoEntity();
        info.setMemberName(name);
        info.setMemberSex("1");
        info.setMemberAge("28");
        info.setMemberTags(tags);
        UserCache.getInstance().setUserInfo(info);
        // start needs an Activity, so a plain page launches the edit page.
        Activity host = open(Activity.class, null);
        EditMyInfoActivity.start(host);
        return next(host, EditMyInfoActivity.class);
    }

    /** The input page opened from the row returns the text. */
    private static void input(Activity page, int row, String text) {
        page.findViewById(row).performClick();
        Intent input = shadowOf(page).getNextStartedActivity();
        // Fails if the row opened any other page.
        assertEquals(MultiInputActivity.class.getName(), input.getComponent().getClassName());
        // The text comes back under the key the page reads, as if typed there.
        shadowOf(page).receiveResult(input, Activity.RESULT_OK, new Intent().putExtra(MultiInputActivity.REQUEST_RESULT_KEY, text));
    }

    /** Taps the view showing the text. */
    private static boolean tap(View view, String text) {
        // Depth-first: a matching TextView returns its own performClick result, and a false one
        // lets the search go on to later siblings.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
            return view.performClick();
        // The instanceof check stops the loop at leaf views; a layout with two TextViews is
        // searched child 0, then child 1.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tap(((ViewGroup) view).getChildAt(i), text))
                return true;
        }
        // Nothing under this view matched and accepted the click.
        return false;
    }

    private static void saveAndWait(final Activity edit) throws Exception {
        // The wait ends only when the page is finishing, so a refused save never ends it.
        edit.findViewById(R.id.toolbar_right_button).performClick();
        TestApp.idleUntil(new TestApp.Condition() {
            @Override
            public boolean holds() {
                return edit.isFinishing();
            }
        });
    }

    private static void waitForRows(final RecyclerView list, final int rows) throws Exception {
        TestApp.idleUntil(new TestApp.Condition() {
            @Override
            public boolean holds() {
                // Counts rows laid out as child views, not the adapter's items.
                return list.getChildCount() == rows;
            }
        });
    }

    @Test
    public void savingAnEditedNameSexAndTagsChangesTheMemberAndTheMineTabShowsIt() throws Exception {
        View mine = openMine();
        assertEquals("13800000001", text(mine, R.id.tv_phone));
        assertEquals("我的小区", text(mine, R.id.tv_bind_community));
        mine.findViewById(R.id.rl_mimeinfo).performClick();
        EditMyInfoActivity edit = next(home.get(), EditMyInfoActivity.class);
        // The job is never edited here, so the save must keep it, as checked below.
        assertEquals("教师", text(edit.getWindow().getDecorView(), R.id.tv_job));

        input(edit, R.id.rl_username, "老王");
        edit.findViewById(R.id.rl_sex).performClick();
        // The dialog's second option; below it is stored as memberSex "1".
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "选项2");
        edit.findViewById(R.id.rl_tag).performClick();
        // Peeked rather than taken, so next can still consume it while pick keeps the request to
        // answer later.
        Intent pick = shadowOf(edit).peekNextStartedActivity();
        PersonTagActivity tags = next(edit, PersonTagActivity.class);
        RecyclerView grid = (RecyclerView) tags.findViewById(R.id.rv_tag);
        assertEquals(12, grid.getAdapter().getItemCount());
        // the rows drawn again (a refresh) keep the seeded two selected once each
        grid.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        // the seeded two are checked, so a third is the last one taken
        for (int i = 0; i < 2; i++) {
            // Two taps: the first makes the third choice, the second would be a fourth and is
            // refused with the toast below.
            grid.getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("最多只能选择三个爱好", ShadowToast.getTextOfLatestToast());
        tags.findViewById(R.id.toolbar_right_button).performClick();
        // The tag page's result reaches the edit page under the request it started.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, shadowOf(tags).getResultIntent());
        // The chosen tags are shown joined by single spaces.
        assertEquals("摄影 运动 美食", text(edit.getWindow().getDecorView(), R.id.tv_tag));

        saveAndWait(edit);
        // The backend's member 1 must hold every edit and the unedited job as it was.
        Member member = backend.state.members.get("1");
        assertEquals("老王", member.memberName);
        assertEquals("1", member.memberSex);
        assertEquals("摄影 运动 美食", member.memberTags);
        assertEquals("教师", member.memberVocation);
        // Pausing and resuming home makes the tab ask for the profile again, so the saved name
        // appears.
        home.pause().resume();
        showsName("老王");
    }

    @Test
    public void savingWithARequiredFieldEmptyIsRefused() throws Exception {
        // Null tags leave a required field empty.
        EditMyInfoActivity edit = openEdit("小李", null);
        input(edit, R.id.rl_username, "李小姐");
        edit.findViewById(R.id.toolbar_right_button).performClick();
        // no tags: the emptied message, and nothing is sent
        assertEquals("", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        // Still the seeded name, so the backend received no save.
        assertEquals("海景老王", backend.state.members.get("1").memberName);
    }

    @Test
    public void anAvatarFromTheAlbumIsUploadedOnSave() throws Exception {
        EditMyInfoActivity edit = openEdit("海景老王", "摄影");
        edit.findViewById(R.id.rl_head).performClick();
        // The dialog's second option leads to the album picker, whose answer is given next.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "选项2");
        // One picked path comes back; the page then asks for a crop.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                MultiImageSelectorActivity.EXTRA_RESULT, new ArrayList<String>(Collections.singletonList("/sdcard/me.png"))));
        // the system cropper's part: it writes the square picture where it was asked to
        Intent crop = shadowOf(edit).getNextStartedActivity();
        // Writes to the file named by the crop request's output Uri, so a non-empty picture is
        // there when the crop returns.
        FileOutputStream out = new FileOutputStream(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        out.close();
        // With null data the page can only use the file written above.
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, null);

        saveAndWait(edit);
        String iconUrl = backend.state.members.get("1").iconUrl;
        // The upload stores a URL under the backend's upload path, and the cache gets the same
        // URL.
        assertTrue(iconUrl.startsWith(backend.getUrl() + "/WeiLe/upload/"));
        assertEquals(iconUrl, UserCache.getInstance().getUserInfo().getIconUrl());
    }

    @Test
    public void aNewMemberWithNothingSetYetOpensEditMyInfo() throws Exception {
        // An empty profile, as for a member who has set nothing; the page must still open, with an
        // empty name.
        UserCache.getInstance().setUserInfo(new UserInfoEntity());
        Activity host = open(Activity.class, null);
        EditMyInfoActivity.start(host);
        EditMyInfoActivity edit = next(host, EditMyInfoActivity.class);
        assertEquals("", text(edit.getWindow().getDecorView(), R.id.tv_name));
    }

    @Test
    public void aPictureWhoseCropIsCancelledIsNotUploadedAndTheNameIsStillSaved() throws Exception {
        EditMyInfoActivity edit = openEdit("海景老王", "摄影");
        input(edit, R.id.rl_username, "老王");
        edit.findViewById(R.id.rl_head).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "选项2");
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                MultiImageSelectorActivity.EXTRA_RESULT, new ArrayList<String>(Collections.singletonList("/sdcard/me.png"))));
        // The crop is answered with a cancel, so no picture is ready at save time.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        saveAndWait(edit);
        // The save still sends the edited name.
        assertEquals("老王", backend.state.members.get("1").memberName);
    }

    @Test
    public void aProfileAnswerAfterTheMineTabIsGoneIsKeptAndDrawsNothing() throws Exception {
        openMine();
        // Emptied so the wait below can end only once a new profile answer is written.
        UserCache.getInstance().setUserInfo(new UserInfoEntity());
        home.pause().resume(); // asks for the profile again
        // Destroyed right after asking, so the answer may arrive with no tab left to draw into.
        home.pause().stop().destroy();
        // Removed so tearDown does not destroy it a second time.
        opened.remove(home);
        TestApp.idleUntil(new TestApp.Condition() {
            @Override
            public boolean holds() {
                // The late answer is still stored in the cache.
                return "海景老王".equals(UserCache.getInstance().getUserInfo().getMemberName());
            }
        });
    }

    @Test
    public void myVouchersListsTheMembersVouchers() throws Exception {
        openMine().findViewById(R.id.rl_ticket).performClick();
        MyVouchersActivity vouchers = next(home.get(), MyVouchersActivity.class);
        waitForRows(vouchers.recyclerView, 4); // the transfer header and three vouchers
        // Index 1 skips the header row.
        View first = vouchers.recyclerView.getChildAt(1);
        assertEquals("海景便利店满20减5", text(first, R.id.tv_vouchersName));
        assertEquals("5.00", text(first, R.id.tv_vouchersMoney));
        assertEquals("满20元使用", text(first, R.id.tv_useLimit));
        // The third voucher, at index 3, reads as used.
        assertEquals("已使用", text(vouchers.recyclerView.getChildAt(3), R.id.tv_day_out));
    }

    @Test
    public void theMessageHubShowsTheLatestOfEachKindAndAListOpensItsOrder() throws Exception {
        // a refund asked for (the refund page's request): the server writes a message about the order
        Map<String, String> refund = new HashMap<String, String>();
        refund.put("orderId", "201605200001");
        refund.put("reason", "买错了");
        // Calls the backend act directly, so the order message exists before the hub asks for
        // messages.
        backend.acts.get("requestApplyBackProvidersMenuOrder").handle(new Call("", session, refund, null, false, null));
        Activity host = open(Activity.class, null);
        PushMsgActivity.start(host);
        final PushMsgActivity hub = next(host, PushMsgActivity.class);
        TestApp.idleUntil(new TestApp.Condition() {
            @Override
            public boolean holds() {
                // Waits until the order line leaves its placeholder text, so the hub's answer has
                // been drawn.
                return !"订单消息".equals(text(hub.getWindow().getDecorView(), R.id.tv_ordermsg));
            }
        });
        View screen = hub.getWindow().getDecorView();
        assertEquals("欢迎来到邻居，和邻里一起分享生活。", text(screen, R.id.tv_sysmsg));
        assertEquals("海景便利店：退单申请已提交", text(screen, R.id.tv_ordermsg));
        assertEquals("五常大米5kg拼团成功，等待发货", text(screen, R.id.tv_groupbuymsg));

        hub.findViewById(R.id.ll_order).performClick();
        MsgInfoActivity list = next(hub, MsgInfoActivity.class);
        // Only the one message written for the refund.
        waitForRows(list.recyclerView, 1);
        View row = list.recyclerView.getChildAt(0);
        assertEquals("退单申请已提交", text(row, R.id.tv_title));
        // The content ends with the order number, the same id the row then opens.
        assertEquals("海景便利店：退单申请已提交 订单号为:201605200001", text(row, R.id.tv_msgcontent));
        row.findViewById(R.id.ll_order).performClick();
        Intent order = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        // The order page receives the order id in its launch parameter.
        assertEquals("201605200001", ((OrderDetailActivity.LaunchParam) order.getSerializableExtra("EXTRA_LAUNCHER_PARAM")).orderId);
    }
}
