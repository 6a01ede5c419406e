/*
 * Collects order fields and builds the Alipay order string: key="value" pairs joined by &,
 * followed by a URL-encoded signature and the sign type. Several field values are fixed in the
 * class, and sellerId and clientInfo are captured when the object is constructed.
 */
package com.zalnetia.paylib.pay.order;

import com.zalnetia.paylib.common.context.PayContext;
import com.zalnetia.paylib.common.util.NetworkUtils;
import com.zalnetia.paylib.common.util.SignUtil;
import com.zalnetia.paylib.pay.PayConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PayOrderParams {
    private String outTradeNo;
    private String body;
    private String subject;
    private String totalFee;
    private String notifyUrl;

    private String service = "mobile.securitypay.pay";
    private String inputCharset = "UTF-8";
    private String signType = "RSA";
    /**
     * This is evaluated at construction, so PayContext.activity must be set before any instance is
     * created.
     */
    private String clientInfo = "system=android^version=" + NetworkUtils.getAppVersion(PayContext.activity);
    private String paymentType = "1";
    /**
     * The value is copied once, so later changes to PayConfig.sellerId do not affect an existing
     * instance.
     */
    private String sellerId = PayConfig.sellerId;

    private String itBPay = "10m";

    public String buildSignedOrder(String privateKey, String merchantId) {
        // Each append closes the previous value's quote before opening the next pair, for example
        // partner="M"&out_trade_no="N". The signature covers exactly this string, so its order and
        // quoting must not change between signing and sending.
        StringBuffer srcBuff = new StringBuffer()
                .append("partner=\"" + merchantId)
                .append("\"&out_trade_no=\"" + outTradeNo)
                .append("\"&subject=\"" + subject)
                .append("\"&body=\"" + body)
                .append("\"&total_fee=\"" + totalFee)
                .append("\"&notify_url=\"" + notifyUrl)
                .append("\"&service=\"" + service)
                .append("\"&_input_charset=\"" + inputCharset)
                .append("\"&payment_type=\"" + paymentType)
                .append("\"&seller_id=\"" + sellerId)
                .append("\"&it_b_pay=\"" + itBPay)
                .append("\"");
        String srcStr = new String(srcBuff);
        String signResult = SignUtil.sign(srcStr, privateKey);
        try {
            // Encoding the signature keeps characters such as '+' and '/' intact. If the encoding
            // call throws, the raw signature is used.
            signResult = URLEncoder.encode(signResult, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // sign and sign_type are appended after signing, so the signature does not cover them.
        return srcStr + "&sign=\"" + signResult + "\"&sign_type=\"" + signType + "\"";
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public void setSubject(String subject) {
        // '%' is removed, so "50%off" becomes "50off". A null value stays null and appears as
        // "null" in the order string.
        this.subject = subject != null ? subject.replace("%", "") : subject;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public void setBody(String body) {
        this.body = body != null ? body.replace("%", "") : body;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }
}
