/*
 * Shows one goods item from a shop menu and lets the user change its cart count, mark it as a
 * favorite, view the cart totals in a bottom bar and a popup list, and go on to place an order.
 * initIntent reads the menu and the shown item from the intent. initViews then builds the
 * PinnedGoodsAdapter and popup over the menu's items, and initEvents attaches listeners to them,
 * so the three must run in that order. A count change from the plus and minus buttons
 * (changeQuantity) or from an adapter callback (onQuantityChanged) writes cart_nums, syncs the
 * item into the adapter and redraws the bar with refreshCartBar. menuGoods is kept equal to the
 * adapter's items and is returned to the caller in finish.
 */
package com.zalnetia.linju.activity.haolinju;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.zalnetia.autoviewlib.util.ViewMeasure;
import com.zalnetia.core.request.ApiResponse;
import com.zalnetia.core.request.ErrorType;
import com.zalnetia.core.request.MapResponse;
import com.zalnetia.core.request.ResponseCallback;
import com.zalnetia.core.util.ImageUtils;
import com.zalnetia.core.util.NumberUtils;
import com.zalnetia.core.util.ParseUtils;
import com.zalnetia.core.util.StringUtils;
import com.zalnetia.linju.R;
import com.zalnetia.linju.activity.BaseActivity;
import com.zalnetia.linju.activity.order.OrderCreateActivity;
import com.zalnetia.linju.adapter.haolinju.CartItemAdapter;
import com.zalnetia.linju.adapter.haolinju.PinnedGoodsAdapter;
import com.zalnetia.linju.entity.haolinju.GoodsItemEntity;
import com.zalnetia.linju.entity.haolinju.ShopMenuGoodsEntity;
import com.zalnetia.linju.net.NetClient;
import com.zalnetia.linju.net.RequestCode;
import com.zalnetia.linju.view.haolinju.MyListViewButton;
import com.zalnetia.linju.view.haolinju.ShopBottomPopupWindow;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品详情页
 */
public class GoodDetailNewAcitvity extends BaseActivity implements View.OnClickListener, Task, QuantityChangeListener {
    @Bind(R.id.view_scroll)
    ObservableScrollView view_scroll;
    @Bind(R.id.item_img)
    SimpleDraweeView item_img;
    @Bind(R.id.tv_menu_name)
    TextView tv_menu_name;
    @Bind(R.id.iv_menu_like)
    TextView iv_menu_like;
    @Bind(R.id.tv_unit_price)
    TextView tv_unit_price;
    @Bind(R.id.tv_unit)
    TextView tv_unit;
    @Bind(R.id.tv_month_sales)
    TextView tv_month_sales;
    @Bind(R.id.iv_min)
    MyListViewButton iv_min;
    @Bind(R.id.tv_buy_nums)
    TextView tv_buy_nums;
    @Bind(R.id.iv_add)
    MyListViewButton iv_add;
    @Bind(R.id.tv_brand_merchants)
    TextView tv_brand_merchants;
    @Bind(R.id.tv_production_home)
    TextView tv_production_home;
    @Bind(R.id.tv_good_detail)
    TextView tv_good_detail;
    @Bind(R.id.tv_spec)
    TextView tv_spec;
    @Bind(R.id.flag_jian)
    ImageView flag_jian;
    @Bind(R.id.popu_id)
    RelativeLayout popu_id;
    @Bind(R.id.iv_select_arrow)
    ImageView iv_select_arrow;
    @Bind(R.id.rl_menu_bottom)
    RelativeLayout rl_menu_bottom;
    @Bind(R.id.tv_total_price)
    TextView tv_total_price;
    @Bind(R.id.tv_total_unit)
    TextView tv_total_unit;
    @Bind(R.id.tv_to_send_price)
    TextView tv_to_send_price;
    @Bind(R.id.btn_next_step)
    Button btn_next_step;
    @Bind(R.id.bg_color)
    RelativeLayout bg_color;
    /**
     * Taken from the menu entity; the adapter is built over this list.
     */
    private List<GoodsItemEntity> dataList;
    /**
     * Compared with the raw cart total (price times count), so it uses the same units as the item
     * prices.
     */
    public double minimumAmount;
    ShopBottomPopupWindow popupWindow;
    public ShopMenuGoodsEntity menuGoods;
    private PinnedGoodsAdapter menuAdapter;
    /**
     * Copy of the adapter's cart items, renewed by each refreshCartBar. It is null until setupData
     * runs for the first time.
     */
    private List<GoodsItemEntity> cartItems;

