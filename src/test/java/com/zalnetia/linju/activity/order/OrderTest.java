/*
 * Follows member 1's orders through creation, payment, the detail page's cancel, receipt and
 * refund actions and the order list, under Robolectric against a backend started by TestApp. setUp
 * logs member 1 in, caches a phone number and community 1, takes the backend's first order as
 * seeded and works out tomorrow's date in the day format the delivery times use. Tests either
 * build a new order with openCreate and fill, or change seeded's fields and open its detail with
 * openDetail, then check the screen and the backend state. PayTask.setAnswer sets each payment's
 * outcome and tearDown clears it; with none set, a payment ends in the cancel toast.
 */
package com.zalnetia.linju.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pixplicity.easyprefs.library.Prefs;
import com.zalnetia.core.request.SessionManager;
import com.zalnetia.linju.R;
import com.zalnetia.linju.account.UserCache;
import com.zalnetia.linju.activity.haolinju.UseMyVouchersActivity;
import com.zalnetia.linju.entity.common.UserInfoEntity;
import com.zalnetia.linju.entity.haolinju.GoodsItemEntity;
import com.zalnetia.linju.entity.mime.CommunitysItemEntity;
import com.zalnetia.linju.entity.order.DeliveryTimeEntity;
import com.zalnetia.linju.fragment.order.OrderListFragment;
import com.zalnetia.linju.net.ServerConfig;
import com.zalnetia.linju.session.CommunitySession;
import com.zalnetia.server.Act;
import com.zalnetia.server.ActError;
import com.zalnetia.server.BackendServer;
import com.zalnetia.server.Call;
import com.zalnetia.server.Order;
import com.zalnetia.server.Session;
import com.zalnetia.testutil.HostActivity;
import com.zalnetia.testutil.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** Member 1 orders from shop 1, pays through the Alipay stand-in and follows the order. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    private BackendServer backend;
    /**
     * The backend's first order; tests change its fields before opening its detail and read them
     * afterwards.
     */
    private Order seeded;
    /**
     * Tomorrow as yyyy-MM-dd, used as the only delivery day and in the expected time.
     */
    private String tomorrow;

    @Before
    public void setUp() throws Exception {
        backend = TestApp.start();
        Session session = backend.state.newSession();
        session.memberId = "1";
        // Requests from here on run as member 1.
        SessionManager.getInstance().saveSession(session.id, false, session.key);
        UserInfoEntity user = new UserInfoEntity();
        user.setMemberNo("13800000001");
        UserCache.getInstance().setUserInfo(user);
        CommunitysItemEntity community = new CommunitysItemEntity();
        community.setNeighbourhoodsId("1");
        community.setNeighbourhoodsName("海景花园");
        // The community name begins the order address, as in 海景花园 3栋502 below.
        CommunitySession.getInstance().setCommunity(community);
        seeded = backend.state.orders.get(0);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, 1);
        tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
    }

    @After
    public void tearDown() {
        // Cleared so one test's payment answer cannot reach the next.
        PayTask.setAnswer(null);
        TestApp.stop();
    }

    @Test
    public void anOrderSendsTheCartTimeAddressAndVoucherAndStaysUnpaidWhenThePaymentIsCancelled() throws Exception {
        OrderCreateActivity create = openCreate(tomorrow);
        fill(create);
        create.findViewById(R.id.ll_vouchers_select).performClick();
        // The voucher page is started for result; its intent is kept to answer that request.
        Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
        final UseMyVouchersActivity vouchers = open(UseMyVouchersActivity.class, pick);
        // The list gets its adapter only once it is filled, so this waits for the vouchers.
        TestApp.idleUntil(new TestApp.Condition() {
            @Override
            public boolean holds() {
                return ((ListView) vouchers.findViewById(R.id.lv_vouchers)).getAdapter() != null;
            }
        });
        ListView list = (ListView) vouchers.findViewById(R.id.lv_vouchers);
        // 502 needs 50 yuan, 503 is used
        assertEquals(1, list.getAdapter().getCount());
        // Picks the single usable voucher, 501.
        list.performItemClick(null, 0, 0);
        // The page's own result code and intent go back, as the system would pass them.
        shadowOf(create).receiveResult(pick, shadowOf(vouchers).getResultCode(), shadowOf(vouchers).getResultIntent());

        // 3 × 6000 + 1 × 3500 = 21500, shown as ￥21.50; less the 5.00 voucher that leaves ￥16.50.
        assertEquals("￥21.50", text(create, R.id.tv_goods_total_price));
        assertEquals("抵用券抵5.00元", text(create, R.id.tv_order_voucher_price));
        assertEquals("￥16.50", text(create, R.id.tv_final_need_pay_price));

        create.findViewById(R.id.btn_pay_submit).performClick();
        // No payment answer is set, so the payment ends cancelled.
        waitForToast("支付取消");
        // The new order is at index 1; index 0 is the seeded one.
        Order order = backend.state.orders.get(1);
        assertEquals("102", order.goodsList.get(0).goodsId);
        assertEquals(3, order.goodsList.get(0).quantity);
        assertEquals("201", order.goodsList.get(1).goodsId);
        // The first slot of the only day is the one sent.
        assertEquals(tomorrow + " 09:00-11:00", order.expectTime);
        // Community name, a space, then the room typed in fill.
        assertEquals("海景花园 3栋502", order.address);
        assertEquals("501", order.vouchersUserId);
        // Status 2 is the value the cancel test seeds for an unpaid order.
        assertEquals(2, order.status);
        // The voucher is marked 2 once put on the order, though the payment was cancelled.
        assertEquals(2, backend.state.vouchers.get(0).status);
    }

    @Test
    public void payingAgainReusesTheOrderAndASuccessOpensItsDetailAndTheBuyerIsKept() throws Exception {
        OrderCreateActivity create = openCreate(tomorrow);
        fill(create);
        create.findViewById(R.id.btn_pay_submit).performClick();
        waitForToast("支付取消");
        // Cleared so the next wait sees only toasts from the second attempt.
        ShadowToast.reset();

        // An answer whose resultStatus is 9000, which ends in the success toast below.
        PayTask.setAnswer("resultStatus={9000};memo={};result={}");
        create.findViewById(R.id.btn_pay_submit).performClick();
        waitForToast("支付成功");
        // Still two orders: the second submit pays the order made by the first.
        assertEquals(2, backend.state.orders.size());
        Intent detail = shadowOf(create).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(backend.state.orders.get(1).orderId,
                ((OrderDetailActivity.LaunchParam) detail.getSerializableExtra("EXTRA_LAUNCHER_PARAM")).orderId);
        // The create page closes after opening the detail.
        assertTrue(create.isFinishing());

        // the next order starts with the buyer's name and room
        OrderCreateActivity next = openCreate(tomorrow);
        assertEquals("王先生", text(next, R.id.et_contact_name));
        assertEquals("3栋502", text(next, R.id.et_room_info));
    }

    @Test
    public void anOrderWithNoDeliveryTimeIsRefused() throws Exception {
        // An empty delivery time list.
        OrderCreateActivity create = openCreate(null);
        fill(create);
        // The button is disabled, yet performClick still calls its listener, so the page's own
        // check is what is tested.
        assertTrue(!create.findViewById(R.id.btn_pay_submit).isEnabled());
        create.findViewById(R.id.btn_pay_submit).performClick();
        assertEquals("请选择送达时间", ShadowToast.getTextOfLatestToast());
        // Only the seeded order exists.
        assertEquals(1, backend.state.orders.size());
    }

    @Test
    public void cancellingAnUnpaidOrderCancelsItAndHidesItsButtons() throws Exception {
        // Status 2 shows the order as unpaid, with a pay button.
        seeded.status = 2;
        OrderDetailActivity detail = openDetail("待支付");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_order_pay).getVisibility());
        detail.findViewById(R.id.btn_order_cancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForTitle(detail, "已取消");
        // The backend holds status 6 after the cancel.
        assertEquals(6, seeded.status);
        assertEquals(View.GONE, detail.findViewById(R.id.btn_order_cancel).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_order_pay).getVisibility());
    }

    @Test
    public void confirmingReceiptCompletesTheOrder() throws Exception {
        OrderDetailActivity detail = openDetail("配送中");
        // The seeded order's total.
        assertEquals("￥22.00", text(detail, R.id.tv_total_price));
        detail.findViewById(R.id.btn_order_query_delivery).performClick();
        waitForTitle(detail, "已完成");
        // The backend holds status 5 after the receipt.
        assertEquals(5, seeded.status);
        assertEquals(View.GONE, detail.findViewById(R.id.btn_order_query_delivery).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_order_charge_back).getVisibility());
    }

    @Test
    public void aRefundAppliedForAndCancelledReturnsTheOrderToItsState() throws Exception {
        OrderDetailActivity detail = openDetail("配送中");
        detail.findViewById(R.id.btn_order_charge_back).performClick();
        // The refund form opens for result; its intent answers that request later.
        Intent reback = shadowOf(detail).getNextStartedActivityForResult().intent;
        OrderRebackActivity form = open(OrderRebackActivity.class, reback);
        assertEquals("￥22.00", text(form, R.id.tv_refund_amount));
        ((EditText) form.findViewById(R.id.et_reason)).setText("送错了");
        form.findViewById(R.id.btn_submit).performClick();
        waitForToast("申请退单成功");
        // Passing the form's result code back lets the detail show the pending refund below.
        shadowOf(detail).receiveResult(reback, shadowOf(form).getResultCode(), null);
        waitForTitle(detail, "退单申请中");
        assertEquals("送错了", text(detail, R.id.tv_reason));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_order_charge_back_cancel).getVisibility());

        // no receipt while the refund is pending
        detail.findViewById(R.id.btn_order_query_delivery).performClick();
        waitForToast("退单处理中，不能确认收货");

        detail.findViewById(R.id.btn_order_charge_back_cancel).performClick();
        waitForTitle(detail, "配送中");
        // Cancelling clears the refund flag and puts back status 3, the delivering state it had.
        assertEquals(0, seeded.isApplyBackOrder);
        assertEquals(3, seeded.status);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_order_charge_back).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_order_charge_back_cancel).getVisibility());
    }

    @Test
    public void anOrderPastItsTimeWithNoGoodsListIsShownAndNotAskedForAgainAndAgain() throws Exception {
        // Status 1, no goods list, and an auto time one minute (60000 ms) in the past.
        seeded.status = 1;
        seeded.goodsList = null;
        seeded.autoTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 60000));
        final AtomicInteger asks = new AtomicInteger();
        final Act details = backend.acts.get("requestProvidersMenuOrderDetails");
        // Wraps the detail act to count calls, then answer as the original does.
        backend.acts.register("requestProvidersMenuOrderDetails", new Act() {
            @Override
            public Object handle(Call call) throws ActError {
                asks.incrementAndGet();
                return details.handle(call);
            }
        });
        OrderDetailActivity detail = openDetail("待接单");
        // A null goods list shows as zero items.
        assertEquals("0件", text(detail, R.id.tv_total_number));
        // The first second lets the opening requests settle; the next must add none, so the page
        // is not asking again and again.
        idleFor(1000);
        int asked = asks.get();
        idleFor(1000);
        assertEquals(asked, asks.get());
    }

    @Test
    public void aUnionPayPaymentWhoseGatewayCannotBeReachedFails() throws Exception {
        seeded.status = 2;
        seeded.payment = "5";
        seeded.expectTime = tomorrow + " 09:00-11:00";
        OrderDetailActivity detail = openDetail("待支付");
        // the pay gateway (under the server setting) is no longer reached; the acts still are
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        closed.close();
        // The pay gateway's base now points at that closed port.
        ServerConfig.serviceUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/WeiLe";
        detail.findViewById(R.id.btn_order_pay).performClick();
        // The request's failure reason is shown in the toast.
        waitForToast("支付失败，原因：网络请求失败");
    }

    @Test
    public void theOrderListShowsTheOrdersOpensOneAndFollowsItsChange() throws Exception {
        final HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        // The list fragment goes into a host page and the commit runs at once, so its views exist
        // before the wait.
        host.getSupportFragmentManager().beginTransaction().add(R.id.layout_root, new OrderListFragment()).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        TestApp.idleUntil(new TestApp.Condition() {
            @Override
            public boolean holds() {
                return rows(host).getChildCount() > 0;
            }
        });
        View row = rows(host).getChildAt(0);
        assertEquals("配送中", text(row, R.id.tv_status));
        // Names with counts joined by a comma and two spaces; 2 + 1 + 1 gives the 4 items below.
        assertEquals("矿泉水x2,  抽纸x1,  鲜牛奶x1", text(row, R.id.tv_good_list_name));
        assertEquals("￥22.00", text(row, R.id.tv_total_price));
        assertEquals("共4件", text(row, R.id.tv_total_number));
        // Loading the orders records in the preferences that the member has one.
        assertTrue(Prefs.getBoolean("hasOrder", false));

        row.performClick();
        // A row tap starts the seeded order's detail.
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(seeded.orderId,
                ((OrderDetailActivity.LaunchParam) detail.getSerializableExtra("EXTRA_LAUNCHER_PARAM")).orderId);

        OrderDetailActivity opened = open(OrderDetailActivity.class, detail);
        waitForTitle(opened, "配送中");
        opened.findViewById(R.id.btn_order_query_delivery).performClick();
        waitForTitle(opened, "已完成");
        TestApp.idleUntil(new TestApp.Condition() {
            @Override
            public boolean holds() {
                // The list shows the new status without being reopened.
                return "已完成".equals(text(rows(host).getChildAt(0), R.id.tv_status));
            }
        });
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Creates, starts and resumes the page; nothing here destroys it later.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static RecyclerView rows(Activity host) {
        // The list's rows sit in the view with this id.
        return (RecyclerView) host.findViewById(R.id.swipe_target);
    }

    /** 3 milk and 1 crisps (21.50 yuan), to be delivered on the given day (none when null). */
    private OrderCreateActivity openCreate(String day) throws Exception {
        // Goods as the shop would pass them: 3 of 102 at 6000 and 1 of 201 at 3500.
        List<GoodsItemEntity> goods = new Gson().fromJson("[{\"goodsId\":\"102\",\"name\":\"鲜牛奶\",\"price\":\"6000\",\"cart_nums\":3},"
                + "{\"goodsId\":\"201\",\"name\":\"薯片\",\"price\":\"3500\",\"cart_nums\":1}]",
                new TypeToken<List<GoodsItemEntity>>() {
                }.getType());
        // A null day gives an empty delivery list, so the page has no time to offer.
        List<DeliveryTimeEntity> times = day == null ? new ArrayList<DeliveryTimeEntity>()
                : new Gson().<List<DeliveryTimeEntity>>fromJson("[{\"day\":\"" + day + "\",\"time\":[\"09:00-11:00\",\"18:00-20:00\"]}]",
                new TypeToken<List<DeliveryTimeEntity>>() {
                }.getType());
        Activity shop = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain page launches the create page; the intent it started is then opened.
        OrderCreateActivity.launch(shop, 39297, "1", "海景便利店", times, goods);
        Intent intent = shadowOf(shop).getNextStartedActivityForResult().intent;
        return open(OrderCreateActivity.class, intent);
    }

    private static void fill(OrderCreateActivity create) {
        ((EditText) create.findViewById(R.id.et_contact_name)).setText("王先生");
        ((EditText) create.findViewById(R.id.et_room_info)).setText("3栋502");
    }

    private OrderDetailActivity openDetail(String title) throws Exception {
        // Starts the detail from a plain page and waits until the title shows the expected state,
        // so the order has loaded.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        OrderDetailActivity.LaunchParam param = new OrderDetailActivity.LaunchParam();
        param.orderId = seeded.orderId;
        OrderDetailActivity.start(caller, param);
        OrderDetailActivity detail = open(OrderDetailActivity.class, shadowOf(caller).getNextStartedActivity());
        waitForTitle(detail, title);
        return detail;
    }

    private static void idleFor(long millis) throws Exception {
        // Runs the main looper every 10 ms for the given wall-clock time, so answers arriving in
        // that span are handled.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void waitForTitle(final Activity activity, final String title) throws Exception {
        TestApp.idleUntil(new TestApp.Condition() {
            @Override
            public boolean holds() {
                // The title is re-read each time, so the wait sees the latest drawn state.
                return title.equals(text(activity, R.id.toolbar_title));
            }
        });
    }

    private static void waitForToast(final String toast) throws Exception {
        TestApp.idleUntil(new TestApp.Condition() {
            @Override
            public boolean holds() {
                // Compares only the latest toast, so an earlier one with the same text also ends
                // the wait.
                return toast.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private static String text(Activity activity, int id) {
        // Overloads for a page and for any view; both throw on a missing id or a non-text view.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
