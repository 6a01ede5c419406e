/*
 * Global mutable ids. PayOrderParams copies sellerId at the moment each instance is created.
 */
package com.zalnetia.paylib.pay;

public final class PayConfig {
    public static String sellerId = "";
    public static String partnerId = "";
}
