package com.zalnetia.linju.util;

import android.app.Activity;

import com.zalnetia.core.request.ApiResponse;
import com.zalnetia.core.request.ErrorType;
import com.zalnetia.core.request.ResponseCallback;
import com.zalnetia.linju.net.NetClient;
import com.zalnetia.linju.net.RequestCode;
import com.zalnetia.linju.net.ServerConfig;
import com.zalnetia.paylib.common.callback.PayCallback;
import com.zalnetia.paylib.common.constant.PayConstants;
import com.zalnetia.paylib.common.context.PayContext;
import com.zalnetia.paylib.common.model.PayChannel;
import com.zalnetia.paylib.common.model.PayClientResult;
import com.zalnetia.paylib.common.model.PayOrderResponse;
import com.zalnetia.paylib.common.pay.PayLauncher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's door to paylib: the pay channels the pay lists show, the notify urls of the screen
 * paying, and paying an order through the channel's client.
 */
public class PayHelper {

    /**
     * Index 0, 1, 2 are the payment codes 3 (Alipay), 4 (WeChat), 5 (UnionPay); their pay types in
     * the lists are 11, 13, 12. The three names are the one list.
     */
    public static final ArrayList<PayChannel> payTypes = new ArrayList<>();
    /**
     * These are aliases, not copies: a change through any of the three names shows in all.
     */
    public static final List<PayChannel> channels = payTypes;
    public static final List<PayChannel> payChannels = payTypes;

    static {
        // Keep this order, because callers map a list index to a payment code.
        payTypes.add(channel("11", "支付宝"));
        payTypes.add(channel("13", "微信"));
        payTypes.add(channel("12", "银联"));
    }

    private static PayHelper instance;

    /**
     * Held weakly so the static helper doesn't keep a closed screen in memory.
     */
    private final WeakReference<Activity> activity;
    private String alipayNotifyUrl;

    private PayHelper(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    private static PayChannel channel(String code, String name) {
        PayChannel channel = new PayChannel();
        channel.setCode(code);
        channel.setName(name);
        return channel;
    }

    /** The helper of this screen; a new screen replaces the last one's. */
    public static PayHelper getInstance(Activity activity) {
        // A helper for another screen starts without the notify url set on the last one.
        if (instance == null || instance.activity.get() != activity) {
            instance = new PayHelper(activity);
        }
        return instance;
    }

    public static PayHelper with(Activity activity) {
        return getInstance(activity);
    }

    /**
     * The Alipay url stored here also decides which request pay sends.
     */
    public PayHelper setNotifyUrls(String alipayNotifyUrl, String weixinNotifyUrl) {
        this.alipayNotifyUrl = alipayNotifyUrl;
        return this;
    }

    public PayHelper setCallbackUrls(String alipayNotifyUrl, String weixinNotifyUrl) {
        return setNotifyUrls(alipayNotifyUrl, weixinNotifyUrl);
    }

    /**
     * Asks the server for what the payment needs (payProvidersGroupOrder for a group order's
     * notify url, else payProvidersMenuGoods), then pays through the channel's client. The
     * callback gets a PayClientResult: FAIL with the server's message when it refuses.
     */
    public static void pay(final PayChannel channel, String orderId, String payment, final PayCallback callback) {
        // Uses the helper of the last screen given to getInstance. Its notify urls must be set
        // before paying.
        final PayHelper helper = instance;
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("payment", payment);
        // A notify url containing "forGroupOrder" marks a group order.
        RequestCode act = helper.alipayNotifyUrl != null && helper.alipayNotifyUrl.contains("forGroupOrder")
                ? RequestCode.payProvidersGroupOrder : RequestCode.payProvidersMenuGoods;
        NetClient.sendRequest(act, params, new ApiResponse() {
            @Override
            public Class getTargetDataClass() {
                return PayOrderResponse.class;
            }
        }, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                // PayContext is filled only on success, just before launch. A refused order leaves
                // it untouched.
                PayConstants.notifyUrl = helper.alipayNotifyUrl;
                // The screen may be gone by the time the server answers, and then this is null.
                PayContext.activity = helper.activity.get();
                PayContext.context = PayContext.activity;
                PayContext.callback = callback;
                PayContext.baseUrl = ServerConfig.serviceUrl;
                PayLauncher.launch((PayOrderResponse) response.getTarget(), channel).pay();
            }

            @Override
            public void onError(ErrorType errorType, String errorMsg) {
                // A refused request reaches the same callback as a client result, marked FAIL.
                callback.onResult(new PayClientResult("FAIL", -1, errorMsg, errorMsg));
            }
        });
    }

    public static void startPay(PayChannel channel, String orderId, String payment, PayCallback callback) {
        pay(channel, orderId, payment, callback);
    }

    /**
     * Drops the payment's references to the screen. The helper stays: a screen closing after the
     * next one opened must not take the next one's helper.
     */
    public static void release() {
        // These are static fields. Clearing them stops a closed screen and its callback from being
        // held.
        PayContext.activity = null;
        PayContext.context = null;
        PayContext.callback = null;
    }
}
