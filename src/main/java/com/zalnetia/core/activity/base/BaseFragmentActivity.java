/*
 * Ties a SwipeToLoadLayout, an optional MultiStateView and a renderer adapter to one
 * PageDataHelper. attachRefresh or attachRefreshPage store the listener and the state flag. Swipe
 * gestures then call onRefresh or the load-more listener, which reset or advance the page in
 * mPageEntity before calling the RefreshListener. The subclass reports results through
 * getPageSuccess or onPageError, or through refreshSuccess and refreshError for pages without a
 * list; those methods move the state view between loading, content, empty, error and no-network.
 * Retry buttons on the empty and error states restart loading from the first page.
 */
package com.zalnetia.core.activity.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.pedrogomez.renderers.ListAdapteeCollection;
import com.pedrogomez.renderers.RVRendererAdapter;
import com.pedrogomez.renderers.RendererBuilder;
import com.zalnetia.core.adapter.item.ItemFactory;
import com.zalnetia.core.entity.base.PageDataHelper;
import com.zalnetia.core.entity.base.PageView;
import com.zalnetia.core.entity.base.RefreshListener;
import com.zalnetia.core.entity.event.EventMessage;
import com.zalnetia.core.lib.R;
import com.zalnetia.core.request.ErrorType;
import com.zalnetia.core.util.DataAdapter;
import com.zalnetia.core.util.ErrorMessages;
import com.zalnetia.core.view.common.MultiStateView;
import com.zalnetia.core.view.common.WrapContentLinearLayoutManager;

import java.util.List;

import butterknife.ButterKnife;
import de.greenrobot.event.EventBus;

/**
 * The activity base. onCreate builds the page (toolbar and the layout from bringContentViewId),
 * binds the views, registers with EventBus and runs initIntent, initConstants, initViews,
 * initEvents and setupData in that order. It also holds the dialogs, toasts, and the
 * pull-to-refresh, paging and state-view helpers (the twin of BaseListFragment).
 */
public abstract class BaseFragmentActivity extends ToolBarActivity implements PageView {

    /**
     * Both are set to this in onCreate, so they stay null until then.
     */
    public Context context;
    public Activity activity;
    /**
     * Holds the page number, the refresh flag and the loaded rows. It is shared by the swipe
     * callbacks and the result handlers, and reset at each refresh.
     */
    protected PageDataHelper mPageEntity = new PageDataHelper();
    protected SwipeToLoadLayout mSwipeToLoadLayout;
    protected MultiStateView mMultiStateView;

    /**
     * The page root from buildToolBarPage, holding the toolbar and the content.
     */
    private FrameLayout rootFrameLayout;
    /**
     * True between ButterKnife.bind in onCreate and unbind in onDestroy.
     */
    private boolean binded;
    /**
     * Created on first show and reused afterwards; later calls only change the message.
     */
    private ProgressDialog progressDialog;
    /**
     * The last query dialog shown; each new one dismisses the previous one first.
     */
    private AlertDialog queryDialog;