    //当前展示的商品
    private GoodsItemEntity goodsItem;

    @Override
    protected boolean needToolBarOverLay() {
        return true;
    }

    /**
     * Both extras are required. menuGoods is dereferenced here, and goodsItem is dereferenced
     * throughout initViews.
     */
    @Override
    public void initIntent() {
        Intent intent = getIntent();
        menuGoods = intent.getParcelableExtra("ShopMenuGoodsEntity");
        minimumAmount = menuGoods.getMinimumAmount();
        dataList = menuGoods.getDataList();
        goodsItem = intent.getParcelableExtra("leShopItemEntity");

    }

    @Override
    public void initConstants() {

    }

    @Override
    public void initViews() {
        setBack(true);
        useFadingTitleByScrollView(view_scroll);
        setFadingHeight(1000);

        menuAdapter = new PinnedGoodsAdapter(this, dataList);
        // The popup is as wide as the screen and three fifths of the screen tall; on a 1920 px
        // screen that is 1152 px.
        popupWindow = new ShopBottomPopupWindow(this, ViewMeasure.getScreenWidth(this),
                ViewMeasure.getScreenHeight(this) * 3 / 5, iv_select_arrow, popu_id, menuAdapter);

        // The pressed icon is shown only when isCollect is exactly "1". An empty value or any
        // other value shows the plain icon.
        if (StringUtils.isNotEmpty(goodsItem.getIsCollect())) {
            if (goodsItem.getIsCollect().equals("1")) {
                iv_menu_like.setBackgroundResource(R.mipmap.icon_shop_collpress);
            } else {
                iv_menu_like.setBackgroundResource(R.mipmap.icon_shop_coll);
            }
        } else {
            iv_menu_like.setBackgroundResource(R.mipmap.icon_shop_coll);
        }
        if(StringUtils.isNotEmpty(goodsItem.getImager())){
            ImageUtils.setImageUrl(goodsItem.getImager(),item_img);
        }
        tv_menu_name.setText(goodsItem.getName());
        // Double.parseDouble throws on a missing or non-numeric price. The value is passed through
        // divideByThousand and formatted to 2 decimal places.
        tv_unit_price.setText("¥ " + NumberUtils.formatDouble(NumberUtils.divideByThousand(Double.parseDouble(goodsItem.getPrice())), 2));
        tv_unit.setText("/"+goodsItem.getUnit());
        tv_good_detail.setText(goodsItem.getDescript());
        tv_good_detail.setMovementMethod(ScrollingMovementMethod.getInstance());

        updateBuyNums();
        // Hands the adapter its own item list again, which resets its items after the shown item's
        // count was drawn.
        menuAdapter.replaceItems(menuAdapter.getAllItems());


        if(StringUtils.isNotEmpty(goodsItem.getBrand())){
            tv_brand_merchants.setVisibility(View.VISIBLE);
            tv_brand_merchants.setText("商品品牌："+goodsItem.getBrand());
        }else{
            tv_brand_merchants.setVisibility(View.GONE);
        }
        if(StringUtils.isNotEmpty(goodsItem.getManu())){
            tv_production_home.setVisibility(View.VISIBLE);
            tv_production_home.setText("生产厂家："+goodsItem.getManu());
        }else{
            tv_production_home.setVisibility(View.GONE);
        }
        // The badge shows when isRecommend is "0" and is hidden for any other value.
        if(goodsItem.getIsRecommend().equals("0")){
            flag_jian.setVisibility(View.VISIBLE);
        }else{
            flag_jian.setVisibility(View.GONE);
        }

        tv_month_sales.setText("销量："+goodsItem.getSales()+goodsItem.getUnit());
        if(StringUtils.isNotEmpty(goodsItem.getSpec())){
            tv_spec.setVisibility(View.VISIBLE);
            tv_spec.setText("规格："+goodsItem.getSpec());
        }else{
            tv_spec.setVisibility(View.GONE);
        }

    }

