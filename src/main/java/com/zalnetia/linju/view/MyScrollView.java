/*
 * An ObservableScrollView with nothing added, inflated from layout XML through its two-argument
 * constructor.
 */
package com.zalnetia.linju.view;

import android.content.Context;
import android.util.AttributeSet;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;

/**
 * 便利店首页的滚动容器，可监听滚动位置
 */
public class MyScrollView extends ObservableScrollView {

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
