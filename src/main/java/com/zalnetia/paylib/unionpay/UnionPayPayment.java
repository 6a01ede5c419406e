/*
 * Starts a UnionPay payment by opening UnionPayClientResponseActivity with a transaction number in
 * the "tn" extra. setup records the order number, plus the tn if the caller already has one. pay
 * uses that tn directly; otherwise it fetches a token for the order from the server and opens the
 * activity with the token.
 */
package com.zalnetia.paylib.unionpay;

import android.content.Intent;

import com.squareup.okhttp.Response;
import com.zalnetia.paylib.common.callback.Payable;
import com.zalnetia.paylib.common.model.PayChannel;
import com.zalnetia.paylib.common.model.PayClientResult;
import com.zalnetia.paylib.common.model.PayOrderResponse;
import com.zalnetia.paylib.common.model.PayToken;
import com.zalnetia.paylib.common.context.PayContext;
import com.zalnetia.paylib.common.util.HttpClient;
import com.zalnetia.paylib.unionpay.ui.UnionPayClientResponseActivity;

import java.io.IOException;
import java.util.Map;

public class UnionPayPayment implements Payable {

    private String orderId;
    private String tn;

    private void startUnionPayActivity(String tn) {
        Intent intent = new Intent();
        intent.setClass(PayContext.context, UnionPayClientResponseActivity.class);
        intent.putExtra("tn", tn);
        PayContext.context.startActivity(intent);
    }

    /**
     * If extra is null or has no "tn", the tn field keeps its earlier value, which is null on a
     * new instance, and pay then asks the server. setup returns this so that pay can be chained
     * onto it.
     */
    public Payable setup(PayOrderResponse payOrder, PayChannel payType, Map<String, Object> extra) {
        this.orderId = payOrder.getOrderNo();
        if (extra != null) {
            if (extra.containsKey("tn")) {
                this.tn = extra.get("tn").toString();
            }
        }

        return this;
    }

    @Override
    public void pay() {
        if (tn != null) {
            startUnionPayActivity(tn);
        } else {
            try {
                // HttpClient.get returns the Response itself, so pay returns only after the
                // request has finished.
                Response responseData = HttpClient
                        .get(PayContext.baseUrl + "/paygate/unionPayAction?orderId=" + orderId);
                // string() reads the whole body and closes it, releasing the connection
                PayToken payToken = HttpClient.getGson().fromJson(responseData.body().string(),
                        PayToken.class);
                // The token from the response takes the place of a tn supplied by the caller.
                startUnionPayActivity(payToken.getToken());
            } catch (IOException e) {
                // On an IOException the UnionPay screen is not opened and the caller is told the
                // payment failed.
                e.printStackTrace();
                PayContext.callback.onResult(new PayClientResult("FAIL", -1, "NETWORK_ERROR", "网络请求失败"));
            }
        }
    }
}
