/*
 * Binds GroupBuyListFragment's layoutRoot from the layout_root view, failing if it is missing, and
 * clears the field on unbind.
 */
package com.zalnetia.linju.fragment.haolinju;

import android.view.View;

import butterknife.ButterKnife;

import com.zalnetia.linju.R;

public class GroupBuyListFragment$$ViewBinder<T extends GroupBuyListFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.layout_root, "field 'layoutRoot'");
        target.layoutRoot = finder.castView(view, R.id.layout_root, "field 'layoutRoot'");
    }

    @Override public void unbind(T target) {
        target.layoutRoot = null;
    }
}
