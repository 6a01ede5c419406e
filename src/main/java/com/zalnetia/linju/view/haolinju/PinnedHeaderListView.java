/*
 * A ListView that measures, lays out and draws one extra header view itself, over its top rows.
 * The header is measured in onMeasure and placed at the top in onLayout. It is drawn after the
 * rows in dispatchDraw, so it appears above them. controlPinnedHeader asks an adapter that
 * implements PinnedHeaderAdapter for the state of the first visible row, lets it fill the header,
 * and then moves or hides the header.
 */
package com.zalnetia.linju.view.haolinju;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组标题悬停在顶部的列表；下一组的标题到达时把它顶上去
 */
public class PinnedHeaderListView extends ListView {

    public interface PinnedHeaderAdapter {
        /**
         * 0: 隐藏, 1: 显示, 2: 被下一组顶起
         */
        int getPinnedHeaderState(int position);

        void configurePinnedHeader(View header, int position, int alpha);
    }

    private PinnedHeaderAdapter headerAdapter;
    private View headerView;
    private boolean headerVisible;
    private int headerWidth;
    private int headerHeight;

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPinnedHeaderView(View view) {
        headerView = view;
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // An adapter without the interface turns pinning off, and controlPinnedHeader then does
        // nothing.
        headerAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // The header is measured against the list's own specs, so its width follows the list.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            headerView.layout(0, 0, headerWidth, headerHeight);
            // Each layout pass re-reads the state for the first visible row.
            controlPinnedHeader(getFirstVisiblePosition());
        }
    }

    public void controlPinnedHeader(int firstVisibleItem) {
        if (headerView == null || headerAdapter == null) {
            return;
        }
        switch (headerAdapter.getPinnedHeaderState(firstVisibleItem)) {
            case 1:
                headerAdapter.configurePinnedHeader(headerView, firstVisibleItem, 255);
                // The header is re-laid out only when an earlier pass pushed it up, which saves a
                // layout call on every pass.
                if (headerView.getTop() != 0) {
                    headerView.layout(0, 0, headerWidth, headerHeight);
                }
                headerVisible = true;
                break;
            case 2:
                View first = getChildAt(0);
                if (first == null) {
                    // With no rows yet, the header keeps its previous visibility.
                    break;
                }
                // The header moves up with the bottom of the group's last row.
                int y = Math.min(first.getBottom() - headerHeight, 0);
                // A header with no measured height would divide by zero, so it gets full alpha.
                headerAdapter.configurePinnedHeader(headerView, firstVisibleItem,
                        headerHeight == 0 ? 255 : 255 * (headerHeight + y) / headerHeight);
                if (headerView.getTop() != y) {
                    headerView.layout(0, y, headerWidth, headerHeight + y);
                }
                headerVisible = true;
                break;
            default:
                headerVisible = false;
                break;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible) {
            // Drawn last, with the list's drawing time, so the header sits over the rows.
            drawChild(canvas, headerView, getDrawingTime());
        }
    }
}
