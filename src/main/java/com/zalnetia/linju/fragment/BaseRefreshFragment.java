/*
 * Wraps the shared list fragment with app-specific refresh containers, a toolbar that fades in as
 * an observable scroll view scrolls, actions that wait for login, and analytics page tracking.
 * createRecyclerView and createRefreshView choose the layout for the swipe container. When the
 * content is an ObservableScrollView, the fragment registers itself as the scroll callback, and
 * onScrollChanged then drives updateToolbarAlpha. runAfterLogin keeps a Runnable in pendingAction,
 * and onEvent(LoginEvent) runs it once and clears it. Page time is reported two ways: by class
 * simple name from onResume to onPause, and by statisticsPageName from onViewCreated to
 * onDestroyView.
 */
package com.zalnetia.linju.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.tendcloud.tenddata.TCAgent;
import com.zalnetia.core.activity.base.ToolBarActivity;
import com.zalnetia.core.base.app.AppContext;
import com.zalnetia.core.entity.base.RefreshListener;
import com.zalnetia.core.request.SessionManager;
import com.zalnetia.core.ui.base.BaseListFragment;
import com.zalnetia.core.util.StringUtils;
import com.zalnetia.linju.R;
import com.zalnetia.linju.activity.main.LoginActivity;
import com.zalnetia.linju.event.LoginEvent;
import com.zalnetia.linju.view.haolinju.LoadingView;

/**
 * Implement this class, if you need a list view with pull to refresh and pull to load pagination function.
 *
 */
public abstract class BaseRefreshFragment extends BaseListFragment implements ObservableScrollViewCallbacks {

    /**
     * Bounds for the toolbar background alpha, 0 (transparent) to 255 (opaque), the range
     * Drawable.setAlpha accepts.
     */
    private int minAlpha = 0;
    private int maxAlpha = 255;

    /**
     * Maps the scroll offset linearly onto the alpha range over the first 300 px: scrollY is
     * clamped to [0, 300] and divided by 300. For example, scrollY 150 gives 0.5 and a bar alpha
     * of 0 + (int)(0.5 * 255) = 127; 300 or more gives 255, and negative overscroll gives 0. The
     * host activity must be a ToolBarActivity whose toolbar has a background drawable.
     */
    private void updateToolbarAlpha(int scrollY) {
        float alpha;
        float mHeaderHeight = 300;
        alpha = (float) Math.min(Math.max(scrollY, 0), mHeaderHeight) / mHeaderHeight;
        int barAlpha = minAlpha + (int) (alpha * (maxAlpha - minAlpha));
        ((ToolBarActivity) getActivity()).toolbar.getBackground().setAlpha(barAlpha);
        ((ToolBarActivity) getActivity()).toolbar.invalidate();
    }

    /**
     * Registers this fragment as the scroll listener only when the host's toolbar helper has the
     * fading title turned on; otherwise the toolbar alpha is never changed by scrolling.
     */
    private void setupScrollCallbacks(ObservableScrollView scrollView) {
        if (((ToolBarActivity) getActivity()).mToolBarHelper.fadingTitleEnabled)
            scrollView.setScrollViewCallbacks(this);
    }

    public RecyclerView createRecyclerView(ViewGroup container, boolean enableRefresh, boolean enableLoadMore, RefreshListener listener) {
        return super.createRecyclerView(R.layout.layout_common_refresh_recylerview, container, enableRefresh, enableLoadMore, listener);
    }

    /**
     * Picks the swipe-container layout from the content view's type. ObservableScrollView extends
     * ScrollView, so it must be tested first or it would take the plain ScrollView branch and get
     * no scroll callbacks. Any other view type gets the frame layout.
     */
    public View createRefreshView(ViewGroup container, ViewGroup contentView, boolean enableRefresh, boolean enableLoadMore, RefreshListener listener) {
        View root;
        if (contentView instanceof ObservableScrollView) {
            root = super.createSwipeLayout(R.layout.layout_common_refresh_scrollview_observable, container, contentView, enableRefresh, listener);
            // The cast is applied to the view returned by createSwipeLayout, so that layout's
            // returned view must itself be the observable scroll view.
            setupScrollCallbacks((ObservableScrollView) root);
        } else if (contentView instanceof ScrollView)
            root = super.createSwipeLayout(R.layout.layout_common_refresh_scrollview, container, contentView, enableRefresh, listener);
        else
            root = super.createSwipeLayout(R.layout.layout_common_refresh_frame, container, contentView, enableRefresh, listener);
        return root;
    }

