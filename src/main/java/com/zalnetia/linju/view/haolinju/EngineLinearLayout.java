/*
 * Highlights one child of this row as the current tab. The matching TextView gets the accent
 * colour, every other TextView gets gray, and only that child is marked selected. setPager keeps
 * the highlight in step with a ViewPager by calling changeChildColor on each page selection.
 */
package com.zalnetia.linju.view.haolinju;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnetia.core.util.ColorUtils;
import com.zalnetia.linju.R;

/**
 * 顶部标签条：子 View 是各页的标签，选中页的标签高亮，随 ViewPager 翻页切换
 */
public class EngineLinearLayout extends LinearLayout {

    public EngineLinearLayout(Context context) {
        super(context);
    }

    public EngineLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPager(ViewPager pager) {
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                changeChildColor(position);
            }
        });
        // Page listeners fire only on later changes, so the page already showing is coloured here.
        changeChildColor(pager.getCurrentItem());
    }

    public void changeChildColor(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(ColorUtils.getColor(getContext(),
                        i == index ? R.color.colorAccent : R.color.gray));
            }
            // Children that are not TextViews still get the selected state, so their own drawables
            // can react to it.
            child.setSelected(i == index);
        }
    }
}
