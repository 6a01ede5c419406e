package com.zalnetia.paylib.common.constant;

/**
 * Pay settings set by the app before a payment.
 */
public class PayConstants {

    /** Where Alipay reports the trade to the merchant server. */
    public static String notifyUrl;
}
