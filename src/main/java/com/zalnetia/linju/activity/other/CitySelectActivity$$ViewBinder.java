/*
 * Wires CitySelectActivity's views: binds tv_location to tvLocation with a debounced click that
 * calls reLocation, and list_root to listRoot; unbind clears both fields.
 */
package com.zalnetia.linju.activity.other;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalnetia.linju.R;

public class CitySelectActivity$$ViewBinder<T extends CitySelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, so both ids must exist there.
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'reLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reLocation();
      }
    });
    view = finder.findRequiredView(source, R.id.list_root, "field 'listRoot'");
    target.listRoot = finder.castView(view, R.id.list_root, "field 'listRoot'");
  }

  @Override
  public void unbind(T target) {
    target.tvLocation = null;
    target.listRoot = null;
  }
}
