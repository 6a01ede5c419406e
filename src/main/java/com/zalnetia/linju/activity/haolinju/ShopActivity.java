/*
 * Builds the convenience-store menu: a category list on the left, the goods grouped by category on
 * the right, and a cart bar with a popup that leads to order creation. setupData loads the menu,
 * and each goods item gets its category's 1-based index as its type. showGoods then puts copies of
 * the collected goods in a leading "收藏" section and records where each category section starts in
 * typePositions. The goods adapter uses that map to highlight categories while scrolling, and
 * category clicks use it to jump. Quantity changes from either the goods list or the cart popup
 * come back through onQuantityChanged, which syncs the rows and redraws the bar.
 */
package com.zalnetia.linju.activity.haolinju;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnetia.autoviewlib.util.ViewMeasure;
import com.zalnetia.core.request.ApiResponse;
import com.zalnetia.core.request.ErrorType;
import com.zalnetia.core.request.ResponseCallback;
import com.zalnetia.core.util.NumberUtils;
import com.zalnetia.core.util.ParseUtils;
import com.zalnetia.linju.R;
import com.zalnetia.linju.activity.BaseActivity;
import com.zalnetia.linju.activity.order.OrderCreateActivity;
import com.zalnetia.linju.adapter.haolinju.CartItemAdapter;
import com.zalnetia.linju.adapter.haolinju.CategoryAdapter;
import com.zalnetia.linju.adapter.haolinju.PinnedGoodsAdapter;
import com.zalnetia.linju.entity.haolinju.CategoryEntity;
import com.zalnetia.linju.entity.haolinju.GoodsItemEntity;
import com.zalnetia.linju.entity.haolinju.ShopMenuGoodsEntity;
import com.zalnetia.linju.net.NetClient;
import com.zalnetia.linju.net.RequestCode;
import com.zalnetia.linju.view.haolinju.PinnedHeaderListView;
import com.zalnetia.linju.view.haolinju.ShopBottomPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 便利店菜单页：左边分类（第一项是“收藏”），右边按分类分组的商品，每个商品可加减；
 * 底部购物车栏显示合计和距起送还差的金额，点开是购物车弹窗，“下一步”去下单
 */
public class ShopActivity extends BaseActivity implements View.OnClickListener, Task, QuantityChangeListener, Condition {

    private String providersId;
    /**
     * Null until the menu request succeeds. refreshCartBar, submitOrder and the popup all read it,
     * so they must not run before then.
     */
    private ShopMenuGoodsEntity menuGoods;

    private ListView categoryListView;
    private PinnedHeaderListView goodsListView;
    private View popu_id;
    private ImageView iv_select_arrow;
    private View rl_menu_bottom;
    private View bg_color;
    private TextView tv_total_price;
    private TextView tv_total_unit;
    private TextView tv_to_send_price;
    private Button btn_next_step;

    private List<String> categories = new ArrayList<>();
    private CategoryAdapter categoryAdapter;
    private PinnedGoodsAdapter goodsAdapter;
    // First row of each category section -> its type, the category's row in the left list
    // (under the 收藏 header).
    private HashMap<Integer, Integer> typePositions = new HashMap<>();
    private ShopBottomPopupWindow popupWindow;

    public static void start(Activity activity, String providersId) {
        Intent intent = new Intent(activity, ShopActivity.class);
        intent.putExtra("providersId", providersId);
        activity.startActivity(intent);
    }

    @Override
    public int bringContentViewId() {
        return R.layout.activity_shop;
    }

    @Override
    public void initIntent() {
        providersId = getIntent().getStringExtra("providersId");
    }

    @Override
    public void initConstants() {

    }

