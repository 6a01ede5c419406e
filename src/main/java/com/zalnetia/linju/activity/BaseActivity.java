/*
 * Base screen that adds pull-to-refresh layouts, toolbar fading driven by scroll position, page
 * statistics and session-timeout handling on top of BaseFragmentActivity. The attachRefresh
 * overloads pick a refresh layout by target type and load-more flag. When an observable scroll
 * view is registered, its scroll callbacks reach onScrollChanged, which maps the offset to the
 * toolbar background alpha that setContentView starts at zero. A SessionExpiredEvent clears the
 * session, logs the user cache out and routes toward login, while operateNeedLoginCheck parks an
 * action in mLoginCheckRunnable until a LoginEvent runs it.
 */
package com.zalnetia.linju.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.tendcloud.tenddata.TCAgent;
import com.zalnetia.core.activity.base.BaseFragmentActivity;
import com.zalnetia.core.base.app.AppContext;
import com.zalnetia.core.entity.event.SessionExpiredEvent;
import com.zalnetia.core.entity.base.RefreshListener;
import com.zalnetia.core.request.SessionManager;
import com.zalnetia.core.util.StringUtils;
import com.zalnetia.core.util.ToastUtils;
import com.zalnetia.linju.R;
import com.zalnetia.linju.account.UserCache;
import com.zalnetia.linju.activity.main.HomeActivity;
import com.zalnetia.linju.activity.main.LoginActivity;
import com.zalnetia.linju.event.LoginEvent;
import com.zalnetia.linju.net.SessionCallback;
import com.zalnetia.linju.view.TwitterRefreshHeaderView;
import com.zalnetia.linju.view.haolinju.LoadingView;

/**
 * 处理了网络请求时返回的session_time过期的情况。
 */
public abstract class BaseActivity extends BaseFragmentActivity implements ObservableScrollViewCallbacks {

    /**
     * Holds an action deferred until login; it is run and cleared by operateNeedLoginCheck when
     * already logged in, or by the next LoginEvent.
     */
    private Runnable mLoginCheckRunnable;
    /**
     * Kept by useFadingTitleByScrollView, which registers this activity as the view's scroll
     * callback.
     */
    private ObservableScrollView mScrollView;
    /**
     * True while a session timeout is being processed; it is set before the logout call and reset
     * in both of its callbacks, so expiry events that arrive in between are ignored.
     */
    private boolean sessionTimeoutOperate = false;
    /**
     * Toolbar alpha at scroll offset zero; updateAlpha blends from this value up to ALPHA_END,
     * which is fully opaque at 255.
     */
    private int mDefualtAlpha = 0;
    private int ALPHA_END = 255;

    private int mLastScrollPosition;
    /**
     * Scroll distance in pixels over which the toolbar fades in; setFadingHeight can change it,
     * and updateAlpha divides by it.
     */
    private int fadingHeight = 300;

    /**
     * 关联一个Scrollview，监听滚动以更新导航标签的背景色透明度
     *
     * @param view ObservableScrollView
     */
    private void setupScrollFading(ObservableScrollView view) {
        // Callbacks are registered only when the toolbar helper has fading enabled; otherwise the
        // scroll view scrolls without touching the toolbar.
        if (mToolBarHelper.fadingTitleEnabled) {
            view.setScrollViewCallbacks(this);
        }
    }

    // 更新透明度
    private void updateAlpha(int scrollY) {
        // Clamps the offset to [0, fadingHeight] and turns it into a fraction: with fadingHeight
        // 300, scrollY 150 gives 0.5, a negative overscroll gives 0, and scrollY 600 gives 1.
        float p = 1.0f * Math.min(Math.max(scrollY, 0), fadingHeight) / fadingHeight;
        // Linear blend from mDefualtAlpha to ALPHA_END; with the defaults, a fraction of 0.5 gives
        // 0 + (int) 127.5 = 127.
        int alpha = mDefualtAlpha + (int) (p * (ALPHA_END - mDefualtAlpha));
        toolbar.getBackground().setAlpha(alpha);
        toolbar.invalidate();
    }

    /**
     * Same as the five-argument form with load-more off, so a ScrollView target gets the plain
     * scroll refresh layout.
     */
    public View attachRefresh(ViewGroup controllerLayout, ViewGroup target, boolean loadFirst, RefreshListener listener) {
        return attachRefresh(controllerLayout, target, loadFirst, false, listener);
    }

