/*
 * Binds the required R.id.scan view to the target's scan field and clears it on unbind.
 * ButterKnife's findRequiredView fails if the layout lacks that id.
 */
package com.zalnetia.linju.activity.main;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.zalnetia.linju.R;

public class HomeScanActivity$$ViewBinder<T extends com.zalnetia.linju.activity.main.HomeScanActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scan, "field 'scan'");
    target.scan = finder.castView(view, R.id.scan, "field 'scan'");
  }

  @Override
  public void unbind(T target) {
    target.scan = null;
  }
}
