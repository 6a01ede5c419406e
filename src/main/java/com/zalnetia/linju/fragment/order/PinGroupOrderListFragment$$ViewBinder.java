/*
 * Links PinGroupOrderListFragment's layoutRoot field to the view with id layout_root when
 * ButterKnife binds the fragment, and sets the field back to null on unbind; binding fails if the
 * layout has no view with that id.
 */
package com.zalnetia.linju.fragment.order;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.zalnetia.linju.R;

public class PinGroupOrderListFragment$$ViewBinder<T extends PinGroupOrderListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.layout_root, "field 'layoutRoot'");
        target.layoutRoot = finder.castView(view, R.id.layout_root, "field 'layoutRoot'");
    }

    @Override
    public void unbind(T target) {
        target.layoutRoot = null;
    }
}
