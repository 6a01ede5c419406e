/*
 * A TextView with no added behaviour; its two constructors allow creating it in code or from
 * layout XML.
 */
package com.zalnetia.linju.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 红点 / 数字角标
 */
public class AlertView extends TextView {

    public AlertView(Context context) {
        super(context);
    }

    public AlertView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
