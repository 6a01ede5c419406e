/*
 * Describes one kind of goods in an order: its id, its name, a price in li and two counts. It is
 * Serializable.
 */
package com.zalnetia.linju.entity.order;

import java.io.Serializable;

/**
 * 订单中的一种商品，价格以厘计
 */
public class OrderGoodsInfoEntity implements Serializable {
    private String goodsId;
    private String name;
    /**
     * Example: 3500 is 3.5 yuan.
     */
    private int price;
    /** 订单里的数量 */
    private int quantity;
    /** 下单时购物车里的数量 */
    private int cart_nums;

    /**
     * quantity is not set here, so objects made by this constructor report a quantity of 0 and
     * only cart_nums carries the count.
     */
    public OrderGoodsInfoEntity(String goodsId, String name, int price, int cart_nums) {
        this.goodsId = goodsId;
        this.name = name;
        this.price = price;
        this.cart_nums = cart_nums;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getCart_nums() {
        return cart_nums;
    }
}
