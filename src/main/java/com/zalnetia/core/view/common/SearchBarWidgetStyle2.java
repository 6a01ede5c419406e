/*
 * A horizontal layout that builds its own single-line EditText, fills the bar's width with it and
 * centres it vertically; callers reach the text through the public field.
 */
package com.zalnetia.core.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A search box: one line of text input across the bar.
 */
public class SearchBarWidgetStyle2 extends LinearLayout {
    public EditText editText;

    public SearchBarWidgetStyle2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        editText.setSingleLine(true);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
