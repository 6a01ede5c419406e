package com.zalnetia.paylib.common.callback;

/**
 * 支付结果回调接口
 */
public interface PayCallback {
    /**
     * 支付结果回调方法
     *
     * @param result 支付结果
     */
    void onResult(PayResult result);
}
