/*
 * Declares the single action that starts a prepared payment.
 */
package com.zalnetia.paylib.common.callback;

/**
 * 支付操作接口
 */
public interface Payable {
    void pay();
}
