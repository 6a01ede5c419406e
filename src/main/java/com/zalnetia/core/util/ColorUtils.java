/*
 * Looks up colour resources through the support library and converts dp to whole pixels by the
 * screen density.
 */
package com.zalnetia.core.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * 颜色资源与 dp 换算
 */
public class ColorUtils {

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static int dipToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds to nearest: 3 dp at density 1.5 gives 4.5 + 0.5, so 5
        // px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