    /**
     * Each attach call replaces this listener, along with mSwipeToLoadLayout.
     */
    private RefreshListener pageListener;
    /**
     * When false, no state view is wrapped by the attach calls, and the result handlers toast or
     * update rows without changing state.
     */
    private boolean stateEnabled;
    /**
     * Null until bindRecyclerView; isDataEmpty treats null as empty.
     */
    private RVRendererAdapter adapter;
    /**
     * The collection behind adapter; updateList and removeList edit it directly.
     */
    private ListAdapteeCollection dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        EventBus.getDefault().register(this);
        rootFrameLayout = buildToolBarPage(bringContentViewId());
        // 0 means the subclass chose no colour, so the background is left as the layout sets it.
        if (setContentBackgroundColor() != 0) {
            getContentRoot().setBackgroundColor(ContextCompat.getColor(this, setContentBackgroundColor()));
        }
        setContentView(rootFrameLayout);
        // Binding comes after setContentView so ButterKnife can find the inflated views.
        ButterKnife.bind(this);
        binded = true;
        // The hooks run after binding so they can use the bound views, and setupData runs last,
        // once the views and events are in place.
        initIntent();
        initConstants();
        initViews();
        initEvents();
        setupData();
    }

    @Override
    protected void onDestroy() {
        // Dialogs still showing when the activity is destroyed leak its window, so both are
        // dismissed first.
        dismissProgressDialog();
        dissmissQueryDialog();
        recyleLoadViewIfNeed();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
        binded = false;
        super.onDestroy();
    }

    /**
     * Subscribers need at least one onEvent method for EventBus to accept them.
     */
    public void onEvent(EventMessage event) {
    }

    /**
     * A colour resource for the content background; 0 leaves it unset.
     */
    protected int setContentBackgroundColor() {
        return 0;
    }

    /**
     * Called when the page goes away, to stop a running loading animation.
     */
    public void recyleLoadViewIfNeed() {
    }

    protected void onPreRetry() {
    }

    protected void onAfterRetry() {
    }

    public View getRootFrameLayout() {
        return rootFrameLayout;
    }

    /**
     * Adds a view above the content, such as a bar pinned to the bottom.
     */
    public void addChildInMainScreen(View child, FrameLayout.LayoutParams params) {
        rootFrameLayout.addView(child, params);
    }

    public boolean isBinded() {
        return binded;
    }

    public void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showProgressDialog(String message) {
        // A finishing activity cannot show a new dialog, so the call does nothing.
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            // Taps outside do not close the dialog, but it stays cancelable with the back key.
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showQueryDialog(String message, DialogInterface.OnClickListener okClickListener,
                                DialogInterface.OnClickListener cancelClickListener) {
        // No title, with fixed OK and Cancel labels.
        showQueryDialog(null, message, okClickListener, "确定", cancelClickListener, "取消");
    }

    public void showQueryDialog(String title, String message, DialogInterface.OnClickListener okClickListener,
                                String okText) {
        // Any query dialog still showing is closed before the field is replaced, so only one is
        // tracked.
        dissmissQueryDialog();
        queryDialog = new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton(okText, okClickListener).show();
    }

    public void showQueryDialog(String title, String message, DialogInterface.OnClickListener okClickListener,
                                String okText, DialogInterface.OnClickListener cancelClickListener,
                                String cancelText) {
        dissmissQueryDialog();
        queryDialog = new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton(okText, okClickListener)
                .setNegativeButton(cancelText, cancelClickListener).show();
    }

    public void dissmissQueryDialog() {
        if (queryDialog != null && queryDialog.isShowing()) {
            queryDialog.dismiss();
        }
    }

    // ---- pull to refresh and paging ----

    /**
     * Moves target into a swipe layout inflated from layoutId and puts that into controllerLayout
     * (the content root when null), wrapped in a state view when stateEnabled; returns the view
     * that now holds the content (the layout's ScrollView when both are ScrollViews).
     */
    public View attachRefresh(int layoutId, ViewGroup controllerLayout, ViewGroup target,
                              boolean stateEnabled, RefreshListener listener) {
        this.stateEnabled = stateEnabled;
        this.pageListener = listener;
        // Inflated without a parent; its layout params come from matchParent once it is placed.
        mSwipeToLoadLayout = (SwipeToLoadLayout) LayoutInflater.from(this).inflate(layoutId, null);
        ViewGroup realTarget = (ViewGroup) mSwipeToLoadLayout.findViewById(R.id.swipe_target);
        // Empties the swipe_target from the layout file so the caller's content is its only child.
        realTarget.removeAllViewsInLayout();
        // A view can have only one parent, so target is taken out of the content layout first.
        if (target.getParent() != null) {
            ((ViewGroup) target.getParent()).removeView(target);
        }
        FrameLayout.LayoutParams targetLp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        View swipeTarget = target;
        // A ScrollView holds a single child, so the child moves from target into the layout's own
        // ScrollView, which then becomes the returned view. In the other case target itself goes
        // in.
        if (realTarget instanceof ScrollView && target instanceof ScrollView) {
            View child = target.getChildAt(0);
            target.removeView(child);
            targetLp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            realTarget.addView(child, targetLp);
            swipeTarget = realTarget;
        } else {
            realTarget.addView(target, targetLp);
        }
        mSwipeToLoadLayout.setRefreshEnabled(true);
        // This variant does not page, so load-more stays off.
        mSwipeToLoadLayout.setLoadMoreEnabled(false);
        mSwipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                BaseFragmentActivity.this.onRefresh();
            }
        });
        mPageEntity.setSwipeLayout(mSwipeToLoadLayout);
        // With no controllerLayout, the swipe layout goes into the view inflated from the content
        // layout.
        ViewGroup container = controllerLayout != null ? controllerLayout : (ViewGroup) getContentRoot();
        container.removeView(mSwipeToLoadLayout);
        container.addView(mSwipeToLoadLayout, matchParent(container));
        // Wrapping happens after placement, because wrapWithStateView takes the swipe layout's
        // slot in its parent.
        if (stateEnabled) {
            wrapWithStateView(mSwipeToLoadLayout);
        }
        return swipeTarget;
    }

    /**
     * Puts a swipe layout whose target is a RecyclerView at index 0 of controllerLayout, with the
     * state view, and returns the RecyclerView.
     */
    public View attachRefreshPage(int layoutId, ViewGroup controllerLayout, boolean loadMore,
                                  RefreshListener listener) {
        return attachRefreshPage(layoutId, controllerLayout, loadMore, true, listener);
    }

    public View attachRefreshPage(int layoutId, ViewGroup controllerLayout, boolean loadMore,
                                  boolean stateEnabled, RefreshListener listener) {
        // Paging starts from the first page for the new list.
        mPageEntity.resetPage();
        this.stateEnabled = stateEnabled;
        this.pageListener = listener;
        mSwipeToLoadLayout = (SwipeToLoadLayout) LayoutInflater.from(this).inflate(layoutId, null);
        // The layout must hold a RecyclerView with id swipe_target, or this cast fails.
        RecyclerView recyclerView = (RecyclerView) mSwipeToLoadLayout.findViewById(R.id.swipe_target);
        // Item animations are off, so replaced and inserted rows appear at once.
        recyclerView.setItemAnimator(null);
        // Index 0 puts the list beneath controllerLayout's other children. Unlike attachRefresh,
        // controllerLayout must not be null here.
        controllerLayout.addView(mSwipeToLoadLayout, 0, matchParent(controllerLayout));
        mPageEntity.setSwipeLayout(mSwipeToLoadLayout);
        mSwipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                BaseFragmentActivity.this.onRefresh();
            }
        });
        mSwipeToLoadLayout.setLoadMoreEnabled(loadMore);
        mSwipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the listener runs, so the listener can read the new
                // page number from mPageEntity.
                mPageEntity.nextPage();
                if (pageListener != null) {
                    pageListener.onLoadMore();
                }
            }
        });
        if (stateEnabled) {
            wrapWithStateView(mSwipeToLoadLayout);
        }
        return recyclerView;
    }

    private static LayoutParams matchParent(ViewGroup container) {
        // Each branch returns the params type the container expects; any other container gets
        // FrameLayout params.
        if (container instanceof RelativeLayout) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            return lp;
        } else if (container instanceof LinearLayout) {
            return new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        return new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * The state view takes the swipe layout's place in its parent and holds it as the content.
     */
    private void wrapWithStateView(View swipeLayout) {
        mMultiStateView = (MultiStateView) LayoutInflater.from(this).inflate(R.layout.layout_multi_state_view, null);
        ViewGroup parent = (ViewGroup) swipeLayout.getParent();
        // The index and layout params are kept so the state view takes exactly the swipe layout's
        // slot. With no parent, the state view is created but not placed.
        if (parent != null) {
            int index = parent.indexOfChild(swipeLayout);
            LayoutParams lp = swipeLayout.getLayoutParams();
            parent.removeView(swipeLayout);
            parent.addView(mMultiStateView, index, lp);
        }
        mMultiStateView.addView(swipeLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
    }

    public void displayRecyclerViewAsList(RecyclerView recyclerView) {
        displayRecyclerViewAsList(recyclerView, false);
    }

    public void displayRecyclerViewAsList(RecyclerView recyclerView, boolean reverse) {
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, reverse));
    }

    public void displayRecyclerViewAsGrid(RecyclerView recyclerView, int spanCount) {
        recyclerView.setLayoutManager(new GridLayoutManager(this, spanCount));
    }

    /**
     * Shows the rows through a renderer adapter over a copy of datas, wrapped in a DataAdapter for
     * headers and footers; later pages reach it through getPageSuccess.
     */
    public void bindRecyclerView(RecyclerView recyclerView, ItemFactory renderer, List datas) {
        // A later call replaces both the collection and the adapter; the paging handlers below
        // always work on the latest pair.
        dataList = new ListAdapteeCollection(datas);
        adapter = new RVRendererAdapter(new RendererBuilder(renderer), dataList);
        recyclerView.setAdapter(new DataAdapter(adapter));
    }

    public void loadOrRefresh() {
        loadOrRefresh(false);
    }

    /**
     * Starts a load from the first page; the loading state is shown when asked or when nothing is
     * shown yet.
     */
    public void loadOrRefresh(boolean showLoading) {
        // For example, a pull refresh while 10 rows are shown keeps them visible and skips the
        // loading state.
        if (stateEnabled && (showLoading || isDataEmpty())) {
            setLoadingState();
        }
        onRefresh();
    }

    public void onRefresh() {
        // The page is reset before the listener asks for data, so the result comes back as a first
        // page.
        mPageEntity.resetPage();
        if (pageListener != null) {
            pageListener.onRefresh();
        }
    }

    public void forceRefreshing(boolean refreshing) {
        if (mSwipeToLoadLayout != null) {
            mSwipeToLoadLayout.setRefreshing(refreshing);
        }
    }

    private boolean isDataEmpty() {
        // With no adapter yet, the list counts as empty, so loading and error states can still be
        // used before bindRecyclerView.
        return adapter == null || adapter.getItemCount() == 0;
    }

    /**
     * A loaded page: it replaces the rows after a refresh and is appended after a load-more.
     */
    public void getPageSuccess(List datas) {
        // The branch follows mPageEntity.isRefresh(). onRefresh resets the page and the load-more
        // listener advances it before data is requested.
        if (mPageEntity.isRefresh()) {
            refreshPageSuccess(datas);
        } else {
            loadMorePageSuccess(datas);
        }
    }

    public void refreshPageSuccess(List datas) {
        if (stateEnabled && mMultiStateView != null) {
            // An empty first page shows the empty state. The default empty view gets a retry
            // button, while a view from configEmptyState(View) is shown as it is.
            if (mPageEntity.isFirstPage() && (datas == null || datas.isEmpty())) {
                View selfEmpty = mMultiStateView.findViewById(R.id.layout_empty_view_self);
                if (selfEmpty.getVisibility() == View.GONE) {
                    showRetry(MultiStateView.VIEW_STATE_EMPTY, R.id.bt_retry_button);
                } else {
                    mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                }
            } else {
                setSuccessState();
            }
        }
        // The rows are replaced even when stateEnabled is false. For example, a refresh that
        // returns 5 rows while 20 are shown leaves 5, and null leaves none.
        mPageEntity.setData(datas);
        if (adapter != null) {
            adapter.clear();
            if (datas != null) {
                adapter.addAll(datas);
            }
            adapter.notifyDataSetChanged();
        }
    }

    public void loadMorePageSuccess(List datas) {
        // Null or empty pages still reach mPageEntity but leave the adapter alone.
        mPageEntity.addData(datas);
        if (adapter != null && datas != null && !datas.isEmpty()) {
            // The size is read before adding, so the inserted range starts after the old last row.
            // For example, 20 rows plus 10 new ones gives notifyItemRangeInserted(20, 10).
            int size = adapter.getItemCount();
            adapter.addAll(datas);
            adapter.notifyItemRangeInserted(size, datas.size());
        }
    }

    /**
     * A failed refresh shows a retry view unless rows are shown, then only a toast.
     */
    public void refreshPageError(ErrorType errorType, String errorMessage) {
        // Reached only when the state view is not already showing content.
        if (stateEnabled && mMultiStateView != null && mMultiStateView.getViewState() != MultiStateView.VIEW_STATE_CONTENT) {
            showErrorState(errorType);
        } else {
            showToast(ErrorMessages.getMessage(errorType, errorMessage));
        }
        // The pull spinner is stopped in both branches.
        if (mSwipeToLoadLayout != null) {
            mSwipeToLoadLayout.setRefreshing(false);
        }
    }

    /**
     * A failed refresh goes to the retry view when the list is empty; a failed next page only
     * toasts and keeps the rows.
     */
    public void onPageError(ErrorType errorType, String errorMessage) {
        // A failed next page is handled apart from a failed refresh, and the shown rows stay.
        if (!mPageEntity.isRefresh()) {
            loadMorePageError();
            return;
        }
        if (stateEnabled && isDataEmpty()) {
            showErrorState(errorType);
        } else {
            showToast(ErrorMessages.getMessage(errorType, errorMessage));
        }
        mPageEntity.onLoadError();
    }

    public void loadMorePageError() {
        if (stateEnabled && isDataEmpty()) {
            showRetry(MultiStateView.VIEW_STATE_ERROR, R.id.bt_retry_button);
        } else {
            // No error type reaches this path, so a fixed server-error message is used.
            showToast(ErrorMessages.getMessage(ErrorType.ERROR_SERVER_EXCEPTION, null));
        }
        mPageEntity.onServerError();
    }

    /**
     * End of a refresh of a page without a list (attachRefresh).
     */
    public void refreshSuccess(boolean isEmpty) {
        if (mSwipeToLoadLayout != null) {
            mSwipeToLoadLayout.setRefreshing(false);
        }
        if (stateEnabled && mMultiStateView != null) {
            // Unlike refreshPageSuccess, the empty state here always gets the retry button, even
            // when a custom empty view is set.
            if (isEmpty) {
                showRetry(MultiStateView.VIEW_STATE_EMPTY, R.id.bt_retry_button);
            } else {
                setSuccessState();
            }
        }
    }

    public void refreshError(ErrorType errorType, String errorMessage) {
        if (mSwipeToLoadLayout != null) {
            mSwipeToLoadLayout.setRefreshing(false);
        }
        if (stateEnabled && mMultiStateView != null && mMultiStateView.getViewState() != MultiStateView.VIEW_STATE_CONTENT) {
            showErrorState(errorType);
        } else {
            showToast(ErrorMessages.getMessage(errorType, errorMessage));
        }
    }

    private void showErrorState(ErrorType errorType) {
        // Network failures get the no-network state, where the whole default no-network layout
        // acts as the retry target. Other errors use the retry button.
        if (errorType == ErrorType.ERROR_NETWORK || errorType == ErrorType.ERROR_NONE_NETWORK) {
            showRetry(MultiStateView.VIEW_STATE_NO_NETWORK, R.id.layout_state_not_network_default);
        } else {
            showRetry(MultiStateView.VIEW_STATE_ERROR, R.id.bt_retry_button);
        }
    }

    /**
     * Shows a state whose retry button shows loading and reloads between onPreRetry and
     * onAfterRetry.
     */
    private void showRetry(int state, int retryId) {
        // Without a state view there is nothing to show, so the retry setup is skipped.
        if (mMultiStateView == null) {
            return;
        }
        mMultiStateView.setViewState(state);
        // The listener is attached again each time the state is shown. If the state view has no
        // view with retryId, there is no click handling.
        View retry = mMultiStateView.getStateView(state).findViewById(retryId);
        if (retry != null) {
            retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Loading shows first, then the subclass hooks run around onRefresh, which
                    // starts again from the first page.
                    setLoadingState();
                    onPreRetry();
                    onRefresh();
                    onAfterRetry();
                }
            });
        }
    }

    public void setRefreshPageBackground(int colorRes) {
        // The colour resource is resolved even when neither view exists yet.
        int color = ContextCompat.getColor(this, colorRes);
        if (mSwipeToLoadLayout != null) {
            mSwipeToLoadLayout.setBackgroundColor(color);
        }
        if (mMultiStateView != null) {
            mMultiStateView.setBackgroundColor(color);
        }
    }

    /**
     * The text and icon of the built-in empty state.
     */
    public void configEmptyState(String msg, int iconRes) {
        if (mMultiStateView == null) {
            return;
        }
        // The default and custom empty views are exclusive; refreshPageSuccess checks which one is
        // visible to decide on the retry button.
        mMultiStateView.findViewById(R.id.layout_empty_view_default).setVisibility(View.VISIBLE);
        mMultiStateView.findViewById(R.id.layout_empty_view_self).setVisibility(View.GONE);
        ((TextView) mMultiStateView.findViewById(R.id.tv_empty_label)).setText(msg);
        // 0 or -1 keeps the icon from the layout.
        if (iconRes > 0) {
            ((ImageView) mMultiStateView.findViewById(R.id.iv_empty)).setImageResource(iconRes);
        }
    }

    /**
     * A custom empty view, shown without a retry button.
     */
    public void configEmptyState(View customEmptyView) {
        if (mMultiStateView == null || customEmptyView == null) {
            return;
        }
        mMultiStateView.findViewById(R.id.layout_empty_view_default).setVisibility(View.GONE);
        ViewGroup self = (ViewGroup) mMultiStateView.findViewById(R.id.layout_empty_view_self);
        self.setVisibility(View.VISIBLE);
        // Only one custom view is kept. It is detached from any old parent because a view can have
        // only one parent.
        self.removeAllViews();
        if (customEmptyView.getParent() != null) {
            ((ViewGroup) customEmptyView.getParent()).removeView(customEmptyView);
        }
        self.addView(customEmptyView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
    }

    public void setLoadingState() {
        if (mMultiStateView != null) {
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        }
    }

    public void setSuccessState() {
        if (mMultiStateView != null) {
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        }
    }

    public void loadStateWhenListNull() {
        // Shows loading only while no rows are shown; it never switches back to content.
        if (isDataEmpty()) {
            setLoadingState();
        }
    }

    public void refreshRecyclerView() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces the row at position in the page list and the shown list; call
     * refreshRecyclerView afterwards.
     */
    public void updateList(Object item, int position) {
        // Both lists are set at the same index, so they must hold the same rows in the same order.
        mPageEntity.getDataList().set(position, item);
        if (dataList != null) {
            dataList.set(position, item);
        }
    }

    public void removeList(Object item) {
        // No adapter notification is sent here; call refreshRecyclerView afterwards to redraw.
        mPageEntity.getDataList().remove(item);
        if (dataList != null) {
            dataList.remove(item);
        }
    }
}
