/*
 * Fills and clears the layoutRoot field of a MyVouchersActivity. bind finds the required
 * layout_root view and casts it into the field, and unbind sets it back to null.
 */
package com.zalnetia.linju.activity.mime;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.zalnetia.linju.R;

public class MyVouchersActivity$$ViewBinder<T extends MyVouchersActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_root, "field 'layoutRoot'");
    target.layoutRoot = finder.castView(view, R.id.layout_root, "field 'layoutRoot'");
  }

  @Override public void unbind(T target) {
    target.layoutRoot = null;
  }
}
