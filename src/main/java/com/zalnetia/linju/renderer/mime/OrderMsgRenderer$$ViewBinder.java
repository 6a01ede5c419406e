/*
 * Connects an OrderMsgRenderer to its row: bind casts the time, message and title text views into
 * the target's fields and sends clicks on the ll_order container to onItemClick. unbind clears the
 * three fields.
 */
package com.zalnetia.linju.renderer.mime;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalnetia.linju.R;

public class OrderMsgRenderer$$ViewBinder<T extends OrderMsgRenderer> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_msgcontent, "field 'tv_msgcontent'");
    target.tv_msgcontent = finder.castView(view, R.id.tv_msgcontent, "field 'tv_msgcontent'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    // The container is looked up only to attach the debounced click handler and is kept in no
    // field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ll_order, "method 'onItemClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_time = null;
    target.tv_msgcontent = null;
    target.tv_title = null;
  }
}
