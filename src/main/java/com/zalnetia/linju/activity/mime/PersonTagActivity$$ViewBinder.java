/*
 * Connects PersonTagActivity's ll_tag and rv_tag fields to the views with those ids in the source,
 * then nulls both fields on unbind so the activity stops referencing them.
 */
package com.zalnetia.linju.activity.mime;

import android.view.View;

import butterknife.ButterKnife;

import com.zalnetia.linju.R;

public class PersonTagActivity$$ViewBinder<T extends com.zalnetia.linju.activity.mime.PersonTagActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the layout lacks the id.
    view = finder.findRequiredView(source, R.id.ll_tag, "field 'll_tag'");
    target.ll_tag = finder.castView(view, R.id.ll_tag, "field 'll_tag'");
    view = finder.findRequiredView(source, R.id.rv_tag, "field 'rv_tag'");
    target.rv_tag = finder.castView(view, R.id.rv_tag, "field 'rv_tag'");
  }

  @Override
  public void unbind(T target) {
    target.ll_tag = null;
    target.rv_tag = null;
  }
}
