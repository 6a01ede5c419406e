package com.zalnetia.paylib.unionpay.ui;

import android.app.Activity;
import android.os.Bundle;

import com.unionpay.UPPayAssistEx;
import com.zalnetia.paylib.common.context.PayContext;
import com.zalnetia.paylib.common.model.PayClientResult;

/**
 * Hands the trade number ("tn") to the UnionPay client. With no client installed the payment
 * fails at once and the screen closes.
 */
public class UnionPayClientResponseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // "00": UnionPay's production mode
        int state = UPPayAssistEx.startPay(this, null, null, getIntent().getStringExtra("tn"), "00");
        // Only a missing client is reported from this screen. Other start states are not reported
        // here.
        if (state == UPPayAssistEx.PLUGIN_NOT_FOUND) {
            PayContext.callback.onResult(new PayClientResult("FAIL", -1, "PLUGIN_NOT_FOUND", "未安装银联支付控件"));
        }
        // Finishes straight after starting, whether or not the client was found.
        finish();
    }
}
