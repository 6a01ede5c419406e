/*
 * Binds TopicActivity's layoutRoot to the view with id layout_root, failing at bind if the id is
 * missing, and nulls it on unbind. The activity attaches its refresh list to this root.
 */
package com.zalnetia.linju.activity.mime;

import android.view.View;

import butterknife.ButterKnife;

import com.zalnetia.linju.R;

public class TopicActivity$$ViewBinder<T extends com.zalnetia.linju.activity.mime.TopicActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_root, "field 'layoutRoot'");
    target.layoutRoot = finder.castView(view, R.id.layout_root, "field 'layoutRoot'");
  }

  @Override
  public void unbind(T target) {
    target.layoutRoot = null;
  }
}
