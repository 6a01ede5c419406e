package com.zalnetia.paylib.common.util;

import java.math.BigDecimal;

public class AmountUtils {

    /** An amount in fen as yuan, e.g. 1550 gives "￥15.50". */
    public static String format(int amountInFen) {
        // movePointLeft already gives scale 2, so setScale(2) never has to round. Negative amounts
        // keep their sign: -5 gives ￥-0.05.
        return "￥" + new BigDecimal(amountInFen).movePointLeft(2).setScale(2).toString();
    }
}
