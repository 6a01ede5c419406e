/*
 * Fills and clears the two layout fields of a MyCollectActivity. bind finds ll_collect and
 * ll_nodata in the source and casts each into its field, and unbind sets both back to null.
 */
package com.zalnetia.linju.activity.mime;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.zalnetia.linju.R;

public class MyCollectActivity$$ViewBinder<T extends MyCollectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_collect, "field 'll_collect'");
    target.ll_collect = finder.castView(view, R.id.ll_collect, "field 'll_collect'");
    // Both views are required, so bind throws if the layout lacks either id.
    view = finder.findRequiredView(source, R.id.ll_nodata, "field 'll_nodata'");
    target.ll_nodata = finder.castView(view, R.id.ll_nodata, "field 'll_nodata'");
  }

  @Override public void unbind(T target) {
    target.ll_collect = null;
    target.ll_nodata = null;
  }
}
