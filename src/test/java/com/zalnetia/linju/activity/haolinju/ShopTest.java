/*
 * Robolectric tests of the shop as member 1 of community 1: the home screen's shop tab,
 * ShopActivity's menu (a category list, a goods list with section headers, and a cart with a
 * minimum order amount), and GoodDetailNewAcitvity, all run against the in-process server from
 * TestApp.start. The menu is opened through ShopActivity.start from a caller activity and polled
 * until its goods load. Helpers find a goods row by name by building row views from the list's
 * adapter and tapping their buttons. A detail is opened for a result, and returnFrom hands its
 * result code and intent back to the menu as the system would, so tests can check that the cart
 * carries over both ways.
 */
package com.zalnetia.linju.activity.haolinju;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnetia.core.request.SessionManager;
import com.zalnetia.linju.R;
import com.zalnetia.linju.activity.main.HomeActivity;
import com.zalnetia.linju.activity.order.OrderCreateActivity;
import com.zalnetia.linju.entity.haolinju.GoodsItemEntity;
import com.zalnetia.linju.entity.mime.CommunitysItemEntity;
import com.zalnetia.linju.fragment.haolinju.ShopHomeFragment;
import com.zalnetia.linju.session.CommunitySession;
import com.zalnetia.linju.view.HorizontalListView;
import com.zalnetia.server.BackendServer;
import com.zalnetia.server.Session;
import com.zalnetia.server.Shop;
import com.zalnetia.testutil.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/** The shop tab, the shop's menu with its cart, and a goods detail, for member 1 of community 1. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    /**
     * The server for the current test; tests edit its shops' categories and read its favourites.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // Started first so the session below belongs to this server.
        backend = TestApp.start();
        Session session = backend.state.newSession();
        session.memberId = "1";
        SessionManager.getInstance().saveSession(session.id, false, session.key);
        CommunitysItemEntity community = new CommunitysItemEntity();
        community.setNeighbourhoodsId("1");
        community.setNeighbourhoodsName("海景花园");
        CommunitySession.getInstance().setCommunity(community);
    }

    @After
    public void tearDown() {
        TestApp.stop();
    }

    @Test
    public void theShopTabShowsTheShopAndItsRecommendedGoods() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        final HomeActivity home = controller.get();
        // The shop name is loaded asynchronously; the wait ends once the tab shows it.
        TestApp.idleUntil(new TestApp.Condition() {
            @Override
            public boolean holds() {
                TextView name = (TextView) home.findViewById(R.id.tv_providers_name);
                return name != null && "海景便利店".equals(name.getText().toString());
            }
        });
        HorizontalListView recommended = (HorizontalListView) home.findViewById(R.id.hl_tuijian);
        // Three recommended goods are laid out in the horizontal list.
        assertEquals(3, recommended.getChildCount());
        assertEquals("矿泉水", text(recommended.getChildAt(0), R.id.goodsName));
        assertEquals("满20元起送，每天9点到20点送货上门。", text(home.getWindow().getDecorView(), R.id.tv_marquee));

        // Tapping the first recommended item starts the goods detail for a result.
        recommended.performItemClick(recommended.getChildAt(0), 0, 0);
        ShadowActivity.IntentForResult detail = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(GoodDetailNewAcitvity.class.getName(), detail.intent.getComponent().getClassName());

        // the group buys' ticker stops with the view
        Field ticker = ShopHomeFragment.class.getDeclaredField("countDownHelper");
        ticker.setAccessible(true);
        CountDownTimer timer = (CountDownTimer) ticker.get(shopHome(home.getSupportFragmentManager()));
        // The timer runs while the tab is shown and is no longer started once the activity is
        // destroyed.
        assertTrue(shadowOf(timer).hasStarted());
        controller.destroy();
        assertFalse(shadowOf(timer).hasStarted());
    }

    @Test
    public void theSectionShownIsHighlightedInAScrolledCategoryList() throws Exception {
        List<Shop.Category> categories = backend.state.shops.get(0).categories;
        // Adds nine categories, 分类4 to 分类12, each sharing the first category's goods, so both
        // lists are long enough to scroll.
        for (int i = 4; i <= 12; i++) {
            Shop.Category category = new Shop.Category();
            category.categoryName = "分类" + i;
            category.goodsList = categories.get(0).goodsList;
            categories.add(category);
        }
        ShopActivity shop = openShop();
        ListView categoryList = (ListView) shop.findViewById(R.id.lv_category);
        // The category list is scrolled first, so the highlight has to be found on a scrolled
        // list.
        categoryList.setSelection(4);
        shadowOf(Looper.getMainLooper()).idle();
        ListView goods = (ListView) shop.findViewById(R.id.lv_goods);
        // Walks the goods adapter to the header item titled 分类8; the loop runs past the end if no
        // such header exists.
        int section = 0;
        while (!"分类8".equals(((GoodsItemEntity) goods.getAdapter().getItem(section)).getTitle()))
            section++;
        // Brings that section to the top of the goods list.
        goods.setSelection(section);
        shadowOf(Looper.getMainLooper()).idle();

        // Showing the section must not move the category list away from row 4.
        assertEquals(4, categoryList.getFirstVisiblePosition());
        // Every visible category row except the last is checked.
        for (int i = 0; i < categoryList.getChildCount() - 1; i++) {
            View row = categoryList.getChildAt(i);
            // Only the 分类8 row shows its left mark; the row's name is the failure message.
            assertEquals(text(row, R.id.txt), "分类8".equals(text(row, R.id.txt)) ? View.VISIBLE : View.GONE,
                    row.findViewById(R.id.left_sign).getVisibility());
        }
    }

    @Test
    public void theCartShowsItsTotalAndRefusesNextStepBelowTheMinimum() throws Exception {
        ShopActivity shop = openShop();
        add(shop, "鲜牛奶", 2);
        add(shop, "薯片", 1);

        // From these cart tests milk costs 6.00 and chips 3.50: 2 × 6.00 + 3.50 = 15.50.
        assertEquals("¥15.50", text(shop, R.id.tv_total_price));
        assertEquals("已选:3份", text(shop, R.id.tv_total_unit));
        // The minimum is 20.00: 20.00 − 15.50 = 4.50 short.
        assertEquals("还差¥4.50", text(shop, R.id.tv_to_send_price));
        assertEquals(View.GONE, shop.findViewById(R.id.btn_next_step).getVisibility());
        // performClick runs the listener even on a hidden view, so the refusal toast can be
        // checked.
        shop.findViewById(R.id.btn_next_step).performClick();
        assertEquals("未达到起送金额", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(shop).getNextStartedActivity());

        // A third milk makes 3 × 6.00 + 3.50 = 21.50, above the 20.00 minimum.
        add(shop, "鲜牛奶", 1);
        assertEquals(View.VISIBLE, shop.findViewById(R.id.btn_next_step).getVisibility());
        shop.findViewById(R.id.btn_next_step).performClick();
        // The order screen is started for a result and gets the shop id.
        Intent order = shadowOf(shop).getNextStartedActivityForResult().intent;
        assertEquals(OrderCreateActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("1", order.getStringExtra("EXTRA_SHOP_ID"));
    }

    @Test
    public void theQuantitySetOnADetailIsTheMenusCartOnReturn() throws Exception {
        ShopActivity shop = openShop();
        // One chips in the menu's cart before the detail opens.
        add(shop, "薯片", 1);
        GoodDetailNewAcitvity detail = openDetail(shop, "鲜牛奶");
        detail.findViewById(R.id.iv_add).performClick();
        detail.findViewById(R.id.iv_add).performClick();
        // The detail counts the whole cart: 1 chips + 2 milk = 3.
        assertEquals("已选:3份", text(detail, R.id.tv_total_unit));
        returnFrom(detail, shop);

        // Back on the menu: 2 × 6.00 + 3.50 = 15.50.
        assertEquals("¥15.50", text(shop, R.id.tv_total_price));
        assertEquals("已选:3份", text(shop, R.id.tv_total_unit));
    }

    @Test
    public void anotherGoodsChangedInTheCartLeavesTheDetailsQuantity() throws Exception {
        ShopActivity shop = openShop();
        add(shop, "薯片", 1);
        GoodDetailNewAcitvity detail = openDetail(shop, "鲜牛奶");
        detail.findViewById(R.id.iv_add).performClick();
        // The arrow opens the cart popup held in the detail's popupWindow field.
        detail.findViewById(R.id.iv_select_arrow).performClick();
        ListView cart = (ListView) detail.popupWindow.getContentView().findViewById(R.id.lv_cart);
        for (int i = 0; i < cart.getAdapter().getCount(); i++) {
            // Rows are built from the cart adapter; their add buttons change the cart itself.
            View row = cart.getAdapter().getView(i, null, cart);
            if ("薯片".equals(text(row, R.id.tv_menu_name)))
                row.findViewById(R.id.btn_add).performClick();
        }
        // The detail's own count for milk stays at 1 after the chips change.
        assertEquals("1", text(detail, R.id.tv_buy_nums));
        assertEquals("已选:3份", text(detail, R.id.tv_total_unit));
        // 6.00 + 2 × 3.50 = 13.00 for 1 milk and 2 chips.
        assertEquals("¥13.00", text(detail, R.id.tv_total_price));
    }

    @Test
    public void aFavouriteToggledOnADetailIsSavedOnTheServer() throws Exception {
        ShopActivity shop = openShop();
        GoodDetailNewAcitvity detail = openDetail(shop, "橙汁");
        detail.findViewById(R.id.iv_menu_like).performClick();
        TestApp.idleUntil(new TestApp.Condition() {
            @Override
            public boolean holds() {
                return "收藏成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The server now lists goods 103, the id the detail sent for 橙汁, among member 1's
        // favourites.
        assertTrue(backend.state.shops.get(0).collectedBy("1").contains("103"));

        // back on the menu, the goods is listed first, under 收藏
        returnFrom(detail, shop);
        ListView goods = (ListView) shop.findViewById(R.id.lv_goods);
        // The first adapter item is read by building its view.
        View first = goods.getAdapter().getView(0, null, goods);
        assertEquals("收藏", text(first, R.id.title));
        assertEquals("橙汁", text(first, R.id.goodsName));
    }

    /**
     * Opens the menu for shop 1 and waits until the goods list has items.
     */
    private ShopActivity openShop() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ShopActivity.start(caller, "1");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        final ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, intent).setup().get();
        TestApp.idleUntil(new TestApp.Condition() {
            @Override
            public boolean holds() {
                return ((ListView) shop.findViewById(R.id.lv_goods)).getAdapter().getCount() > 0;
            }
        });
        return shop;
    }

    /** Taps + on the goods' row in the menu. */
    private void add(ShopActivity shop, String name, int times) {
        // The row is built once and its add button tapped each time; the clicks act through the
        // adapter, not through the on-screen row.
        View row = row(shop, name);
        for (int i = 0; i < times; i++) {
            row.findViewById(R.id.iv_add).performClick();
        }
    }

    private View row(ShopActivity shop, String name) {
        ListView goods = (ListView) shop.findViewById(R.id.lv_goods);
        ListAdapter adapter = goods.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A fresh view for each position (no recycled view), read only for its name.
            View row = adapter.getView(i, null, goods);
            if (name.equals(text(row, R.id.goodsName)))
                return row;
        }
        // Fails the test when no row carries the name.
        throw new AssertionError("no row " + name);
    }

    private GoodDetailNewAcitvity openDetail(ShopActivity shop, String name) {
        ListView goods = (ListView) shop.findViewById(R.id.lv_goods);
        for (int i = 0; i < goods.getAdapter().getCount(); i++) {
            if (name.equals(text(goods.getAdapter().getView(i, null, goods), R.id.goodsName))) {
                // The click passes a null view with position and id both i; the loop stops at the
                // first match.
                goods.performItemClick(null, i, i);
                break;
            }
        }
        // If no row matched, no detail was started and this is null.
        ShadowActivity.IntentForResult started = shadowOf(shop).getNextStartedActivityForResult();
        return Robolectric.buildActivity(GoodDetailNewAcitvity.class, started.intent).setup().get();
    }

    /** Leaves the detail and hands its result to the menu, as the system does. */
    private void returnFrom(GoodDetailNewAcitvity detail, ShopActivity shop) {
        detail.finish();
        // receiveResult matches this intent to the request the menu started for a result; only the
        // detail's component is set here.
        Intent started = new Intent(shop, GoodDetailNewAcitvity.class);
        shadowOf(shop).receiveResult(started, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
    }

    /**
     * Depth-first search for the shop tab's fragment through nested child fragment managers, in
     * fragment order; returns null when none is found.
     */
    private static ShopHomeFragment shopHome(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof ShopHomeFragment)
                return (ShopHomeFragment) fragment;
            // Null fragments are skipped before their child manager is read.
            if (fragment != null && fragment.getChildFragmentManager().getFragments() != null
                    && shopHome(fragment.getChildFragmentManager()) != null)
                return shopHome(fragment.getChildFragmentManager());
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
