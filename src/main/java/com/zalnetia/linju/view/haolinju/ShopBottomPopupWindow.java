/*
 * A focusable popup over the shop page. It lists the cart taken from the shared PinnedGoodsAdapter
 * and has a summary bar below. The caller calls initAdapter to attach a CartItemAdapter, initData
 * to fill the bar, and popuAdapterSetChange after quantities change; cartAdapter stays null until
 * initAdapter runs. Both clickable views close the popup, and the next-step button also runs the
 * task given to addNextStepOnClickListener. Closing it by any route hides the dim view passed in.
 */
package com.zalnetia.linju.view.haolinju;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalnetia.autoviewlib.util.ViewMeasure;
import com.zalnetia.core.util.NumberUtils;
import com.zalnetia.core.util.ParseUtils;
import com.zalnetia.linju.R;
import com.zalnetia.linju.activity.haolinju.QuantityChangeListener;
import com.zalnetia.linju.activity.haolinju.Task;
import com.zalnetia.linju.adapter.haolinju.CartItemAdapter;
import com.zalnetia.linju.adapter.haolinju.PinnedGoodsAdapter;
import com.zalnetia.linju.entity.haolinju.GoodsItemEntity;

import java.util.List;

/**
 * 购物车弹窗：已选商品列表（可加减、删除），下面是和页面底部一样的合计栏与“下一步”
 */
public class ShopBottomPopupWindow extends PopupWindow implements View.OnClickListener {

    private Context context;
    private PinnedGoodsAdapter menuAdapter;
    private CartItemAdapter cartAdapter;
    private Task nextStepTask;

    private ListView cartListView;
    private TextView totalPriceView;
    private TextView totalUnitView;
    private TextView toSendPriceView;
    private Button nextStepButton;
    private View barView;

    public ShopBottomPopupWindow(Context context, int width, int height, View arrowView, final View dimView,
                                 PinnedGoodsAdapter menuAdapter) {
        // The last argument makes the popup focusable.
        super(LayoutInflater.from(context).inflate(R.layout.shop_bottom_popup, null), width, height, true);
        this.context = context;
        this.menuAdapter = menuAdapter;
        View view = getContentView();
        cartListView = (ListView) view.findViewById(R.id.lv_cart);
        totalPriceView = (TextView) view.findViewById(R.id.tv_total_price);
        totalUnitView = (TextView) view.findViewById(R.id.tv_total_unit);
        toSendPriceView = (TextView) view.findViewById(R.id.tv_to_send_price);
        nextStepButton = (Button) view.findViewById(R.id.btn_next_step);
        barView = view.findViewById(R.id.bg_color);
        view.findViewById(R.id.iv_select_arrow).setOnClickListener(this);
        nextStepButton.setOnClickListener(this);
        // Colour 0 is a fully transparent background drawable. It is set together with outside
        // touches so that a tap outside the popup can close it.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        // The page's dimming layer goes away with the popup.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                dimView.setVisibility(View.GONE);
            }
        });
    }

    public void addNextStepOnClickListener(Task task) {
        nextStepTask = task;
    }

    public void setListMaxHeigh(int height) {
        // Sets the height in pixels on the existing layout params; it shows from the next layout
        // of the content.
        cartListView.getLayoutParams().height = height;
    }

    /**
     * Shows the popup centred, with its bottom at the bottom of the screen.
     */
    public void showViewTopCenter(View parent, int x, int height) {
        // y counts from the top. For example, a height of 800 on a 1920 screen puts the top at
        // 1120. x shifts the popup from the horizontal centre.
        showAtLocation(parent, Gravity.TOP | Gravity.CENTER_HORIZONTAL, x,
                ViewMeasure.getScreenHeight(context) - height);
    }

    /**
     * Fills the bar from the cart: total, count and the amount still missing to the minimum (all
     * prices in thousandths).
     */
    public void initData(double minimumAmount, String enable) {
        List<GoodsItemEntity> cartItems = menuAdapter.getCartItems();
        int count = 0;
        double total = 0.0;
        for (GoodsItemEntity item : cartItems) {
            count += item.cart_nums;
            // A price that does not parse counts as 0 through parseDoubleSafe.
            total += ParseUtils.parseDoubleSafe(item.getPrice()) * item.cart_nums;
        }
        // Example: a minimum of 20000 with a total of 12500 shows "还差¥7.50" and hides the next
        // step. A total of 20000 or more hides the hint and shows the button.
        if (total >= minimumAmount) {
            toSendPriceView.setVisibility(View.GONE);
            nextStepButton.setVisibility(View.VISIBLE);
            barView.setBackgroundResource(R.color.colorAccent);
        } else {
            toSendPriceView.setText("还差¥" + NumberUtils.formatDouble(NumberUtils.divideByThousand(minimumAmount - total), 2));
            toSendPriceView.setVisibility(View.VISIBLE);
            nextStepButton.setVisibility(View.GONE);
            barView.setBackgroundResource(R.color.gray);
        }
        // Checked after the branch so a disabled shop's colour wins over both. The button
        // visibility set above stays as it is.
        if (!"1".equals(enable)) {
            barView.setBackgroundResource(R.color.colorUnable);
        }
        totalPriceView.setText("¥" + NumberUtils.formatDouble(NumberUtils.divideByThousand(total), 2));
        totalUnitView.setText("已选:" + count + "份");
    }

    public void initAdapter(QuantityChangeListener listener) {
        // The list is read from the menu adapter at this point; later changes reach it through
        // popuAdapterSetChange.
        cartAdapter = new CartItemAdapter(context, menuAdapter.getCartItems());
        cartAdapter.setListener(listener);
        cartListView.setAdapter(cartAdapter);
    }

    /**
     * Reloads the cart rows after a change; an emptied cart closes the popup.
     */
    public void popuAdapterSetChange() {
        List<GoodsItemEntity> cartItems = menuAdapter.getCartItems();
        if (cartAdapter != null) {
            // Before initAdapter there is no row adapter, so only the empty check runs.
            cartAdapter.setItems(cartItems);
        }
        if (cartItems.isEmpty()) {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Closes first, so the dim view is hidden before the next step starts.
        dismiss();
        if (v.getId() == R.id.btn_next_step && nextStepTask != null) {
            nextStepTask.execute();
        }
    }
}
