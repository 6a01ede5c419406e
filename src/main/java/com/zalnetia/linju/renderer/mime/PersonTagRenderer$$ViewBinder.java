/*
 * Connects a PersonTagRenderer to its row: bind casts the tag text, tag icon and row container
 * into the target's fields, and routes debounced clicks on the container to onItemClick, which
 * toggles the tag. unbind nulls the three fields.
 */
package com.zalnetia.linju.renderer.mime;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalnetia.linju.R;

public class PersonTagRenderer$$ViewBinder<T extends PersonTagRenderer> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'tv_tag'");
    target.tv_tag = finder.castView(view, R.id.tv_tag, "field 'tv_tag'");
    view = finder.findRequiredView(source, R.id.iv_tag, "field 'iv_tag'");
    target.iv_tag = finder.castView(view, R.id.iv_tag, "field 'iv_tag'");
    // The container is kept in a field and also given the click handler, which is why its
    // description names both the field and the method.
    view = finder.findRequiredView(source, R.id.ll_tag, "field 'll_tag' and method 'onItemClick'");
    target.ll_tag = finder.castView(view, R.id.ll_tag, "field 'll_tag'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_tag = null;
    target.iv_tag = null;
    target.ll_tag = null;
  }
}
