package com.zalnetia.paylib.common.context;

import android.app.Activity;
import android.content.Context;

import com.zalnetia.paylib.common.callback.PayCallback;

/**
 * The payment in progress: the paying screen, who hears the result and the pay gateway's address.
 */
public class PayContext {

    /**
     * Static and shared by the whole payment flow. These must be set before a payment starts,
     * because the launcher and the UnionPay screen read the callback without a null check.
     */
    public static Activity activity;
    public static Context context;
    public static PayCallback callback;
    public static String baseUrl;
}
