/*
 * A text-only refresh header that SwipeToLoadLayout drives through its trigger callbacks. The
 * prompt changes as the pull moves, refreshes, completes and resets. The reverse flag swaps only
 * the pull and refreshing texts.
 */
package com.zalnetia.linju.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeRefreshTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;

/**
 * SwipeToLoadLayout 的下拉刷新头：按拉动状态显示提示文字
 */
public class TwitterRefreshHeaderView extends TextView implements SwipeTrigger, SwipeRefreshTrigger {

    // Reversed lists (older items on pull) say "load earlier" instead of "refresh"
    private boolean reverse;

    public TwitterRefreshHeaderView(Context context) {
        // Delegates so both constructors center the text.
        this(context, null);
    }

    public TwitterRefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }

    @Override
    public void onRefresh() {
        setText(reverse ? "正在加载..." : "正在刷新...");
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        // While isComplete is true the text is left as it is, so 刷新完成 stays shown.
        if (!isComplete) {
            // Once pulled at least the header's own height, it shows the release prompt, the same
            // in both modes.
            if (y >= getHeight()) {
                setText("松开刷新");
            } else {
                setText(reverse ? "下拉查看更早的消息" : "下拉刷新");
            }
        }
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onComplete() {
        setText("刷新完成");
    }

    @Override
    public void onReset() {
        setText("");
    }
}
