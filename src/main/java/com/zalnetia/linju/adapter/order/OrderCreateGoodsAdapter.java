/*
 * Goods rows for the order-creation page; it reuses OrderGoodsAdapter's row and only swaps the
 * source of the quantity.
 */
package com.zalnetia.linju.adapter.order;

import android.content.Context;

import com.zalnetia.linju.entity.order.OrderGoodsInfoEntity;

import java.util.List;

/**
 * 下单页的商品行：名称、数量、小计
 */
public class OrderCreateGoodsAdapter extends OrderGoodsAdapter {

    public OrderCreateGoodsAdapter(Context context, List<OrderGoodsInfoEntity> goodsList) {
        super(context, goodsList);
    }

    /** The cart's goods carry the quantity in the cart. */
    @Override
    protected int quantity(OrderGoodsInfoEntity goods) {
        // Feeds both the "x" count and the subtotal in the parent's getView.
        return goods.getCart_nums();
    }
}
