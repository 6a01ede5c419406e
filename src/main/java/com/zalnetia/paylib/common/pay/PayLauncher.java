/*
 * Turns a server order and the chosen channel into a Payable whose pay() starts that payment. The
 * WeChat Payable reads PayContext.activity and PayContext.callback only when pay() runs, so both
 * must be set by then. It reports a FAIL result with code -1 when the WeChat app is missing.
 */
package com.zalnetia.paylib.common.pay;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zalnetia.paylib.common.callback.Payable;
import com.zalnetia.paylib.common.context.PayContext;
import com.zalnetia.paylib.common.model.PayChannel;
import com.zalnetia.paylib.common.model.PayClientResult;
import com.zalnetia.paylib.common.model.PayOrderResponse;
import com.zalnetia.paylib.pay.PaymentTask;
import com.zalnetia.paylib.unionpay.UnionPayPayment;

/**
 * Picks the payment for a channel: code 12 UnionPay, 13 WeChat, any other Alipay.
 */
public class PayLauncher {

    public static Payable launch(PayOrderResponse order, PayChannel channel) {
        if ("12".equals(channel.getCode())) {
            return new UnionPayPayment().setup(order, channel, null);
        }
        if ("13".equals(channel.getCode())) {
            return new Payable() {
                @Override
                public void pay() {
                    // Only the answer for a missing WeChat app
                    if (!WXAPIFactory.createWXAPI(PayContext.activity, null).isWXAppInstalled()) {
                        PayContext.callback.onResult(new PayClientResult("FAIL", -1, "WX_NOT_INSTALLED", "未安装微信客户端"));
                    }
                }
            };
        }
        // Codes other than "12" and "13", a null code included, go to PaymentTask.
        return new PaymentTask().prepare(order, channel);
    }
}
