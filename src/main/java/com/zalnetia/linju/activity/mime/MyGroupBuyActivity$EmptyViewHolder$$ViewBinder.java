/*
 * Fills and clears the two text views of a MyGroupBuyActivity.EmptyViewHolder. bind finds
 * empty_btn and none_image in the source, which is the inflated empty layout, and unbind nulls
 * both fields.
 */
package com.zalnetia.linju.activity.mime;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalnetia.linju.R;

public class MyGroupBuyActivity$EmptyViewHolder$$ViewBinder<T extends MyGroupBuyActivity.EmptyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field emptyBtn comes from id empty_btn; the quoted name only labels the error thrown
    // when that view is absent.
    view = finder.findRequiredView(source, R.id.empty_btn, "field 'emptyBtn'");
    target.emptyBtn = finder.castView(view, R.id.empty_btn, "field 'emptyBtn'");
    view = finder.findRequiredView(source, R.id.none_image, "field 'none_image'");
    target.none_image = finder.castView(view, R.id.none_image, "field 'none_image'");
  }

  @Override public void unbind(T target) {
    target.emptyBtn = null;
    target.none_image = null;
  }
}
