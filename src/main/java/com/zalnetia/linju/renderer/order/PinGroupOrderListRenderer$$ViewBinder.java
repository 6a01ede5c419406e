/*
 * Fills PinGroupOrderListRenderer's bound fields from the row view and wires its two buttons,
 * reusing one local view variable for each lookup in turn. Both click listeners call into the same
 * target captured by the final parameter. They therefore act on whatever order that renderer holds
 * when the tap arrives.
 */
package com.zalnetia.linju.renderer.order;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalnetia.linju.R;

/**
 * This binds the seven views and routes the two button clicks to payOrder and confirmReceive
 * through DebouncingOnClickListener, which ignores rapid repeat taps.
 */
public class PinGroupOrderListRenderer$$ViewBinder<T extends PinGroupOrderListRenderer> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'");
    target.tvTotalPrice = finder.castView(view, R.id.tv_total_price, "field 'tvTotalPrice'");
    view = finder.findRequiredView(source, R.id.tv_total_number, "field 'tvTotalNumber'");
    target.tvTotalNumber = finder.castView(view, R.id.tv_total_number, "field 'tvTotalNumber'");
    view = finder.findRequiredView(source, R.id.tv_create_time, "field 'tvCreateTime'");
    target.tvCreateTime = finder.castView(view, R.id.tv_create_time, "field 'tvCreateTime'");
    view = finder.findRequiredView(source, R.id.image_protrait, "field 'imageProtrait'");
    target.imageProtrait = finder.castView(view, R.id.image_protrait, "field 'imageProtrait'");
    // The description names both the field and the click method, so a missing bt_pay view is
    // reported against both. The listener is set on the found view, which is the same object as
    // the cast field.
    view = finder.findRequiredView(source, R.id.bt_pay, "field 'bt_pay' and method 'payOrder'");
    target.bt_pay = finder.castView(view, R.id.bt_pay, "field 'bt_pay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payOrder(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_receive, "field 'bt_receive' and method 'confirmReceive'");
    target.bt_receive = finder.castView(view, R.id.bt_receive, "field 'bt_receive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmReceive(p0);
      }
    });
  }

  /**
   * Only the seven fields are cleared. The click listeners set in bind stay attached to the
   * buttons and still hold the target.
   */
  @Override
  public void unbind(T target) {
    target.tvStatus = null;
    target.tvTotalPrice = null;
    target.tvTotalNumber = null;
    target.tvCreateTime = null;
    target.imageProtrait = null;
    target.bt_pay = null;
    target.bt_receive = null;
  }
}
