/*
 * Reports the outcome of an order action; only a success value of 1 counts.
 */
package com.zalnetia.linju.entity.order;

/**
 * 订单操作（取消、催单、收货、退单）的结果
 */
public class OrderOperationData {
    private int success;

    public boolean isSuccess() {
        return success == 1;
    }
}
