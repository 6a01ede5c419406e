/*
 * Fills and clears the btn_tran field of a MyVouchersActivity.HeaderView. bind finds the btn_tran
 * view in the source, which is the header's inflated layout, and casts it into the field; unbind
 * nulls it.
 */
package com.zalnetia.linju.activity.mime;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.zalnetia.linju.R;

public class MyVouchersActivity$HeaderView$$ViewBinder<T extends MyVouchersActivity.HeaderView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_tran, "field 'btn_tran'");
    target.btn_tran = finder.castView(view, R.id.btn_tran, "field 'btn_tran'");
  }

  @Override public void unbind(T target) {
    target.btn_tran = null;
  }
}