    /**
     * A single slot: a newer runAfterLogin call replaces any action still waiting for login.
     */
    private Runnable pendingAction;

    /**
     * Runs the callback at once when logged in; otherwise it keeps it and opens login, and the
     * LoginEvent handler runs it later. A null callback does nothing and leaves any
     * earlier pending action in place.
     */
    public void runAfterLogin(Runnable callback) {
        if (callback != null) {
            this.pendingAction = callback;
            // The callback is stored before the login check, so the logged-in path runs it through
            // pendingAction and then clears it. The inner null check always passes here because
            // the field was just set.
            if (SessionManager.getInstance().isLoggedIn()) {
                if (pendingAction != null) {
                    pendingAction.run();
                    pendingAction = null;
                }
            } else {
                // pendingAction stays set while login is shown; if login does not complete, it
                // waits until it is replaced or a later LoginEvent runs it.
                LoginActivity.start(getActivity());
            }
        }
    }

    @Override
    protected int getBackgroundColorId() {
        return R.color.app_bg;
    }

    /**
     * The given container becomes the content view and no outer container is passed, so
     * createRefreshView picks the layout from the container's own type.
     */
    public View createDefaultRefreshView(ViewGroup container, boolean enableRefresh, boolean enableLoadMore, RefreshListener listener) {
        return createRefreshView(null, container, enableRefresh, enableLoadMore, listener);
    }

    @Override
    public void onBeforeDestroyView() {
        // Before the view hierarchy goes away, hides the loading animation view and calls
        // clearForRecyle on it; the multi-state view, its loading view and the inner loadView may
        // each be absent, hence the null checks.
        if (multiStateView != null && multiStateView.loadingView != null) {
            LoadingView loadingView = (LoadingView) multiStateView.loadingView.findViewById(R.id.loadView);
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
                loadingView.clearForRecyle();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Ends the analytics page named by statisticsPageName, matching the start in onViewCreated;
     * nothing is logged when the name is empty.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        String pageName = statisticsPageName();
        if (StringUtils.isNotEmpty(pageName))
            TCAgent.onPageEnd(AppContext.context, pageName);
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same class simple name, so each stretch
        // between resume and pause is one page session, separate from the statisticsPageName
        // session.
        TCAgent.onPageEnd(context, this.getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(context, this.getClass().getSimpleName());
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Scroll events move the toolbar alpha only while the fading title is on, the same
        // condition setupScrollCallbacks checks.
        if (((ToolBarActivity) this.getActivity()).mToolBarHelper.fadingTitleEnabled)
            updateToolbarAlpha(scrollY);
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    /**
     * Starts the analytics page named by statisticsPageName; the base version returns null, so
     * subclasses must override it to get tracking.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String pageName = statisticsPageName();
        if (StringUtils.isNotEmpty(pageName)) {
            TCAgent.onPageStart(AppContext.context, pageName);
        }
    }

    /**
     * The default null disables the named page tracking in onViewCreated and onDestroyView;
     * subclasses return a non-empty name to turn it on.
     */
    protected String statisticsPageName() {
        return null;
    }

    /**
     * Shows the base empty state with the given text and the R.mipmap.icon_index_cry image.
     */
    public void showEmptyMessage(String message) {
        super.showEmptyState(message, R.mipmap.icon_index_cry);
    }

    /**
     * Runs the deferred action at most once, then clears it, so a later LoginEvent does not repeat
     * it; with nothing pending it does nothing.
     */
    public void onEvent(LoginEvent event) {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }
}
