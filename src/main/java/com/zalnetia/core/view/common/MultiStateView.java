/*
 * The state views are found by id after inflation; any other child added becomes the content. Each
 * setViewState call sets every known view to GONE except the one whose number matches the state.
 * The state is kept in a field, so views found later still follow the current state.
 */
package com.zalnetia.core.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalnetia.core.lib.R;

/**
 * Shows one of: the content (0), a load-fail view (1), an empty view (2), a loading view (3) or a
 * no-network view (4). The state views come from layout_multi_state_view; a view added later is
 * the content.
 */
public class MultiStateView extends FrameLayout {

    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_ERROR = 1;
    public static final int VIEW_STATE_EMPTY = 2;
    public static final int VIEW_STATE_LOADING = 3;
    public static final int VIEW_STATE_NO_NETWORK = 4;

    /**
     * Public, so callers can reach the loading view directly.
     */
    public View loadingView;
    private View contentView;
    private View errorView;
    private View emptyView;
    private View noNetworkView;
    /**
     * Starts as content, so an untouched view shows its content after inflation.
     */
    private int viewState = VIEW_STATE_CONTENT;

    public MultiStateView(Context context) {
        super(context);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A state view whose id is absent from the inflated children stays null and is skipped by
        // show.
        errorView = findViewById(R.id.state_error);
        emptyView = findViewById(R.id.state_empty);
        loadingView = findViewById(R.id.state_loading);
        noNetworkView = findViewById(R.id.state_no_network);
        // Applied again because the state views were unknown when the state was first set.
        setViewState(viewState);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        int id = child.getId();
        // Every other child becomes the content; a later one replaces the reference, and the
        // earlier one keeps whatever visibility it had.
        if (id != R.id.state_error && id != R.id.state_empty && id != R.id.state_loading
                && id != R.id.state_no_network) {
            contentView = child;
            setViewState(viewState);
        }
    }

    public int getViewState() {
        return viewState;
    }

    public void setViewState(int state) {
        // Any int is accepted; a value outside 0..4 hides all five views.
        viewState = state;
        show(contentView, VIEW_STATE_CONTENT);
        show(errorView, VIEW_STATE_ERROR);
        show(emptyView, VIEW_STATE_EMPTY);
        show(loadingView, VIEW_STATE_LOADING);
        show(noNetworkView, VIEW_STATE_NO_NETWORK);
    }

    public View getStateView(int state) {
        switch (state) {
            case VIEW_STATE_CONTENT:
                return contentView;
            case VIEW_STATE_ERROR:
                return errorView;
            case VIEW_STATE_EMPTY:
                return emptyView;
            case VIEW_STATE_LOADING:
                return loadingView;
            case VIEW_STATE_NO_NETWORK:
                return noNetworkView;
            default:
                return null;
        }
    }

    private void show(View view, int state) {
        if (view != null) {
            view.setVisibility(viewState == state ? View.VISIBLE : View.GONE);
        }
    }
}
