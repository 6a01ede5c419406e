package com.zalnetia.paylib.common.callback;

/**
 * 支付结果接口
 */
public interface PayResult {
}