    public View attachRefresh(ViewGroup controllerLayout, ViewGroup target, boolean loadFirst, boolean canLoadMore, RefreshListener listener) {
        View refreshView = null;
        // The observable layout is used only when load-more is requested and the target is a
        // ScrollView; every other combination picks the plain scroll or frame layout by target
        // type.
        if (!canLoadMore || !(target instanceof ScrollView)) {
            if (target instanceof ScrollView) {
                refreshView = super.attachRefresh(R.layout.layout_common_refresh_scrollview, controllerLayout, target, loadFirst, listener);

            } else {
                refreshView = super.attachRefresh(R.layout.layout_common_refresh_frame, controllerLayout, target, loadFirst, listener);
            }
        } else {
            refreshView = super.attachRefresh(R.layout.layout_common_refresh_scrollview_observable, controllerLayout, target, loadFirst, listener);
            // The view returned for the observable layout is cast straight to
            // ObservableScrollView, so that layout's refresh view has to be one.
            ObservableScrollView o = (ObservableScrollView) refreshView;
            setupScrollFading(o);
        }
        return refreshView;
    }

    public View attachRefresh(ViewGroup target, RefreshListener refreshListener) {
        return attachRefresh(target, true, refreshListener);
    }

    /**
     * The two shorter forms pass no controller layout, and the two-argument form also sets
     * loadFirst to true.
     */
    public View attachRefresh(ViewGroup target, boolean loadFirst, RefreshListener refreshListener) {
        return attachRefresh(null, target, loadFirst, refreshListener);
    }

    /**
     * Both page variants inflate the same RecyclerView refresh layout and cast the base result;
     * the four-argument form also passes its scroll flag on.
     */
    public RecyclerView attachRefreshPage(ViewGroup controllerLayout, boolean firstLoad, RefreshListener listener) {
        return (RecyclerView) super.attachRefreshPage(R.layout.layout_common_refresh_recylerview, controllerLayout, firstLoad, listener);
    }

    public RecyclerView attachRefreshPage(ViewGroup controllerLayout, boolean firstLoad, boolean scrolabel, RefreshListener listener) {
        return (RecyclerView) super.attachRefreshPage(R.layout.layout_common_refresh_recylerview, controllerLayout, firstLoad, scrolabel, listener);
    }

    public void configEmptyState(String msg) {
        super.configEmptyState(msg, R.mipmap.icon_index_cry);
    }

