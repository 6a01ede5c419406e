/*
 * Turns focus off when built, so the enclosing list row keeps handling its own clicks.
 */
package com.zalnetia.linju.view.haolinju;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 列表行里的加减按钮：不获取焦点，行本身仍可点击
 */
public class MyListViewButton extends Button {

    public MyListViewButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(false);
    }
}
