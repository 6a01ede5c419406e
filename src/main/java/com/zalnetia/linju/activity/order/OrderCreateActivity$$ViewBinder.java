/*
 * Binds the seventeen widget fields of the order-creation screen to views found in the source and
 * clears them again. bind looks up each view by its resource id, casts it to the field's declared
 * type and assigns it to the target. unbind sets the same fields back to null. This field list has
 * to match the @Bind annotations on OrderCreateActivity, so adding, renaming or removing one of
 * those fields means changing both methods together.
 */
package com.zalnetia.linju.activity.order;

import android.view.View;

import butterknife.ButterKnife;

import com.zalnetia.linju.R;

/**
 * The bound on T lets this binder serve OrderCreateActivity and any subclass, since it only
 * touches fields declared in that class.
 */
public class OrderCreateActivity$$ViewBinder<T extends com.zalnetia.linju.activity.order.OrderCreateActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout missing any of these ids makes binding fail
   * with the quoted field name in the message instead of leaving the field null. castView then
   * checks the view against the field type; for example, lv_order_goods_list must be a
   * ListViewInnerScroll.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.etContactName = finder.castView((View)finder.findRequiredView(source, R.id.et_contact_name, "field 'etContactName'"), R.id.et_contact_name, "field 'etContactName'");
    target.etContactPhone = finder.castView((View)finder.findRequiredView(source, R.id.et_contact_phone, "field 'etContactPhone'"), R.id.et_contact_phone, "field 'etContactPhone'");
    target.etCommunity = finder.castView((View)finder.findRequiredView(source, R.id.et_community, "field 'etCommunity'"), R.id.et_community, "field 'etCommunity'");
    target.etRoomInfo = finder.castView((View)finder.findRequiredView(source, R.id.et_room_info, "field 'etRoomInfo'"), R.id.et_room_info, "field 'etRoomInfo'");
    target.etLeaveMessage = finder.castView((View)finder.findRequiredView(source, R.id.et_leave_message, "field 'etLeaveMessage'"), R.id.et_leave_message, "field 'etLeaveMessage'");
    target.tvExpectedTime = finder.castView((View)finder.findRequiredView(source, R.id.tv_expected_time, "field 'tvExpectedTime'"), R.id.tv_expected_time, "field 'tvExpectedTime'");
    target.llExpectedTimeSelect = finder.castView((View)finder.findRequiredView(source, R.id.ll_expected_time_select, "field 'llExpectedTimeSelect'"), R.id.ll_expected_time_select, "field 'llExpectedTimeSelect'");
    target.lvOrderGoodsList = finder.castView((View)finder.findRequiredView(source, R.id.lv_order_goods_list, "field 'lvOrderGoodsList'"), R.id.lv_order_goods_list, "field 'lvOrderGoodsList'");
    target.tvGoodsTotalNumber = finder.castView((View)finder.findRequiredView(source, R.id.tv_goods_total_number, "field 'tvGoodsTotalNumber'"), R.id.tv_goods_total_number, "field 'tvGoodsTotalNumber'");
    target.tvGoodsTotalPrice = finder.castView((View)finder.findRequiredView(source, R.id.tv_goods_total_price, "field 'tvGoodsTotalPrice'"), R.id.tv_goods_total_price, "field 'tvGoodsTotalPrice'");
    target.tvVouchersInfo = finder.castView((View)finder.findRequiredView(source, R.id.tv_vouchers_info, "field 'tvVouchersInfo'"), R.id.tv_vouchers_info, "field 'tvVouchersInfo'");
    target.llVouchersSelect = finder.castView((View)finder.findRequiredView(source, R.id.ll_vouchers_select, "field 'llVouchersSelect'"), R.id.ll_vouchers_select, "field 'llVouchersSelect'");
    target.tvOrderTotalPrice = finder.castView((View)finder.findRequiredView(source, R.id.tv_order_total_price, "field 'tvOrderTotalPrice'"), R.id.tv_order_total_price, "field 'tvOrderTotalPrice'");
    target.tvOrderVoucherPrice = finder.castView((View)finder.findRequiredView(source, R.id.tv_order_voucher_price, "field 'tvOrderVoucherPrice'"), R.id.tv_order_voucher_price, "field 'tvOrderVoucherPrice'");
    target.flThirdPayModuleContainer = finder.castView((View)finder.findRequiredView(source, R.id.fl_third_pay_module_container, "field 'flThirdPayModuleContainer'"), R.id.fl_third_pay_module_container, "field 'flThirdPayModuleContainer'");
    target.btnPaySubmit = finder.castView((View)finder.findRequiredView(source, R.id.btn_pay_submit, "field 'btnPaySubmit'"), R.id.btn_pay_submit, "field 'btnPaySubmit'");
    target.tvFinalNeedPayPrice = finder.castView((View)finder.findRequiredView(source, R.id.tv_final_need_pay_price, "field 'tvFinalNeedPayPrice'"), R.id.tv_final_need_pay_price, "field 'tvFinalNeedPayPrice'");
  }

  /**
   * Nulls every bound reference so the activity no longer holds its views after unbinding. It does
   * not detach the listeners that initEvents sets.
   */
  @Override
  public void unbind(T target) {
    target.etContactName = null;
    target.etContactPhone = null;
    target.etCommunity = null;
    target.etRoomInfo = null;
    target.etLeaveMessage = null;
    target.tvExpectedTime = null;
    target.llExpectedTimeSelect = null;
    target.lvOrderGoodsList = null;
    target.tvGoodsTotalNumber = null;
    target.tvGoodsTotalPrice = null;
    target.tvVouchersInfo = null;
    target.llVouchersSelect = null;
    target.tvOrderTotalPrice = null;
    target.tvOrderVoucherPrice = null;
    target.flThirdPayModuleContainer = null;
    target.btnPaySubmit = null;
    target.tvFinalNeedPayPrice = null;
  }
}
