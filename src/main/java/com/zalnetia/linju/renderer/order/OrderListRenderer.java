/*
 * Renders one row of the order list. bind() takes the row's OrderInfoEntity and shows its creation
 * time, its status, the goods names with their quantities, the summed price and the summed
 * quantity. It then makes the whole row open OrderDetailActivity for that order. The three private
 * helpers each walk the same goods list on their own, so getGoodsList() must return a non-null
 * list and is read three times per bind. The view fields are filled by
 * OrderListRenderer$$ViewBinder.
 */
package com.zalnetia.linju.renderer.order;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.zalnetia.core.adapter.item.ItemFactory;
import com.zalnetia.linju.R;
import com.zalnetia.linju.activity.order.OrderDetailActivity;
import com.zalnetia.linju.entity.order.OrderGoodsInfoEntity;
import com.zalnetia.linju.entity.order.OrderInfoEntity;
import com.zalnetia.linju.util.PriceFormatter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * 订单列表，每项
 */
public class OrderListRenderer extends ItemFactory {

    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.tv_good_list_name)
    TextView tvGoodListName;
    @Bind(R.id.tv_total_price)
    TextView tvTotalPrice;
    @Bind(R.id.tv_total_number)
    TextView tvTotalNumber;
    @Bind(R.id.tv_create_time)
    TextView tvCreateTime;

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_order_list;
    }

    @Override
    public void bind() {
        // The cast assumes this row's data is an OrderInfoEntity. Because orderInfo is final, the
        // click listener below captures this exact object.
        final OrderInfoEntity orderInfo = (OrderInfoEntity)getData();
        tvCreateTime.setText(orderInfo.getCreateTime());
        tvGoodListName.setText(buildGoodsNames(orderInfo));
        tvStatus.setText(PriceFormatter.formatStatus(orderInfo));
        // The total and the count are computed from the goods entries, not read from an
        // order-level field.
        tvTotalPrice.setText("￥" + computeTotalPrice(orderInfo));
        tvTotalNumber.setText("共" + countGoodsQuantity(orderInfo) + "件");
        // A new listener replaces the previous one on every bind, so a recycled row opens the
        // order it now shows.
        getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderDetailActivity.LaunchParam launchParam = new OrderDetailActivity.LaunchParam();
                launchParam.orderId = orderInfo.getOrderId();
                OrderDetailActivity.start(getContext(), launchParam);
            }
        });
    }

    /**
     * 构建商品名字
     */
    private String buildGoodsNames(OrderInfoEntity orderInfo) {
        StringBuilder sb = new StringBuilder();
        List<OrderGoodsInfoEntity> goodsList = orderInfo.getGoodsList();
        for (OrderGoodsInfoEntity goods : goodsList) {
            // The separator goes before every entry and the first one is cut off at the end: goods
            // A with quantity 2 and B with quantity 1 build ",  Ax2,  Bx1" and return "Ax2,  Bx1".
            sb.append(",  ");
            sb.append(goods.getName());
            sb.append("x");
            sb.append(goods.getQuantity());
        }

        // Needs at least one goods entry. With an empty list the builder is empty and substring(3)
        // throws StringIndexOutOfBoundsException.
        return sb.substring(",  ".length());
    }

    private String computeTotalPrice(OrderInfoEntity data) {
        int totalPrice = 0;
        List<OrderGoodsInfoEntity> goodsList = data.getGoodsList();
        for (OrderGoodsInfoEntity goods : goodsList) {
            // Each entry adds price times quantity, in the same integer units that getPrice()
            // returns.
            totalPrice += goods.getPrice() * goods.getQuantity();
        }

        BigDecimal totalPriceMoney = new BigDecimal(totalPrice);
        // Dividing by 1000 always terminates, so divide without a MathContext does not throw. For
        // example, 24690 becomes 24.69 and 1235 becomes 1.235.
        BigDecimal resultPriceMoney = totalPriceMoney.divide(new BigDecimal(1000));
        // HALF_DOWN rounds an exact tie toward zero, so 1.235 shows as 1.23 while 1.236 shows as
        // 1.24. The scale is always two, so 5000 shows as 5.00.
        resultPriceMoney = resultPriceMoney.setScale(2, RoundingMode.HALF_DOWN);//保留小数点两位

        return resultPriceMoney.toString();
    }

    private String countGoodsQuantity(OrderInfoEntity orderInfo) {
        int totalQuantity = 0;
        List<OrderGoodsInfoEntity> goodsList = orderInfo.getGoodsList();
        for (OrderGoodsInfoEntity goods : goodsList) {
            // Sums the per-entry quantities, so entries with quantities 2 and 1 show 共3件.
            totalQuantity += goods.getQuantity();
        }

        return String.valueOf(totalQuantity);
    }
}
