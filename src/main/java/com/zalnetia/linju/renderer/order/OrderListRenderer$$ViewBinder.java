/*
 * Connects OrderListRenderer's five TextView fields to views looked up by id in the row's source
 * view, and clears them again on unbind. findRequiredView fails when an id is missing from the
 * layout, and castView fails when the view is not of the field's type. The quoted field name is
 * the description used in those errors.
 */
package com.zalnetia.linju.renderer.order;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalnetia.linju.R;

public class OrderListRenderer$$ViewBinder<T extends OrderListRenderer> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tv_good_list_name, "field 'tvGoodListName'");
    target.tvGoodListName = finder.castView(view, R.id.tv_good_list_name, "field 'tvGoodListName'");
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'");
    target.tvTotalPrice = finder.castView(view, R.id.tv_total_price, "field 'tvTotalPrice'");
    view = finder.findRequiredView(source, R.id.tv_total_number, "field 'tvTotalNumber'");
    target.tvTotalNumber = finder.castView(view, R.id.tv_total_number, "field 'tvTotalNumber'");
    view = finder.findRequiredView(source, R.id.tv_create_time, "field 'tvCreateTime'");
    target.tvCreateTime = finder.castView(view, R.id.tv_create_time, "field 'tvCreateTime'");
  }

  /**
   * Only the renderer's references are dropped. The views themselves are left as they are.
   */
  @Override
  public void unbind(T target) {
    target.tvStatus = null;
    target.tvGoodListName = null;
    target.tvTotalPrice = null;
    target.tvTotalNumber = null;
    target.tvCreateTime = null;
  }
}
