/*
 * Fills and clears the ll_collect field of a MyGroupBuyActivity. bind looks up the required view
 * and casts it into the field, and unbind sets it back to null.
 */
package com.zalnetia.linju.activity.mime;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.zalnetia.linju.R;

public class MyGroupBuyActivity$$ViewBinder<T extends MyGroupBuyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_collect, "field 'll_collect'");
    target.ll_collect = finder.castView(view, R.id.ll_collect, "field 'll_collect'");
  }

  @Override public void unbind(T target) {
    target.ll_collect = null;
  }
}
