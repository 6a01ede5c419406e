/*
 * Static helpers that read a Context's display metrics and measure views; dpToPx supplies the
 * spacing used by the indicator and the carousel.
 */
package com.zalnetia.autoviewlib.util;

import android.content.Context;
import android.view.View;

/**
 * 屏幕尺寸、视图测量与 dp 换算
 */
public class ViewMeasure {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel; for example, 3 dp at density 1.5
        // gives 4.5 + 0.5 = 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Height of a view not laid out yet, measured with no size limit.
     */
    public static int measureHeight(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }

    public static int getViewHeight(View view) {
        // Uses the laid-out height when there is one, and measures the view otherwise.
        return view.getHeight() > 0 ? view.getHeight() : measureHeight(view);
    }
}