    @Override
    public void initEvents() {
        // This activity receives the popup's next-step clicks, the adapter's count changes
        // (onQuantityChanged) and the clicks on five of its own views.
        popupWindow.addNextStepOnClickListener(this);
        menuAdapter.setListener(this);
        iv_select_arrow.setOnClickListener(this);
        btn_next_step.setOnClickListener(this);
        iv_add.setOnClickListener(this);
        iv_menu_like.setOnClickListener(this);
        iv_min.setOnClickListener(this);
    }

    @Override
    public void setupData() {
        // This first refresh fills cartItems, which onClick checks before ordering.
        refreshCartBar();
    }

    /**
     * The cast requires context to be an Activity.
     */
    public static void start(Context context, ShopMenuGoodsEntity entity, GoodsItemEntity goodsItems) {
        Intent intent = new Intent(context, GoodDetailNewAcitvity.class);
        intent.putExtra("ShopMenuGoodsEntity", entity);
        intent.putExtra("leShopItemEntity",goodsItems);
        // For a result, so the menu page gets back the cart set here (finish sets result 100).
        ((Activity) context).startActivityForResult(intent, 100);
    }

    /**
     * With a count of zero, the number is hidden with GONE, but the minus button uses INVISIBLE,
     * so it still keeps its space in the layout.
     */
    private void updateBuyNums() {
        if (goodsItem.cart_nums != 0) {
            tv_buy_nums.setVisibility(View.VISIBLE);
            iv_min.setVisibility(View.VISIBLE);
            tv_buy_nums.setText(goodsItem.cart_nums + "");
        } else {
            tv_buy_nums.setVisibility(View.GONE);
            tv_buy_nums.setText("0");
            iv_min.setVisibility(View.INVISIBLE);
        }
        // This re-enables the buttons that changeQuantity and onQuantityChanged disable while an
        // update is in progress.
        iv_min.setEnabled(true);
        iv_add.setEnabled(true);
    }

    private void refreshCartBar() {
        // Writes the adapter's items back into menuGoods, so that finish returns the current
        // counts.
        menuGoods.setDataList(menuAdapter.getAllItems());
        cartItems = menuAdapter.getCartItems();
        int cartCount = getCartCount();
        double cartTotal = getCartTotal();

        // Example: with a minimum of 20000 and a total of 15000, the difference of 5000 goes
        // through divideByThousand into the "还差¥" text, and the next-step button is hidden. It
        // appears again once the total reaches 20000.
        if (cartTotal >= minimumAmount) {
            tv_to_send_price.setVisibility(View.GONE);
            btn_next_step.setVisibility(View.VISIBLE);
            bg_color.setBackgroundResource(R.color.colorAccent);
        } else {
            tv_to_send_price.setText("还差¥" + NumberUtils.formatDouble(NumberUtils.divideByThousand(minimumAmount - cartTotal), 2));
            tv_to_send_price.setVisibility(View.VISIBLE);
            btn_next_step.setVisibility(View.GONE);
            bg_color.setBackgroundResource(R.color.gray);
        }
        // The popup arrow works only while the cart total is above zero.
        if (cartTotal > 0) {
            iv_select_arrow.setEnabled(true);
        } else {
            iv_select_arrow.setEnabled(false);
        }

        //如果当前不可下单，一直显示不可用
        if (!"1".equals(menuGoods.getEnable())) {
            // This runs after the two colors above, so an order that cannot be placed overrides
            // both of them.
            bg_color.setBackgroundResource(R.color.colorUnable);
        }

        tv_total_price.setText("¥" + NumberUtils.formatDouble(NumberUtils.divideByThousand(cartTotal), 2));
        tv_total_unit.setText("已选:" + cartCount + "份");

        // The whole bottom bar is hidden while the cart is empty.
        rl_menu_bottom.setVisibility(cartItems.size() <= 0 ? View.GONE : View.VISIBLE);
    }

    private int getCartCount() {
        int allNums = 0;
        for (int i = 0; i < cartItems.size(); i++) {
            allNums += cartItems.get(i).cart_nums;
        }
        return allNums;
    }

