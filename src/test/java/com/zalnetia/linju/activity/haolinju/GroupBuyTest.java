/*
 * Robolectric tests drive the group-buy screens (activity detail, joining or starting a group,
 * order creation, order detail, order list and the shop's group-buy list) against the in-process
 * server from TestApp.start, then check both what the screens show and what the server's state
 * recorded. setUp saves a server session for member 1 in SessionManager and fills the user and
 * community caches before any screen opens, and tearDown stops the server. Screens are opened as
 * the app opens them: a plain caller activity runs the screen's static start, and the intent
 * captured from the caller's shadow builds the real activity. Server replies come back
 * asynchronously, so helpers poll with TestApp.idleUntil until a text, toast or row count appears.
 * join adds other members' orders by calling the server's act directly, with no screen involved.
 */
package com.zalnetia.linju.activity.haolinju;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.zalnetia.core.request.SessionManager;
import com.zalnetia.core.util.ImageUtils;
import com.zalnetia.linju.R;
import com.zalnetia.linju.account.UserCache;
import com.zalnetia.linju.activity.mime.MyGroupBuyActivity;
import com.zalnetia.linju.activity.order.GroupOrderDetailActivity;
import com.zalnetia.linju.activity.order.TogetherOrderCreateActivity;
import com.zalnetia.linju.entity.common.UserInfoEntity;
import com.zalnetia.linju.entity.mime.CommunitysItemEntity;
import com.zalnetia.linju.fragment.order.PinGroupOrderListFragment;
import com.zalnetia.linju.session.CommunitySession;
import com.zalnetia.server.ActError;
import com.zalnetia.server.BackendServer;
import com.zalnetia.server.Call;
import com.zalnetia.server.GroupBuy;
import com.zalnetia.server.Session;
import com.zalnetia.testutil.HostActivity;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** Member 1 of community 1 and the group buys of shop 1 (activity 11 runs, needs 2 pieces). */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyTest {

    /**
     * The server for the current test; tests read and edit its state (groupOrders, groupBuys)
     * directly to set up cases and to check what the screens sent.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // Started first so the session created below belongs to this server's state.
        backend = TestApp.start();
        // the plain pipeline: ImageUtils.initFresco's OkHttp one keeps ProgressDialog from inflating here
        Fresco.initialize(RuntimeEnvironment.getApplication());
        ImageUtils.tagKey = R.id.image_tag_key;
        // A server-side session for member 1, saved in SessionManager by id and key so the app's
        // requests are made as that member.
        Session session = backend.state.newSession();
        session.memberId = "1";
        SessionManager.getInstance().saveSession(session.id, false, session.key);
        UserInfoEntity user = new UserInfoEntity();
        user.setMemberNo("13800000001");
        UserCache.getInstance().setUserInfo(user);
        CommunitysItemEntity community = new CommunitysItemEntity();
        community.setNeighbourhoodsName("海景花园");
        CommunitySession.getInstance().setCommunity(community);
    }

    @After
    public void tearDown() {
        // Stops the server started in setUp.
        TestApp.stop();
    }

    @Test
    public void theActivityDetailShowsItsPriceStatusAndTimeLeft() throws Exception {
        // openDetail returns only once btn_simple is enabled, which is used as the sign that the
        // activity's data has loaded.
        GoodspDetailActivity detail = openDetail("11");
        assertEquals("阳光玫瑰葡萄", text(detail, R.id.tv_name));
        assertEquals("拼团价:￥39.90/件", text(detail, R.id.tv_p_price));
        assertEquals("差2件", text(detail, R.id.tv_status));
        assertEquals("2件团", text(detail, R.id.tv_group_count));
        // the activity ends 48 hours after the server started
        String left = text(detail, R.id.tv_time);
        // The countdown may or may not have ticked once since the server started, so either just
        // under 48 hours or exactly 2 days passes; the actual text is the failure message.
        assertTrue(left, left.startsWith("1天23小时59分") || left.equals("2天0小时0分0秒"));
    }

    @Test
    public void startingAGroupMakesTheUserItsFirstMemberAndASecondMemberFormsIt() throws Exception {
        // Waiting for the 我要开团 label also proves member 1 holds no order in activity 11 yet.
        Activity participate = openParticipate("11", "我要开团");
        participate.findViewById(R.id.btn_join).performClick();
        // openCreate takes the intent the join button started and fills in the contact name and
        // room.
        TogetherOrderCreateActivity create = openCreate(participate);
        // One piece at the group price.
        assertEquals("￥39.90", text(create, R.id.tv_single_price));
        create.findViewById(R.id.btn_pay_submit).performClick();
        // The submit ends in a 支付取消 toast; by then the server already holds the new order.
        waitForToast("支付取消");

        // Index 2: the new order is the third in the server's list, after the two it held before.
        GroupBuy.Order order = backend.state.groupOrders.get(2);
        assertEquals("1", order.memberId);
        // Category "1" is the group order; the buying-alone test below expects "2".
        assertEquals("1", order.orderCategory);
        // Prices are kept in thousandths of a yuan: 39.90 yuan for one piece is 39900.
        assertEquals(39900, order.price);
        // Status 9 is the unpaid state the detail below shows as 待支付; the receipt tests expect 4
        // for a completed order.
        assertEquals(9, order.status);
        // an unpaid order opens its detail, where the user is the group's first member
        GroupOrderDetailActivity detail = Robolectric.buildActivity(GroupOrderDetailActivity.class,
                shadowOf(create).getNextStartedActivity()).setup().get();
        waitForText(detail, R.id.tv_order_status, "待支付");
        // The group needs 2 pieces and only 1 is ordered, so it is 1 short.
        assertEquals("还差1件成团", text(detail, R.id.tv_group_progress));
        assertEquals("海景老王", text(detail, R.id.tv_members));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_order_pay).getVisibility());

        // Member 2 orders 1 piece through the server, making 2 pieces in all.
        join("2", "11", "1");
        // Opened by order id this time; the intent is taken from the detail's shadow.
        ParticipateGroupActivity.startByOrderId(detail, order.orderId);
        Activity group = Robolectric.buildActivity(ParticipateGroupActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // With 1 + 1 pieces the group reaches its 2 and is formed.
        waitForText(group, R.id.tv_group_progress, "已成团，已有2人参团");
        assertEquals("海景老王、小李", text(group, R.id.tv_members));
        // Member 1 already holds an order here, so the button reads 已参团.
        assertEquals("已参团", text(group, R.id.btn_join));
    }

    @Test
    public void joiningAGroupTwiceIsRefused() throws Exception {
        // Activity 12's button already reads 已参团: member 1 holds an order there before the test
        // starts.
        Activity participate = openParticipate("12", "已参团");
        participate.findViewById(R.id.btn_join).performClick();
        // The client refuses on its own with a toast and starts no screen.
        assertEquals("您已参加过此团购活动", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(participate).getNextStartedActivity());
        try {
            // The server refuses too by throwing ActError; if handle returns, the AssertionError
            // is not caught by the ActError catch and fails the test.
            join("1", "12", "1");
            throw new AssertionError("joined twice");
        } catch (ActError e) {
            assertEquals("很抱歉,您已参加过此团购活动", e.getMessage());
        }
    }

    @Test
    public void buyingAloneUsesTheAlonePrice() throws Exception {
        GoodspDetailActivity detail = openDetail("11");
        // Looked up from the decor view, as openDetail's wait does.
        detail.getWindow().getDecorView().findViewById(R.id.btn_simple).performClick();
        TogetherOrderCreateActivity create = openCreate(detail);
        // The alone price, 49.90, against the group price of 39.90.
        assertEquals("￥49.90", text(create, R.id.tv_single_price));
        // One tap raises the quantity from 1 to 2: 2 × 49.90 = 99.80.
        create.findViewById(R.id.btn_buy_number_add).performClick();
        assertEquals("￥99.80", text(create, R.id.tv_final_need_pay_price));
        create.findViewById(R.id.btn_pay_submit).performClick();
        waitForToast("支付取消");
        // Again the third order in the server's list.
        GroupBuy.Order order = backend.state.groupOrders.get(2);
        assertEquals("2", order.orderCategory);
        assertEquals(2, order.quantity);
        // 99.80 yuan in thousandths of a yuan.
        assertEquals(99800, order.price);
    }

    @Test
    public void confirmingReceiptCompletesTheGroupOrder() throws Exception {
        // Opened straight from a launcher param under EXTRA_LAUNCHER_PARAM carrying the id of an
        // order the server holds at start, so no caller activity is needed.
        GroupOrderDetailActivity.GroupOrderDetailParam param = new GroupOrderDetailActivity.GroupOrderDetailParam();
        param.orderId = "G201605200001";
        GroupOrderDetailActivity detail = Robolectric.buildActivity(GroupOrderDetailActivity.class,
                new Intent().putExtra("EXTRA_LAUNCHER_PARAM", param)).setup().get();
        // That order starts in a formed group, waiting for receipt.
        waitForText(detail, R.id.tv_order_status, "待收货");
        assertEquals("已成团", text(detail, R.id.tv_group_progress));
        detail.findViewById(R.id.btn_order_receive).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForText(detail, R.id.tv_order_status, "已完成");
        // The order held at index 0 is the one shown; 4 is the completed status.
        assertEquals(4, backend.state.groupOrders.get(0).status);
        // The receive button hides once the order is complete.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_order_receive).getVisibility());
    }

    @Test
    public void theGroupOrderListShowsTheUsersOrdersOrItsEmptyState() throws Exception {
        // openList hosts PinGroupOrderListFragment and returns once rows or the empty view show.
        final HostActivity host = openList();
        View row = rows(host).getChildAt(0);
        assertEquals("待收货", text(row, R.id.tv_status));
        // 59.00 yuan, held as 59000 on the server.
        assertEquals("￥59.00", text(row, R.id.tv_total_price));
        // A single row, though the server holds more than one group order.
        assertEquals(1, rows(host).getAdapter().getItemCount());

        // With no orders on the server, a fresh list lands on its empty view; none_image is a
        // TextView carrying the empty message.
        backend.state.groupOrders.clear();
        final HostActivity empty = openList();
        assertEquals("暂时没有相关的订单", text(empty, R.id.none_image));
    }

    @Test
    public void aRowWithNoImageConfirmsTheOrderItShowedWhenTapped() throws Exception {
        // An empty picture list rather than none, so the row for that order is built with no
        // image.
        backend.state.groupBuys.get(1).mainImg = new ArrayList<String>(); // activity 12, the user's order's
        HostActivity host = openList();
        // Opens the receipt confirmation for the first row's order; the dialog stays open across
        // the reload below.
        rows(host).getChildAt(0).findViewById(R.id.bt_receive).performClick();
        // a new order comes in on top of the list before the receipt is confirmed
        join("1", "11", "1");
        ((PinGroupOrderListFragment) host.getSupportFragmentManager().getFragments().get(0)).setupData();
        // The new unpaid order now heads the list while the dialog is still showing.
        waitForText(host, R.id.tv_status, "待支付");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("确认收货成功");
        // The order confirmed is the one at index 0, which the row showed when tapped, not the new
        // top row.
        assertEquals(4, backend.state.groupOrders.get(0).status);
    }

    @Test
    public void theShopsListShowsItsStartedActivitiesAndMyGroupBuysMine() throws Exception {
        // A bare activity whose shadow records the intent the list's start sends.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        GroupBuyListActivity.start(caller, "1", "海景便利店");
        GroupBuyListActivity list = Robolectric.buildActivity(GroupBuyListActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // the first tab: the running activities (11, 12), not the ended one
        RecyclerView started = started(list);
        // Row 0 is activity 11, still 2 pieces short; row 1 is the already formed activity 12.
        assertEquals("阳光玫瑰葡萄", text(started.getChildAt(0), R.id.tv_title));
        assertEquals("差2件", text(started.getChildAt(0), R.id.tv_condition));
        assertEquals("已成团", text(started.getChildAt(1), R.id.tv_condition));

        MyGroupBuyActivity.start(caller);
        final Activity mine = Robolectric.buildActivity(MyGroupBuyActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // The list loads asynchronously, so the test waits for its first row.
        TestApp.idleUntil(new TestApp.Condition() {
            @Override
            public boolean holds() {
                return rows(mine).getChildCount() > 0;
            }
        });
        assertEquals("五常大米5kg", text(rows(mine).getChildAt(0), R.id.tv_title));
        // formed while the activity still runs
        assertEquals("拼团中", text(rows(mine).getChildAt(0), R.id.tv_state));
    }

    @Test
    public void theShopsListKeepsItsShopWhenRecreatedAndStopsCountingDownWhenClosed() throws Exception {
        // activity 11 has no picture
        backend.state.groupBuys.get(0).mainImg.clear();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        GroupBuyListActivity.start(caller, "1", "海景便利店");
        ActivityController<GroupBuyListActivity> list = Robolectric.buildActivity(GroupBuyListActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        // Waits for the first tab to load before recreating, so the recreate starts from a loaded
        // list.
        started(list.get());
        // as after a rotation
        list.recreate();
        // The reloaded tab shows activity 11 again, so the shop id survived recreation.
        assertEquals("阳光玫瑰葡萄", text(started(list.get()).getChildAt(0), R.id.tv_title));
        // After destroy, 2 seconds of main-looper time would cover a countdown tick; no next
        // scheduled task means nothing is left queued, so the countdown stopped.
        list.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    /** The list's first tab once its two running activities are shown. */
    private static RecyclerView started(GroupBuyListActivity list) throws Exception {
        // The tab is the fragment whose arguments carry position 1; if several match, the last one
        // is kept.
        RecyclerView tab = null;
        for (Fragment page : list.getSupportFragmentManager().getFragments()) {
            if (page.getArguments().getInt("position") == 1)
                tab = (RecyclerView) page.getView().findViewById(R.id.swipe_target);
        }
        // A final copy so the anonymous Condition can read it.
        final RecyclerView started = tab;
        TestApp.idleUntil(new TestApp.Condition() {
            @Override
            public boolean holds() {
                // Exactly 2 items: the running activities 11 and 12, without the ended one.
                return started.getAdapter().getItemCount() == 2;
            }
        });
        return started;
    }

    /**
     * Hosts a new order list fragment in HostActivity and returns once it has rows or shows its
     * empty view.
     */
    private HostActivity openList() throws Exception {
        final HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(R.id.layout_root, new PinGroupOrderListFragment()).commit();
        // Runs the commit now so the fragment's view exists before polling starts.
        host.getSupportFragmentManager().executePendingTransactions();
        TestApp.idleUntil(new TestApp.Condition() {
            @Override
            public boolean holds() {
                TextView none = (TextView) host.findViewById(R.id.none_image);
                // The empty view may not exist until the layout is inflated, hence the null check;
                // either outcome ends the wait.
                return rows(host).getChildCount() > 0 || (none != null && none.isShown());
            }
        });
        return host;
    }

    private static RecyclerView rows(Activity host) {
        // swipe_target is the RecyclerView id shared by the list screens used here.
        return (RecyclerView) host.findViewById(R.id.swipe_target);
    }

    /** Member memberId joins the group of the activity through the server's act. */
    private void join(String memberId, String activityId, String quantity) throws Exception {
        // A separate server session so the order is recorded under memberId, not under the app's
        // member 1.
        Session session = backend.state.newSession();
        session.memberId = memberId;
        Map<String, String> data = new HashMap<String, String>();
        data.put("providersGroupActivitiesId", activityId);
        data.put("orderCategory", "1");
        data.put("quantity", quantity);
        // The price matches the activity in thousandths of a yuan: 39900 for activity 11, 59000
        // for any other.
        data.put("price", "11".equals(activityId) ? "39900" : "59000");
        data.put("payment", "3");
        data.put("consignor", "小李");
        data.put("contactPhone", "13800000002");
        data.put("address", "海景花园 1栋101");
        // Calls the server's act handler directly; a refusal comes back as an ActError thrown from
        // handle, as joiningAGroupTwiceIsRefused shows.
        backend.acts.get("requestPurchaseProvidersGroup").handle(
                new Call("requestPurchaseProvidersGroup", session, data, "", false, null));
    }

    /**
     * Opens the goods detail as a caller would and waits until btn_simple is enabled, taken as the
     * sign its data has loaded.
     */
    private static GoodspDetailActivity openDetail(String id) throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        GoodspDetailActivity.start(caller, id);
        final GoodspDetailActivity detail = Robolectric.buildActivity(GoodspDetailActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        TestApp.idleUntil(new TestApp.Condition() {
            @Override
            public boolean holds() {
                return detail.getWindow().getDecorView().findViewById(R.id.btn_simple).isEnabled();
            }
        });
        return detail;
    }

    private static Activity openParticipate(String id, String button) throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ParticipateGroupActivity.start(caller, id);
        Activity participate = Robolectric.buildActivity(ParticipateGroupActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // The expected label doubles as a check of whether member 1 has already joined.
        waitForText(participate, R.id.btn_join, button);
        return participate;
    }

    /** The order screen the caller started, with a name and a room filled in. */
    private static TogetherOrderCreateActivity openCreate(Activity caller) {
        Intent intent = shadowOf(caller).getNextStartedActivity();
        TogetherOrderCreateActivity create = Robolectric.buildActivity(TogetherOrderCreateActivity.class, intent)
                .setup().get();
        ((EditText) create.findViewById(R.id.et_contact_name)).setText("王先生");
        ((EditText) create.findViewById(R.id.et_room_info)).setText("3栋502");
        return create;
    }

    /**
     * Idles until the view's text equals the expected one.
     */
    private static void waitForText(final Activity activity, final int id, final String text) throws Exception {
        TestApp.idleUntil(new TestApp.Condition() {
            @Override
            public boolean holds() {
                return text.equals(text(activity, id));
            }
        });
    }

    /**
     * Checks only the latest toast, so a later toast with different text hides an earlier match.
     */
    private static void waitForToast(final String toast) throws Exception {
        TestApp.idleUntil(new TestApp.Condition() {
            @Override
            public boolean holds() {
                return toast.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /**
     * Searches the decor view, so views outside the content area are found too.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * A missing id makes findViewById return null and the call throw NullPointerException.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
