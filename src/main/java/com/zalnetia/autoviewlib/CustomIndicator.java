/*
 * Draws a row of page dots. setCount rebuilds one ImageView per page, and each setter stores its
 * value and calls refresh, which repaints every dot from the current drawables and position. The
 * setters can come in any order, since refresh reads all the fields each time, and drawables set
 * before setCount are applied once the dots exist.
 */
package com.zalnetia.autoviewlib;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalnetia.autoviewlib.util.ViewMeasure;

/**
 * 页面圆点指示器：count 个点，当前位置用选中图，其余用普通图（未设时为半透明的选中图）
 */
public class CustomIndicator extends LinearLayout {

    private Drawable normalDrawable;
    private Drawable selectedDrawable;
    private int count;
    private int currentPosition;

    public CustomIndicator(Context context) {
        this(context, null);
    }

    public CustomIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setNormalDrawable(Drawable drawable) {
        normalDrawable = drawable;
        refresh();
    }

    public void setSelectedDrawable(Drawable drawable) {
        selectedDrawable = drawable;
        refresh();
    }

    public void setCount(int count) {
        this.count = count;
        removeAllViews();
        // 4 dp on each side, so neighbouring dots sit 8 dp apart.
        int margin = ViewMeasure.dpToPx(getContext(), 4);
        // Dots start with no image; the refresh below gives them one. A count of 0 or less leaves
        // no dots.
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            addView(dot, params);
        }
        refresh();
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
        refresh();
    }

    private void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            ImageView dot = (ImageView) getChildAt(i);
            // A position outside 0..count-1 selects no dot.
            boolean selected = i == currentPosition;
            // Without a normal drawable every dot shows the selected image. For example, with
            // count 3 and position 1, dots 0 and 2 show it at alpha 100 of 255 and dot 1 at 255.
            // When a normal drawable is set, all dots are fully opaque and only the image differs.
            dot.setImageDrawable(copy(selected || normalDrawable == null ? selectedDrawable : normalDrawable));
            dot.setImageAlpha(selected || normalDrawable != null ? 255 : 100);
        }
    }

    /** Each dot gets its own copy: one drawable can not sit in several views. */
    private static Drawable copy(Drawable drawable) {
        // Without a constant state, the same instance is returned and shared by the dots.
        if (drawable == null || drawable.getConstantState() == null)
            return drawable;
        return drawable.getConstantState().newDrawable().mutate();
    }
}
