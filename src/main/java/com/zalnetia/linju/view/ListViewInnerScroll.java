/*
 * A ListView measured as tall as all its rows, for use inside a scrolling parent.
 */
package com.zalnetia.linju.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在 ScrollView 里的 ListView：高度为全部行的高度
 */
public class ListViewInnerScroll extends ListView {

    public ListViewInnerScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting by two keeps the size within a MeasureSpec's 30-bit size field, and AT_MOST
        // lets ListView measure every row.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
