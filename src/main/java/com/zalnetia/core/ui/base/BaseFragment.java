/*
 * Binds ButterKnife fields to the fragment's view when it is created and unbinds them when it is
 * destroyed, recording the bound state in a flag.
 */
package com.zalnetia.core.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.ButterKnife;

public class BaseFragment extends Fragment  {

    /**
     * True from a bind in onViewCreated until the unbind in onDestroyView, and false before the
     * first bind.
     */
    public boolean viewBound;

    @Override public void onDestroyView() {
        super.onDestroyView();
        if (getView() != null) {
            viewBound = false;
            ButterKnife.unbind(this);
        }
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (view != null) {
            viewBound = true;
            ButterKnife.bind(this, view);
        }
    }

    /** Returns true if the view has been bound to {@link ButterKnife}. */
    public boolean isViewBound() {
        return viewBound;
    }
}
