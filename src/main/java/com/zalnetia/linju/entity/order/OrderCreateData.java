/*
 * Reports whether an order was created and, if so, under which id.
 */
package com.zalnetia.linju.entity.order;

/**
 * 下单结果
 */
public class OrderCreateData {
    private int success;
    private String orderId;

    /**
     * Only the value 1 counts as success. 0, which is also the default when the field is never
     * set, and any other value mean failure.
     */
    public boolean isSuccess() {
        return success == 1;
    }

    public String getOrderId() {
        return orderId;
    }
}
