/*
 * Lets a presenter reach its activity or list fragment without keeping it alive. attachView stores
 * a weak reference by type, and the getters return null once the view is detached or collected.
 * cancel and destroy both end in detachView.
 */
package com.zalnetia.core.presenter.base;

import com.zalnetia.core.activity.base.BaseFragmentActivity;
import com.zalnetia.core.ui.base.BaseListFragment;

import java.lang.ref.WeakReference;

/**
 * MVP presenter base: holds a weak reference to the attached activity or list fragment, so a
 * reply that arrives after detachView finds no view.
 */
public class BasePresenter {

    private WeakReference<BaseFragmentActivity> activityRef;
    private WeakReference<BaseListFragment> fragmentRef;

    public void attachView(Object view) {
        // A view of any other type is ignored, and attaching one kind leaves the other reference
        // unchanged.
        if (view instanceof BaseFragmentActivity) {
            activityRef = new WeakReference<BaseFragmentActivity>((BaseFragmentActivity) view);
        } else if (view instanceof BaseListFragment) {
            fragmentRef = new WeakReference<BaseListFragment>((BaseListFragment) view);
        }
    }

    public void detachView() {
        activityRef = null;
        fragmentRef = null;
    }

    public BaseFragmentActivity getActivity() {
        return activityRef == null ? null : activityRef.get();
    }

    public BaseFragmentActivity getView() {
        return getActivity();
    }

    public BaseListFragment getFragment() {
        return fragmentRef == null ? null : fragmentRef.get();
    }

    public void cancel() {
        detachView();
    }

    public void destroy() {
        cancel();
    }
}
