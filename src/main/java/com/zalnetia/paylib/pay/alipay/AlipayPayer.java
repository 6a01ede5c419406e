/*
 * Signs the order, runs the Alipay SDK's blocking PayTask.pay, and maps the returned resultStatus
 * to a PayClientResult. Status 9000 maps to SUCCESS and 6001 to CANCEL. Status 8000 maps to
 * UNKNOWN, and every other status maps to FAIL. The thread calling this method waits for the user
 * to finish the payment flow.
 */
package com.zalnetia.paylib.pay.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.zalnetia.paylib.common.model.PayClientResult;
import com.zalnetia.paylib.pay.AlipayResult;
import com.zalnetia.paylib.pay.order.PayOrderParams;

public class AlipayPayer {

    public static PayClientResult payWithAlipay(Activity act, PayOrderParams orderParams, String privateKey, String merchantId) {
        String result;
        String detailInfo;
        String errMsg;
        Integer errCode;

        PayTask alipay = new PayTask(act);
        String signedOrder = orderParams.buildSignedOrder(privateKey, merchantId);
        String payResult = alipay.pay(signedOrder, true);

        AlipayResult alipayResult = new AlipayResult(payResult);
        // For example, a resultStatus of "9000" yields result SUCCESS with errCode 0.
        if (alipayResult.getResultStatus().equals("9000")) {
            result = "SUCCESS";
            detailInfo = "SUCCESS";
            errMsg = "SUCCESS";
            errCode = 0;
        } else if (alipayResult.getResultStatus().equals("6001")) {
            result = "CANCEL";
            detailInfo = "CANCEL";
            errMsg = "CANCEL";
            errCode = -1;
        } else if (alipayResult.getResultStatus().equals("8000")) {
            result = "UNKNOWN";
            detailInfo = "订单正在处理中，无法获取成功确认信息";
            errMsg = "RESULT_PAYING_UNCONFIRMED";
            errCode = -12;
        } else {
            // A status of "4000" gets a fixed failure text. Any other unmatched status shows the
            // memo returned by the SDK.
            detailInfo = alipayResult.getResultStatus().equals("4000") ? "订单支付失败" : alipayResult.getMemo();
            result = "FAIL";
            errMsg = "FAIL_ERR_FROM_CHANNEL";
            errCode = -12;
        }

        return new PayClientResult(result, errCode, errMsg, detailInfo);
    }
}