    @Override
    public void initViews() {
        setBack(true);
        setTitle("便利店");
        categoryListView = (ListView) findViewById(R.id.lv_category);
        goodsListView = (PinnedHeaderListView) findViewById(R.id.lv_goods);
        popu_id = findViewById(R.id.popu_id);
        iv_select_arrow = (ImageView) findViewById(R.id.iv_select_arrow);
        rl_menu_bottom = findViewById(R.id.rl_menu_bottom);
        bg_color = findViewById(R.id.bg_color);
        tv_total_price = (TextView) findViewById(R.id.tv_total_price);
        tv_total_unit = (TextView) findViewById(R.id.tv_total_unit);
        tv_to_send_price = (TextView) findViewById(R.id.tv_to_send_price);
        btn_next_step = (Button) findViewById(R.id.btn_next_step);
        // Hidden until showGoods finds at least one goods item in the cart.
        rl_menu_bottom.setVisibility(View.GONE);

        // The category adapter shares the categories list, so setupData refills that same list and
        // only notifies the adapter.
        categoryAdapter = new CategoryAdapter(this, categories);
        View collectedRow = LayoutInflater.from(this).inflate(R.layout.shop_left_item, categoryListView, false);
        ((TextView) collectedRow.findViewById(R.id.txt)).setText("收藏");
        collectedRow.findViewById(R.id.left_sign).setVisibility(View.GONE);
        // Because of this header, a click at list position n means adapter index n−1, and category
        // i (0-based) sits at position i+1, matching the goods' type value.
        categoryListView.addHeaderView(collectedRow);
        // The adapter's section highlight leaves out the list's first and last rows: this header
        // and an empty footer.
        categoryListView.addFooterView(new View(this), null, false);
        categoryListView.setAdapter(categoryAdapter);
        goodsAdapter = new PinnedGoodsAdapter(this, new ArrayList<GoodsItemEntity>());
        goodsListView.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.shop_list_header, goodsListView, false));
        goodsListView.setAdapter(goodsAdapter);
        goodsListView.setOnScrollListener(goodsAdapter);
        goodsAdapter.bindListView(categoryListView, typePositions);
        // The popup is three fifths of the screen tall. The popup list's height is set again on
        // each open in onClick.
        popupWindow = new ShopBottomPopupWindow(this, ViewMeasure.getScreenWidth(this),
                ViewMeasure.getScreenHeight(this) * 3 / 5, iv_select_arrow, popu_id, goodsAdapter);
    }

    @Override
    public void initEvents() {
        // The casts choose between the adapter's two setListener overloads, because this activity
        // implements both interfaces.
        goodsAdapter.setListener((QuantityChangeListener) this);
        goodsAdapter.setListener((Condition) this);
        popupWindow.addNextStepOnClickListener(this);
        iv_select_arrow.setOnClickListener(this);
        btn_next_step.setOnClickListener(this);
        categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the "收藏" header. It changes no highlight, and since no type is 0
                // it only scrolls to the top, where the collected section is.
                if (position > 0) {
                    categoryAdapter.setSelectedPosition(position - 1);
                    categoryAdapter.notifyDataSetChanged();
                }
                goodsListView.setSelection(0);
                // The values are category list positions. For example, with the map {2→1, 4→2}, a
                // click at position 2 scrolls the goods list to row 4.
                for (Map.Entry<Integer, Integer> entry : typePositions.entrySet()) {
                    if (entry.getValue() == position) {
                        goodsListView.setSelection(entry.getKey());
                    }
                }
            }
        });
        goodsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The full row list, including the collected copies, goes to the detail screen, so
                // it can hand quantities and favourites back through onActivityResult.
                menuGoods.setDataList(goodsAdapter.getAllItems());
                GoodDetailNewAcitvity.start(ShopActivity.this, menuGoods, (GoodsItemEntity) goodsAdapter.getItem(position));
            }
        });
    }

    @Override
    public void setupData() {
        Map<String, String> params = new HashMap<>();
        params.put("providersId", providersId);
        NetClient.sendRequest(RequestCode.requestProvidersMenuList, params, new ApiResponse() {
            @Override
            public Class getTargetDataClass() {
                return ShopMenuGoodsEntity.class;
            }
        }, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                if (!isBinded()) {
                    return;
                }
                menuGoods = (ShopMenuGoodsEntity) response.getTarget();
                setTitle(menuGoods.getProvidersName());
                categories.clear();
                List<GoodsItemEntity> goods = new ArrayList<>();
                List<CategoryEntity> categoryList = menuGoods.getCategoryList();
                // The null check on categoryList keeps an empty menu from failing here; it then
                // just shows no goods.
                for (int i = 0; categoryList != null && i < categoryList.size(); i++) {
                    categories.add(categoryList.get(i).getCategoryName());
                    for (GoodsItemEntity item : categoryList.get(i).getGoodsList()) {
                        item.setTitle(categoryList.get(i).getCategoryName());
                        // The type is 1-based so it matches the category's position under the
                        // header row.
                        item.setType(i + 1);
                        goods.add(item);
                    }
                }
                categoryAdapter.notifyDataSetChanged();
                showGoods(goods);
            }

            @Override
            public void onError(ErrorType errorType, String errorMessage) {
                showToast(errorMessage);
            }
        });
    }

    /**
     * Lists the goods under a "收藏" section of copies (itemType -1) of the collected ones.
     */
    private void showGoods(List<GoodsItemEntity> items) {
        List<GoodsItemEntity> rows = new ArrayList<>();
        List<GoodsItemEntity> goods = new ArrayList<>();
        for (GoodsItemEntity item : items) {
            // Rows already marked as collected copies are removed first, so rebuilding from a list
            // passed back by the detail screen does not duplicate the "收藏" section.
            if (item.getItemType() != -1) {
                goods.add(item);
            }
        }
        for (GoodsItemEntity item : goods) {
            if ("1".equals(item.getIsCollect())) {
                // The Parcel round trip makes a separate object, so setting the copy's type,
                // itemType and title leaves the original in its category section unchanged.
                Parcel parcel = Parcel.obtain();
                item.writeToParcel(parcel, 0);
                parcel.setDataPosition(0);
                GoodsItemEntity copy = GoodsItemEntity.CREATOR.createFromParcel(parcel);
                parcel.recycle();
                copy.setItemType(-1);
                copy.setType(-1);
                copy.setTitle("收藏");
                rows.add(copy);
            }
        }
        typePositions.clear();
        // A section starts wherever the type differs from the previous row's. With two collected
        // copies and goods of types 1, 1, 2, the map becomes {2→1, 4→2}.
        for (int i = 0; i < goods.size(); i++) {
            if (i == 0 || goods.get(i).getType() != goods.get(i - 1).getType()) {
                typePositions.put(rows.size(), goods.get(i).getType());
            }
            rows.add(goods.get(i));
        }
        goodsAdapter.replaceItems(rows);
        // Rebuilding the rows always redraws the bar, because the quantities may have changed too.
        refreshCartBar();
    }

    private double getCartTotal(List<GoodsItemEntity> cartItems) {
        double total = 0.0;
        for (GoodsItemEntity item : cartItems) {
            // Each item counts at its parsed price times its cart quantity, in the same units as
            // the minimum amount.
            total += ParseUtils.parseDoubleSafe(item.getPrice()) * item.cart_nums;
        }
        return total;
    }

    /**
     * The bar shows the cart total and count, and below the minimum order (both in thousandths)
     * the amount still missing instead of "next step".
     */
    private void refreshCartBar() {
        List<GoodsItemEntity> cartItems = goodsAdapter.getCartItems();
        int count = 0;
        for (GoodsItemEntity item : cartItems) {
            // The count is the total number of pieces, not the number of distinct goods.
            count += item.cart_nums;
        }
        double total = getCartTotal(cartItems);
        double minimumAmount = menuGoods.getMinimumAmount();
        if (total >= minimumAmount) {
            tv_to_send_price.setVisibility(View.GONE);
            btn_next_step.setVisibility(View.VISIBLE);
            bg_color.setBackgroundResource(R.color.colorAccent);
        } else {
            // For example, with a minimum of 20000 and a total of 15000, the bar shows "还差¥5.00".
            tv_to_send_price.setText("还差¥" + NumberUtils.formatDouble(NumberUtils.divideByThousand(minimumAmount - total), 2));
            tv_to_send_price.setVisibility(View.VISIBLE);
            btn_next_step.setVisibility(View.GONE);
            bg_color.setBackgroundResource(R.color.gray);
        }
        // A store that is not enabled always gets the unable colour, even when the minimum is
        // reached.
        if (!"1".equals(menuGoods.getEnable())) {
            bg_color.setBackgroundResource(R.color.colorUnable);
        }
        // The arrow is enabled only once there is something in the cart.
        iv_select_arrow.setEnabled(total > 0);
        tv_total_price.setText("¥" + NumberUtils.formatDouble(NumberUtils.divideByThousand(total), 2));
        tv_total_unit.setText("已选:" + count + "份");
        rl_menu_bottom.setVisibility(cartItems.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next_step:
                submitOrder();
                break;
            case R.id.iv_select_arrow:
                popu_id.setVisibility(View.VISIBLE);
                // The list's maximum height leaves room inside the popup for the bottom bar and a
                // further 25dp.
                popupWindow.setListMaxHeigh(ViewMeasure.getScreenHeight(this) * 3 / 5 - ViewMeasure.getViewHeight(rl_menu_bottom) - ViewMeasure.dpToPx(this, 25));
                popupWindow.showViewTopCenter(rl_menu_bottom, 0, ViewMeasure.getScreenHeight(this) * 3 / 5);
                popupWindow.initData(menuGoods.getMinimumAmount(), menuGoods.getEnable());
                popupWindow.initAdapter(this);
                break;
        }
    }

    /**
     * A quantity changed in a goods row or in the cart popup: every row of the same goods gets it.
     */
    @Override
    public void onQuantityChanged(BaseAdapter adapter, GoodsItemEntity goodsItem) {
        goodsAdapter.updateItemCount(goodsItem);
        goodsAdapter.notifyDataSetChanged();
        refreshCartBar();
        // When the change came from the cart popup, the popup's totals and list are refreshed as
        // well as the main list.
        if (adapter instanceof CartItemAdapter) {
            popupWindow.initData(menuGoods.getMinimumAmount(), menuGoods.getEnable());
            popupWindow.popuAdapterSetChange();
        }
    }

    /**
     * The category of the section scrolled to is highlighted.
     */
    @Override
    public Boolean check() {
        return true;
    }

    /**
     * The checks run in order: store enabled, cart not empty, minimum reached. Only then is login
     * checked. Both the next-step button and execute come through here.
     */
    public void submitOrder() {
        if (!"1".equals(menuGoods.getEnable())) {
            showToast("此刻不可下单");
            return;
        }
        // The list is final so the Runnable can pass the same cart items that were checked.
        final List<GoodsItemEntity> cartItems = goodsAdapter.getCartItems();
        if (cartItems.size() == 0) {
            showToast("请先选择菜单");
            return;
        }
        if (getCartTotal(cartItems) < menuGoods.getMinimumAmount()) {
            showToast("未达到起送金额");
            return;
        }
        operateNeedLoginCheck(new Runnable() {
            @Override
            public void run() {
                OrderCreateActivity.launch(ShopActivity.this, 39297, menuGoods.getProvidersId(),
                        menuGoods.getProvidersName(), menuGoods.getReserveDays(), cartItems);
            }
        });
    }

    @Override
    public void execute() {
        // The Task hook reuses the same order checks as the next-step button.
        submitOrder();
    }

    /**
     * The goods detail hands back the menu with its quantities and favourites (result 100).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned list goes through showGoods, which drops the returned collected copies and
        // rebuilds the sections from the new favourites.
        if (resultCode == 100 && data != null) {
            ShopMenuGoodsEntity result = data.getParcelableExtra("ShopMenuGoodsEntity");
            if (result != null && result.getDataList() != null) {
                showGoods(result.getDataList());
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The adapter's binding to the category list is released before the activity is torn down.
        goodsAdapter.releaseListView();
        super.onDestroy();
    }
}
