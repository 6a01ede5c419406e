/*
 * Looks up three required views in the detail screen's layout by resource id, casts each to its
 * field's type and stores it on the target activity; unbind clears the same three fields to null.
 */
package com.zalnetia.linju.activity.linli;

import android.view.View;

import butterknife.ButterKnife;

import com.zalnetia.linju.R;

public class NeighboursDetailActivity$$ViewBinder<T extends com.zalnetia.linju.activity.linli.NeighboursDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so a layout
    // lacking any of these ids stops binding at that step.
    view = finder.findRequiredView(source, R.id.layout_root, "field 'layoutRoot'");
    target.layoutRoot = finder.castView(view, R.id.layout_root, "field 'layoutRoot'");
    view = finder.findRequiredView(source, R.id.root, "field 'emojilayout'");
    target.emojilayout = finder.castView(view, R.id.root, "field 'emojilayout'");
    view = finder.findRequiredView(source, R.id.list_comments_tv, "field 'commentTv'");
    target.commentTv = finder.castView(view, R.id.list_comments_tv, "field 'commentTv'");
  }

  @Override
  public void unbind(T target) {
    target.layoutRoot = null;
    target.emojilayout = null;
    target.commentTv = null;
  }
}
