/*
 * Binds MarketingFragment's scrollView from the layout_root id and btn_enter from btn_enter,
 * failing on a missing view, and sets both to null on unbind.
 */
package com.zalnetia.linju.fragment.haolinju;

import android.view.View;

import butterknife.ButterKnife;

import com.zalnetia.linju.R;

public class MarketingFragment$$ViewBinder<T extends MarketingFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.layout_root, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.layout_root, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.btn_enter, "field 'btn_enter'");
        target.btn_enter = finder.castView(view, R.id.btn_enter, "field 'btn_enter'");
    }

    @Override public void unbind(T target) {
        target.scrollView = null;
        target.btn_enter = null;
    }
}
