/*
 * Goods rows for an order, showing name, count and subtotal. getView reads the count through the
 * overridable quantity method, so a subclass changes only that source.
 */
package com.zalnetia.linju.adapter.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnetia.linju.R;
import com.zalnetia.linju.entity.order.OrderGoodsInfoEntity;
import com.zalnetia.linju.util.PriceFormatter;

import java.util.List;

/**
 * 订单详情的商品行：名称、数量、小计
 */
public class OrderGoodsAdapter extends BaseAdapter {

    private final Context context;
    private final List<OrderGoodsInfoEntity> goodsList;

    public OrderGoodsAdapter(Context context, List<OrderGoodsInfoEntity> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_order_goods, parent, false);
        }
        // The subtotal is price times quantity before formatting, e.g. price 350 and quantity 3
        // pass 1050 to formatPrice. quantity is called twice, once for the count and once for the
        // subtotal.
        OrderGoodsInfoEntity goods = goodsList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_goods_name)).setText(goods.getName());
        ((TextView) convertView.findViewById(R.id.tv_goods_number)).setText("x" + quantity(goods));
        ((TextView) convertView.findViewById(R.id.tv_goods_price)).setText(
                "￥" + PriceFormatter.formatPrice(goods.getPrice() * quantity(goods)));
        return convertView;
    }

    /** An order's goods carry the quantity bought. */
    protected int quantity(OrderGoodsInfoEntity goods) {
        // Default quantity source, overridden by the order-creation adapter.
        return goods.getQuantity();
    }
}
