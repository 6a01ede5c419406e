/*
 * Turns a server order and a channel's credentials into Alipay order parameters, then runs the
 * payment off the main thread. prepare must run before pay, because pay reads the orderParams,
 * privateKey and merchantId that prepare stores. pay calls AlipayPayer on a new thread and posts
 * the resulting PayClientResult to PayContext.callback on the UI thread, so PayContext.activity
 * and PayContext.callback must both be set first.
 */
package com.zalnetia.paylib.pay;

import com.zalnetia.paylib.common.callback.Payable;
import com.zalnetia.paylib.common.constant.PayConstants;
import com.zalnetia.paylib.common.context.PayContext;
import com.zalnetia.paylib.common.model.PayChannel;
import com.zalnetia.paylib.common.model.PayClientResult;
import com.zalnetia.paylib.common.model.PayOrderResponse;
import com.zalnetia.paylib.pay.alipay.AlipayPayer;
import com.zalnetia.paylib.pay.order.PayOrderParams;

import java.util.Map;

public class PaymentTask implements Payable {
    private PayOrderParams orderParams;
    private String privateKey;
    private String merchantId;

    public Payable prepare(PayOrderResponse orderResponse, PayChannel channel) {
        return prepare(orderResponse, channel, null);
    }

    public Payable prepare(PayOrderResponse orderResponse, PayChannel channel, Map<String, Object> map) {
        orderParams = new PayOrderParams();
        orderParams.setSubject(orderResponse.getTitle());
        // Subject and body both use the order title, and their setters strip every '%'.
        orderParams.setBody(orderResponse.getTitle());
        orderParams.setOutTradeNo(orderResponse.getOrderNo());
        // The amount is passed in yuan, so 1999 is sent as "19.99".
        orderParams.setTotalFee(orderResponse.getTotalFeeYuan());
        orderParams.setNotifyUrl(PayConstants.notifyUrl);
        privateKey = channel.getPrivateKey();
        merchantId = channel.getMerchantId();
        return this;
    }

    @Override
    public void pay() {
        // payWithAlipay blocks until the Alipay flow returns, which is why it runs on its own
        // thread instead of the caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final PayClientResult result = AlipayPayer.payWithAlipay(PayContext.activity, orderParams, privateKey, merchantId);
                // Switches back to the UI thread so the callback can update views.
                PayContext.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PayContext.callback.onResult(result);
                    }
                });
            }
        }).start();
    }
}
