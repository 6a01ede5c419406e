/*
 * Turns cart goods into order lines, sums and formats their prices, and maps order status numbers
 * to display text. Amounts stay int until formatPrice turns them into decimal yuan text, and
 * formatMoney and formatAmount only forward to it.
 */
package com.zalnetia.linju.util;

import com.zalnetia.core.util.ParseUtils;
import com.zalnetia.linju.entity.haolinju.GoodsItemEntity;
import com.zalnetia.linju.entity.order.OrderGoodsInfoEntity;
import com.zalnetia.linju.entity.order.OrderInfoEntity;
import com.zalnetia.linju.entity.order.PinGroupOrderEntity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Prices (the server's amounts are in thousandths of a yuan) and the texts of an order's status.
 */
public class PriceFormatter {

    private static final String[] STATUS = {"", "待接单", "待支付", "配送中", "已送达", "已完成", "已取消"};

    /** The cart's goods as order lines. */
    public static ArrayList<OrderGoodsInfoEntity> toOrderGoodsList(List<GoodsItemEntity> goodsList) {
        ArrayList<OrderGoodsInfoEntity> lines = new ArrayList<>();
        for (GoodsItemEntity goods : goodsList) {
            // The price string goes through parseIntSafe, and each line keeps the goods id, name
            // and cart quantity.
            lines.add(new OrderGoodsInfoEntity(goods.getGoodsId(), goods.getName(),
                    ParseUtils.parseIntSafe(goods.getPrice()), goods.getCart_nums()));
        }
        return lines;
    }

    /** 15500 gives "15.50". */
    public static String formatPrice(int price) {
        // Moves the point three places, then rounds half up to two places: 15505 becomes 15.505,
        // shown as 15.51.
        return new BigDecimal(price).movePointLeft(3).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    public static String formatMoney(int money) {
        return formatPrice(money);
    }

    public static String formatAmount(int money) {
        return formatPrice(money);
    }

    public static int calcTotalPrice(List<OrderGoodsInfoEntity> goodsList) {
        int total = 0;
        for (OrderGoodsInfoEntity goods : goodsList) {
            // Sums price times quantity as an int: lines of 15500 x 2 and 3000 x 1 give 34000,
            // shown as 34.00.
            total += goods.getPrice() * goods.getCart_nums();
        }
        return total;
    }

    /** The goods less the voucher, never below 0. */
    public static int calcPayPrice(List<OrderGoodsInfoEntity> goodsList, int vouchersMoney) {
        // A 40000 voucher on a 34000 total gives 0, not -6000.
        return Math.max(0, calcTotalPrice(goodsList) - vouchersMoney);
    }

    public static CharSequence formatStatus(OrderInfoEntity order) {
        // A pending refund request outranks every status.
        if (order.getIsApplyBackOrder() == 1) {
            return "退单申请中";
        }
        // Status 0 and any value outside 0..6 give empty text, while 3 gives 配送中.
        return order.getStatus() >= 0 && order.getStatus() < STATUS.length ? STATUS[order.getStatus()] : "";
    }

    /** A group order's status; an unpaid one past paymentTimeLimit is shown expired. */
    public static CharSequence formatStatus(PinGroupOrderEntity order, long paymentTimeLimit) {
        // The expiry check comes first and maps to 10, so an unpaid order past its limit reads 已失效
        // whatever its status. Unknown statuses give empty text.
        switch (order.isNeedAutoCancel(paymentTimeLimit) ? 10 : order.getStatusAsInt()) {
            case 9:
                return "待支付";
            case 1:
                return "拼团中";
            case 2:
                return "待收货";
            case 3:
                return "配送中";
            case 4:
                return "已完成";
            case 10:
                return "已失效";
            default:
                return "";
        }
    }

    public static String formatTitle(OrderInfoEntity order) {
        return formatStatus(order).toString();
    }
}