    /**
     * Unparseable prices go through parseDoubleSafe. Example: price "2500" with count 3 adds 7500
     * to the total.
     */
    private double getCartTotal() {
        double totalPrice = 0.0;
        for (int i = 0; i < cartItems.size(); i++) {
            totalPrice += ParseUtils.parseDoubleSafe(cartItems.get(i).getPrice()) * cartItems.get(i).cart_nums;

        }
        return totalPrice;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next_step:
                // cartItems is only used as a readiness check here; submitOrder fetches the cart
                // items from the adapter again.
                if (cartItems != null)
                    submitOrder();
                break;
            case R.id.iv_menu_like://收藏
                operateNeedLoginCheck(new Runnable() {
                    @Override
                    public void run() {
                        // The icon stays unclickable until toggleCollect's callback makes it
                        // clickable again, which blocks duplicate requests.
                        iv_menu_like.setClickable(false);
                        if ("1".equals(goodsItem.getIsCollect())) {
                            // Sends status "2" when the item is already a favorite and "1"
                            // otherwise.
                            toggleCollect(menuGoods.getProvidersId(), goodsItem.getGoodsId(), "2");
                        } else {
                            toggleCollect(menuGoods.getProvidersId(), goodsItem.getGoodsId(), "1");
                        }
                    }
                });
                break;
            case R.id.iv_min://减少数量
                changeQuantity(0, tv_buy_nums.getText().toString());
                break;
            case R.id.iv_add://增加数量
                changeQuantity(1, tv_buy_nums.getText().toString());
                break;
            case R.id.iv_select_arrow:
                popu_id.setVisibility(View.VISIBLE);
                // The list height is three fifths of the screen minus the bottom bar and 25dp.
                // Example: 1152 px minus a 150 px bar minus 75 px (25dp at density 3) leaves 927
                // px.
                popupWindow.setListMaxHeigh(ViewMeasure.getScreenHeight(this) * 3 / 5 - ViewMeasure.getViewHeight(rl_menu_bottom) - ViewMeasure.dpToPx(this, 25));
                popupWindow.showViewTopCenter(rl_menu_bottom, 0, ViewMeasure.getScreenHeight(this) * 3 / 5);
                popupWindow.initData(minimumAmount, menuGoods.getEnable());
                popupWindow.initAdapter(this);
                break;
        }
    }

    /**
     * 改变当前商品的购买数量
     *
     * @param op        0:- 1:+
     * @param nowString 当前数量
     */
    private void changeQuantity(int op, String nowString) {
        //数量更新期间暂时禁用加减按钮
        iv_min.setEnabled(false);
        iv_add.setEnabled(false);

        // An empty text counts as 0. Example: "0" with minus gives -1, which becomes 0 below; "3"
        // with plus at a stock of 3 gives 4, which is held at 3.
        int nowNum = Integer.parseInt((TextUtils.isEmpty(nowString) ? "0" : nowString));
        switch (op) {
            case 0://-
                nowNum--;
                break;
            case 1://+
                nowNum++;
                break;
        }
        if (nowNum < 0) {
            nowNum = 0;
        }

        if (nowNum > goodsItem.getStock()) {
            nowNum = goodsItem.getStock();
        }

        goodsItem.cart_nums = nowNum;
        menuAdapter.syncItem(goodsItem);
        // Tells other screens listening for this action that the menu cart has changed.
        Intent in = new Intent("com.zalnetia.linju.Update_Menu_Cart");
        sendBroadcast(in);
        //更新界面底部信息
        refreshCartBar();
        //更新当前商品的数量
        updateBuyNums();
    }


    @Override
    public int bringContentViewId() {
        return R.layout.activity_goods_detail_new;
    }

    /**
     * @param goodsItem 当前商品
     */
    @Override
    public void onQuantityChanged(BaseAdapter adapter, GoodsItemEntity goodsItem) {
        iv_min.setEnabled(false);
        iv_add.setEnabled(false);
        // A negative count from the callback is treated as 0. The stock limit used is the shown
        // item's, even when the callback is about another item.
        int i = goodsItem.cart_nums >= 0 ? goodsItem.cart_nums : 0;

        if (i > this.goodsItem.getStock()) {
            i = this.goodsItem.getStock();
        }

        // Only a change to the shown goods changes the count shown here.
        if (this.goodsItem.getGoodsId().equals(goodsItem.getGoodsId())) {
            this.goodsItem.cart_nums = i;
        }
        // The shown item is synced back into the adapter whether or not it is the item that
        // changed.
        menuAdapter.syncItem(this.goodsItem);

        // Only menus whose recommend value is 1 also pass the changed item to updateItemCount.
        if (this.menuGoods.getRecommend() == 1) {
            menuAdapter.updateItemCount(goodsItem);
        }
        refreshCartBar();

        updateBuyNums();

        menuAdapter.replaceItems(menuAdapter.getAllItems());
        // The popup list is refreshed only when the change came from the cart list adapter.
        if (adapter instanceof CartItemAdapter) {
            popupWindow.initData(minimumAmount, menuGoods.getEnable());
            popupWindow.popuAdapterSetChange();
        }
        menuGoods.setDataList(menuAdapter.getAllItems());
    }

    public void toggleCollect(String shopId, String shopgoodId, final String action) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("providersId", shopId);
        params.put("goodsId", shopgoodId);
        params.put("status", action);
        NetClient.sendRequest(RequestCode.requestCollectionOrCancelProvidersMenu, params, new MapResponse(), new ResponseCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                // If the activity is no longer bound, the callback returns early and leaves the
                // views, the icon's click lock and the shared item state untouched.
                if (!isBinded()) {
                    return;
                }
                Map map = (Map) response.getTarget();

                // The current isCollect value decides which toast to show and which way to flip
                // it, because a successful request has toggled the server state.
                if ("1".equals(map.get("success"))) {
                    if ("1".equals(goodsItem.getIsCollect())) {
                        Toast.makeText(GoodDetailNewAcitvity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
                        goodsItem.setIsCollect("0");
                        iv_menu_like.setBackgroundResource(R.mipmap.icon_shop_coll);

                    } else {
                        Toast.makeText(GoodDetailNewAcitvity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                        goodsItem.setIsCollect("1");
                        iv_menu_like.setBackgroundResource(R.mipmap.icon_shop_collpress);

                    }

                } else {
                    if ("1".equals(goodsItem.getIsCollect())) {
                        Toast.makeText(GoodDetailNewAcitvity.this, "取消收藏失败", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(GoodDetailNewAcitvity.this, "收藏失败", Toast.LENGTH_SHORT).show();
                    }

                }
                // These steps run after both success and failure replies, so the icon is unlocked
                // and the menu is kept in sync either way.
                iv_menu_like.setClickable(true);
                menuAdapter.syncItem(goodsItem);
                menuGoods.setDataList(menuAdapter.getAllItems());
                Intent in = new Intent("com.zalnetia.linju.Update_Menu_Cart");
                sendBroadcast(in);


            }

            @Override
            public void onError(ErrorType errorType, String errorMessage) {
                Toast.makeText(GoodDetailNewAcitvity.this, errorMessage, Toast.LENGTH_SHORT).show();
                // There is no local state to revert on error; the click lock is released while the
                // views are still bound.
                if (isBinded()) {
                    iv_menu_like.setClickable(true);
                }
            }
        });
    }

    public void submitOrder() {
        // An order is refused unless the menu's enable flag is "1".
        if (!"1".equals(menuGoods.getEnable())) {
            Toast.makeText(this, "此刻不可下单", Toast.LENGTH_SHORT).show();
            return;
        }
        // A fresh list is taken from the adapter and made final so the login runnable can use it
        // later.
        final List<GoodsItemEntity> cartItems = menuAdapter.getCartItems();
        if (cartItems.size() == 0) {
            Toast.makeText(this, "请先选择菜单", Toast.LENGTH_SHORT).show();
            return;
        }

        //需登录后才能下单
        this.operateNeedLoginCheck(new Runnable() {
            @Override
            public void run() {
                OrderCreateActivity.launch(GoodDetailNewAcitvity.this, 39297,
                        menuGoods.getProvidersId(), menuGoods.getProvidersName(),
                        menuGoods.getReserveDays(), cartItems);
            }
        });
    }

    @Override
    public void execute() {
        // Task callers reach the same ordering checks as the next-step button.
        submitOrder();
    }

    @Override
    public void finish() {
        // The result is set only when menuGoods was read, so the menu page gets the updated entity
        // back under code 100.
        if (menuGoods != null) {
            setResult(100, new Intent().putExtra("ShopMenuGoodsEntity", menuGoods));
        }
        super.finish();
    }
}
