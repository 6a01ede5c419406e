/*
 * A LinearLayoutManager whose layout pass catches an IndexOutOfBoundsException thrown by the
 * parent's layout and only logs it, so the app does not crash; other exceptions still propagate.
 */
package com.zalnetia.core.view.common;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * A LinearLayoutManager that survives the "inconsistency detected" crash when the list changes
 * under a layout pass.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Logged as a warning with its stack trace under this tag.
            Log.w("WrapContentLayout", e);
        }
    }
}