    /**
     * Flips the refresh header into reverse mode. It does nothing if no swipe layout has been
     * attached yet or if that layout has no swipe_refresh_header view.
     */
    public void configRefreshReverse() {
        if (mSwipeToLoadLayout != null) {
            TwitterRefreshHeaderView headerView = (TwitterRefreshHeaderView) mSwipeToLoadLayout.findViewById(R.id.swipe_refresh_header);
            if (headerView != null) {
                headerView.setReverse(true);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Page statistics here run only for subclasses whose statisticsPageName returns non-empty
        // text; onDestroy ends the same page name.
        String statisticspageName = statisticsPageName();
        if (StringUtils.isNotEmpty(statisticspageName)) {
            TCAgent.onPageStart(AppContext.context, statisticspageName);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        String statisticspageName = statisticsPageName();
        if (StringUtils.isNotEmpty(statisticspageName)) {
            TCAgent.onPageEnd(AppContext.context, statisticspageName);
        }
    }

    @Override
    public void onDownMotionEvent() {

    }

    // 会话超时时清除会话并重新处理登录状态
    public void onEventMainThread(SessionExpiredEvent userEvent) {
        // A timeout event arriving while one is being handled, or after another screen has
        // cleared the session, is dropped.
        if (sessionTimeoutOperate || !SessionManager.getInstance().hasSession()) {
            return;
        }
        // Set before any asynchronous work, so a second expiry event posted while logout is
        // pending returns early.
        sessionTimeoutOperate = true;
        // Read before clearSession so that the branches below reflect whether the user was logged
        // in at the moment the session expired.
        final boolean loggedIn = SessionManager.getInstance().isLoggedIn();
        if (loggedIn) {
            showProgressDialog("登录超时处理中...");
        } else {
            showProgressDialog("会话超时处理中...");
        }
        SessionManager.getInstance().clearSession();
        // Logout reports back through SessionCallback; both outcomes dismiss the dialog and
        // release sessionTimeoutOperate.
        UserCache.getInstance().logout(new SessionCallback() {
            @Override
            public void onSessionReady(String sessionId) {
                dismissProgressDialog();
                // A logged-in user is sent to the first home tab with login opened on top, while
                // an anonymous session only asks the user to retry.
                if (loggedIn) {
                    ToastUtils.showToast("登录超时，请登录！");
                    HomeActivity.startHomeWithTab(BaseActivity.this, 0);
                    LoginActivity.start(BaseActivity.this);
                } else {
                    ToastUtils.showToast("登录超时，请重试操作！");
                }
                sessionTimeoutOperate = false;
            }

            @Override
            public void onFailed() {
                dismissProgressDialog();
                ToastUtils.showToast("会话超时处理失败，请登录！");
                // On failure, login is opened whatever the earlier login state was.
                LoginActivity.start(BaseActivity.this);
                sessionTimeoutOperate = false;
            }
        });
    }

    public void onEvent(LoginEvent msg) {
        // Runs the parked action at most once: it is cleared after running, so later LoginEvents
        // do nothing until operateNeedLoginCheck stores another action.
        if (mLoginCheckRunnable != null) {
            mLoginCheckRunnable.run();
            mLoginCheckRunnable = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unlike onCreate and onDestroy, pause and resume always report a page, named after the
        // runtime subclass.
        TCAgent.onPageEnd(context, this.getClass().getSimpleName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(context, this.getClass().getSimpleName());
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        updateAlpha(scrollY);
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }

    /**
     * A null runnable is ignored. When logged out, the runnable is kept and login is started, and
     * a later call made before login replaces it. When logged in, it runs at once and is cleared.
     */
    public void operateNeedLoginCheck(Runnable runnable) {
        if (runnable != null) {
            this.mLoginCheckRunnable = runnable;
            boolean isLogin = SessionManager.getInstance().isLoggedIn();
            if (!isLogin) {
                LoginActivity.start(this);
            } else if (mLoginCheckRunnable != null) {
                mLoginCheckRunnable.run();
                mLoginCheckRunnable = null;
            }
        }
    }

    @Override
    public void recyleLoadViewIfNeed() {
        // Hides and clears the LoadingView inside the multi-state view's loading layout, skipping
        // the work if any step of that chain is missing.
        if (mMultiStateView != null) {
            if (mMultiStateView.loadingView != null) {
                LoadingView lv = (LoadingView) mMultiStateView.loadingView.findViewById(R.id.loadView);
                if (lv != null) {
                    lv.setVisibility(View.GONE);
                    lv.clearForRecyle();
                }
            }
        }
    }

    /**
     * Passing false adds nothing and does not hide a back button that is already set.
     */
    protected void setBack(boolean visible) {
        if (visible) {
            setBack(R.mipmap.icon_shop_backcurr);
        }
    }

    protected void setBack(boolean visible, final boolean defaultFinish, final View.OnClickListener clickListener) {
        if (visible) {
            setLeftButton(R.mipmap.icon_common_back, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The caller's listener runs first, then the activity finishes if
                    // defaultFinish is true; with a null listener and defaultFinish false, the
                    // button does nothing.
                    if (clickListener != null) {
                        clickListener.onClick(v);
                    }
                    if (defaultFinish) {
                        finish();
                    }
                }
            });
        }
    }

    @Override
    protected int setContentBackgroundColor() {
        return R.color.app_bg;
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setTitleBarBackgroundColor(R.color.title_bar_bg);
        // With fading enabled, the toolbar starts fully transparent, which matches what
        // updateAlpha computes at offset zero.
        if (mToolBarHelper.fadingTitleEnabled) {
            toolbar.getBackground().setAlpha(0);
            toolbar.invalidate();
        }
    }

    /**
     * 设置 滑动渐变的高度
     *
     * @param fadingHeight 高度
     */
    public void setFadingHeight(int fadingHeight) {
        this.fadingHeight = fadingHeight;
    }

    /**
     * 子Activity实现这个方法，会在onCreate和onDestroy中加入页面统计
     */
    protected String statisticsPageName() {
        // Null by default, so base pages skip the statistics in onCreate and onDestroy.
        return null;
    }

    /**
     * 渐变效果的使用，可用在scrollview,webview等ObservableScrollView的使用
     *
     * @param scrollView {@link ObservableScrollView}
     */
    public void useFadingTitleByScrollView(ObservableScrollView scrollView) {
        // Unlike the refresh path, this registers callbacks whether or not fading is enabled; a
        // null view is only stored.
        mScrollView = scrollView;
        if (mScrollView != null) {
            mScrollView.setScrollViewCallbacks(this);
        }
    }
}
