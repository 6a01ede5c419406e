/*
 * Generated ButterKnife binder: bind looks up the required view with id layout_root and casts it
 * into the target's layoutRoot field, and unbind clears that field again.
 */
package com.zalnetia.linju.fragment.linli;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.zalnetia.linju.R;

public class NeighbourListFragmentActivity$$ViewBinder<T extends com.zalnetia.linju.fragment.linli.NeighbourListFragmentActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.layout_root, "field 'layoutRoot'");
        target.layoutRoot = finder.castView(view, R.id.layout_root, "field 'layoutRoot'");
    }

    @Override public void unbind(T target) {
        // Dropping the reference lets the fragment stop holding its view hierarchy after
        // unbinding.
        target.layoutRoot = null;
    }
}
