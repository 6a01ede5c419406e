/*
 * Connects a MineVouchersRenderer to its inflated voucher row by looking up ten views by id and
 * casting each into the renderer's field of the same name. These are the row container, the
 * amount, unit, threshold, name, code, description and end-date texts, the status text and the
 * choice image. No click listener is attached, so this binder routes no taps to the renderer.
 */
package com.zalnetia.linju.renderer.mime;

import android.view.View;

import butterknife.ButterKnife;

import com.zalnetia.linju.R;

public class MineVouchersRenderer$$ViewBinder<T extends MineVouchersRenderer> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field from its description string when an id
    // is missing, so every id bound here must exist in the voucher layout.
    view = finder.findRequiredView(source, R.id.rl_item, "field 'rl_item'");
    target.rl_item = finder.castView(view, R.id.rl_item, "field 'rl_item'");
    view = finder.findRequiredView(source, R.id.tv_vouchersMoney, "field 'tv_vouchersMoney'");
    target.tv_vouchersMoney = finder.castView(view, R.id.tv_vouchersMoney, "field 'tv_vouchersMoney'");
    view = finder.findRequiredView(source, R.id.tv_useLimit, "field 'tv_useLimit'");
    target.tv_useLimit = finder.castView(view, R.id.tv_useLimit, "field 'tv_useLimit'");
    view = finder.findRequiredView(source, R.id.tv_vouchersName, "field 'tv_vouchersName'");
    target.tv_vouchersName = finder.castView(view, R.id.tv_vouchersName, "field 'tv_vouchersName'");
    view = finder.findRequiredView(source, R.id.tv_vouchersNo, "field 'tv_vouchersNo'");
    target.tv_vouchersNo = finder.castView(view, R.id.tv_vouchersNo, "field 'tv_vouchersNo'");
    view = finder.findRequiredView(source, R.id.tv_descript, "field 'tv_descript'");
    target.tv_descript = finder.castView(view, R.id.tv_descript, "field 'tv_descript'");
    view = finder.findRequiredView(source, R.id.tv_endTime, "field 'tv_endTime'");
    target.tv_endTime = finder.castView(view, R.id.tv_endTime, "field 'tv_endTime'");
    view = finder.findRequiredView(source, R.id.img_choice, "field 'img_choice'");
    target.img_choice = finder.castView(view, R.id.img_choice, "field 'img_choice'");
    view = finder.findRequiredView(source, R.id.tv_day_out, "field 'tv_day_out'");
    target.tv_day_out = finder.castView(view, R.id.tv_day_out, "field 'tv_day_out'");
    view = finder.findRequiredView(source, R.id.tv_vouchersMoney_unit, "field 'tv_vouchersMoney_unit'");
    target.tv_vouchersMoney_unit = finder.castView(view, R.id.tv_vouchersMoney_unit, "field 'tv_vouchersMoney_unit'");
  }

  /**
   * unbind clears exactly the ten fields set in bind, so the renderer holds no view of the old
   * row.
   */
  @Override public void unbind(T target) {
    target.rl_item = null;
    target.tv_vouchersMoney = null;
    target.tv_useLimit = null;
    target.tv_vouchersName = null;
    target.tv_vouchersNo = null;
    target.tv_descript = null;
    target.tv_endTime = null;
    target.img_choice = null;
    target.tv_day_out = null;
    target.tv_vouchersMoney_unit = null;
  }
}
