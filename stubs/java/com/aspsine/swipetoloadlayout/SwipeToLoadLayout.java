// Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout): hosts a refresh header (id swipe_refresh_header),
// the content (swipe_target) and a load-more footer (swipe_load_more_footer); pull down to refresh, pull up to load more.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Keeps one swipe status and moves the target by offset in onLayout, with the header placed above
 * it and the footer below. A finger move sets offset to half its travel, and a release past the
 * header or footer height starts the listener call. setRefreshing and setLoadingMore run the same
 * start and finish steps.
 */
public class SwipeToLoadLayout extends ViewGroup {

    private static final int IDLE = 0;
    private static final int PULL_REFRESH = 1;
    private static final int PULL_LOAD_MORE = 2;
    private static final int REFRESHING = 3;
    private static final int LOADING_MORE = 4;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private View headerView;
    private View targetView;
    private View footerView;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private int status = IDLE;
    // How far the target is moved: down (> 0) shows the header, up (< 0) the footer
    private int offset;
    private float downY;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        headerView = childWithId("swipe_refresh_header");
        targetView = childWithId("swipe_target");
        footerView = childWithId("swipe_load_more_footer");
    }

    private View childWithId(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        for (int i = 0; id != 0 && i < getChildCount(); i++) {
            if (getChildAt(i).getId() == id) {
                return getChildAt(i);
            }
        }
        return null;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (refreshEnabled && status == IDLE) {
                status = PULL_REFRESH;
                start(headerView);
            }
        } else if (status == REFRESHING) {
            finish(headerView);
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            if (loadMoreEnabled && status == IDLE) {
                status = PULL_LOAD_MORE;
                start(footerView);
            }
        } else if (status == LOADING_MORE) {
            finish(footerView);
        }
    }

    private static SwipeTrigger trigger(View view) {
        return view instanceof SwipeTrigger ? (SwipeTrigger) view : null;
    }

    // Opens the header (or footer) fully and calls the listener, as the library does after its scroll
    private void start(View view) {
        SwipeTrigger trigger = trigger(view);
        if (trigger != null) {
            trigger.onPrepare();
        }
        boolean refresh = status == PULL_REFRESH;
        int height = view == null ? 0 : view.getMeasuredHeight();
        // The target jumps to the open position in one moveTo, whereas the library scrolls it
        // there with an animation.
        moveTo(refresh ? height : -height, true);
        if (trigger != null) {
            trigger.onRelease();
        }
        status = refresh ? REFRESHING : LOADING_MORE;
        if (refresh && view instanceof SwipeRefreshTrigger) {
            ((SwipeRefreshTrigger) view).onRefresh();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (status == REFRESHING && refreshListener != null) {
                    refreshListener.onRefresh();
                } else if (status == LOADING_MORE && loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    private void finish(View view) {
        SwipeTrigger trigger = trigger(view);
        if (trigger != null) {
            trigger.onComplete();
        }
        reset(view);
    }

    private void reset(View view) {
        status = IDLE;
        // The target snaps back to 0 at once, whereas the library scrolls it back with an
        // animation.
        moveTo(0, false);
        SwipeTrigger trigger = trigger(view);
        if (trigger != null) {
            trigger.onReset();
        }
    }

    private void moveTo(int newOffset, boolean automatic) {
        offset = newOffset;
        SwipeTrigger trigger = trigger(offset >= 0 ? headerView : footerView);
        if (trigger != null && offset != 0) {
            trigger.onMove(Math.abs(offset), false, automatic);
        }
        requestLayout();
    }

    private boolean targetCanScroll(int direction) {
        return targetView != null && targetView.canScrollVertically(direction);
    }

    // Starts a pull once the finger has moved past the slop while the target is at its top or bottom
    private void checkPullStart(float y) {
        if (status != IDLE) {
            return;
        }
        float dy = y - downY;
        if (dy > touchSlop && refreshEnabled && !targetCanScroll(-1)) {
            status = PULL_REFRESH;
        } else if (dy < -touchSlop && loadMoreEnabled && !targetCanScroll(1)) {
            status = PULL_LOAD_MORE;
        } else {
            return;
        }
        SwipeTrigger trigger = trigger(status == PULL_REFRESH ? headerView : footerView);
        if (trigger != null) {
            trigger.onPrepare();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            checkPullStart(ev.getY());
        }
        return status == PULL_REFRESH || status == PULL_LOAD_MORE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                checkPullStart(ev.getY());
                int pulled = (int) ((ev.getY() - downY) / 2);
                if (status == PULL_REFRESH) {
                    moveTo(Math.max(0, pulled), false);
                } else if (status == PULL_LOAD_MORE) {
                    moveTo(Math.min(0, pulled), false);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (status == PULL_REFRESH || status == PULL_LOAD_MORE) {
                    View view = status == PULL_REFRESH ? headerView : footerView;
                    int needed = view == null || view.getMeasuredHeight() == 0 ? touchSlop : view.getMeasuredHeight();
                    if (Math.abs(offset) >= needed) {
                        start(view);
                    } else {
                        reset(view);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == targetView) {
                child.measure(
                        MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
            } else if (child.getVisibility() != GONE) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() + offset;
        int bottom = b - t - getPaddingBottom() + offset;
        if (targetView != null) {
            targetView.layout(left, top, left + targetView.getMeasuredWidth(), top + targetView.getMeasuredHeight());
        }
        if (headerView != null) {
            headerView.layout(left, top - headerView.getMeasuredHeight(), left + headerView.getMeasuredWidth(), top);
        }
        if (footerView != null) {
            footerView.layout(left, bottom, left + footerView.getMeasuredWidth(), bottom + footerView.getMeasuredHeight());
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
