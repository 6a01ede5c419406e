/*
 * Wires the order-creation screen's layout views into the activity's fields and clears them again.
 * bind finds each view by its resource id in the given source through the Finder, casts it to the
 * field's declared type and assigns it. unbind sets the same fields back to null.
 * ButterKnife.bind(this) in the activity runs this binder, so every listed id must exist in the
 * layout the activity inflates before any of these fields are used.
 */
package com.zalnetia.linju.activity.order;

import android.view.View;

import butterknife.ButterKnife;

import com.zalnetia.linju.R;

/**
 * Generic over T so the same binder serves subclasses of the activity. The fields it writes are
 * assigned directly, so they must stay non-private in the activity.
 */
public class TogetherOrderCreateActivity$$ViewBinder<T extends com.zalnetia.linju.activity.order.TogetherOrderCreateActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup; it only carries the found view from findRequiredView to castView.
    View view;
    // findRequiredView throws an IllegalStateException naming the quoted field when the id is
    // absent. One missing id in the layout therefore fails the whole bind instead of leaving a
    // single field null.
    view = finder.findRequiredView(source, R.id.et_contact_name, "field 'etContactName'");
    // castView checks the found view against the field's type and throws, naming the field, if the
    // layout uses another view class. For example, iv_good_cover must be a SimpleDraweeView.
    target.etContactName = finder.castView(view, R.id.et_contact_name, "field 'etContactName'");
    view = finder.findRequiredView(source, R.id.et_contact_phone, "field 'etContactPhone'");
    target.etContactPhone = finder.castView(view, R.id.et_contact_phone, "field 'etContactPhone'");
    view = finder.findRequiredView(source, R.id.et_community, "field 'etCommunity'");
    target.etCommunity = finder.castView(view, R.id.et_community, "field 'etCommunity'");
    view = finder.findRequiredView(source, R.id.et_room_info, "field 'etRoomInfo'");
    target.etRoomInfo = finder.castView(view, R.id.et_room_info, "field 'etRoomInfo'");
    // The six goods-summary ids from here through tv_unit are also looked up by the
    // GoodsViewHolder binder, so the activity and the holder can both reference these views.
    view = finder.findRequiredView(source, R.id.iv_good_cover, "field 'ivGoodCover'");
    target.ivGoodCover = finder.castView(view, R.id.iv_good_cover, "field 'ivGoodCover'");
    view = finder.findRequiredView(source, R.id.tv_goods_name, "field 'tvGoodsName'");
    target.tvGoodsName = finder.castView(view, R.id.tv_goods_name, "field 'tvGoodsName'");
    view = finder.findRequiredView(source, R.id.tv_together_member_number, "field 'tvTogetherMemberNumber'");
    target.tvTogetherMemberNumber = finder.castView(view, R.id.tv_together_member_number, "field 'tvTogetherMemberNumber'");
    view = finder.findRequiredView(source, R.id.tv_single_price, "field 'tvSinglePrice'");
    target.tvSinglePrice = finder.castView(view, R.id.tv_single_price, "field 'tvSinglePrice'");
    view = finder.findRequiredView(source, R.id.tv_backslash, "field 'tvBackslash'");
    target.tvBackslash = finder.castView(view, R.id.tv_backslash, "field 'tvBackslash'");
    view = finder.findRequiredView(source, R.id.tv_unit, "field 'tvUnit'");
    target.tvUnit = finder.castView(view, R.id.tv_unit, "field 'tvUnit'");
    view = finder.findRequiredView(source, R.id.tv_goods_buy_number, "field 'tvGoodsBuyNumber'");
    target.tvGoodsBuyNumber = finder.castView(view, R.id.tv_goods_buy_number, "field 'tvGoodsBuyNumber'");
    view = finder.findRequiredView(source, R.id.btn_buy_number_minus, "field 'btnBuyNumberMinus'");
    target.btnBuyNumberMinus = finder.castView(view, R.id.btn_buy_number_minus, "field 'btnBuyNumberMinus'");
    view = finder.findRequiredView(source, R.id.tv_buy_number_value, "field 'tvBuyNumberValue'");
    target.tvBuyNumberValue = finder.castView(view, R.id.tv_buy_number_value, "field 'tvBuyNumberValue'");
    view = finder.findRequiredView(source, R.id.tv_fare_tips, "field 'tvFareTips'");
    target.tvFareTips = finder.castView(view, R.id.tv_fare_tips, "field 'tvFareTips'");
    view = finder.findRequiredView(source, R.id.btn_buy_number_add, "field 'btnBuyNumberAdd'");
    target.btnBuyNumberAdd = finder.castView(view, R.id.btn_buy_number_add, "field 'btnBuyNumberAdd'");
    // Bound only as a field here; the activity later adds the payment-type fragment into this
    // container by the same id.
    view = finder.findRequiredView(source, R.id.fl_third_pay_module_container, "field 'flThirdPayModuleContainer'");
    target.flThirdPayModuleContainer = finder.castView(view, R.id.fl_third_pay_module_container, "field 'flThirdPayModuleContainer'");
    view = finder.findRequiredView(source, R.id.tv_vouchers_info, "field 'tvVouchersInfo'");
    target.tvVouchersInfo = finder.castView(view, R.id.tv_vouchers_info, "field 'tvVouchersInfo'");
    view = finder.findRequiredView(source, R.id.ll_vouchers_select, "field 'llVouchersSelect'");
    target.llVouchersSelect = finder.castView(view, R.id.ll_vouchers_select, "field 'llVouchersSelect'");
    view = finder.findRequiredView(source, R.id.tv_rule, "field 'tvRule'");
    target.tvRule = finder.castView(view, R.id.tv_rule, "field 'tvRule'");
    view = finder.findRequiredView(source, R.id.tv_round1, "field 'tvRound1'");
    target.tvRound1 = finder.castView(view, R.id.tv_round1, "field 'tvRound1'");
    view = finder.findRequiredView(source, R.id.tv_step1, "field 'tvStep1'");
    target.tvStep1 = finder.castView(view, R.id.tv_step1, "field 'tvStep1'");
    view = finder.findRequiredView(source, R.id.tv_round2, "field 'tvRound2'");
    target.tvRound2 = finder.castView(view, R.id.tv_round2, "field 'tvRound2'");
    view = finder.findRequiredView(source, R.id.tv_step2, "field 'tvStep2'");
    target.tvStep2 = finder.castView(view, R.id.tv_step2, "field 'tvStep2'");
    view = finder.findRequiredView(source, R.id.tv_round3, "field 'tvRound3'");
    target.tvRound3 = finder.castView(view, R.id.tv_round3, "field 'tvRound3'");
    view = finder.findRequiredView(source, R.id.tv_step3, "field 'tvStep3'");
    target.tvStep3 = finder.castView(view, R.id.tv_step3, "field 'tvStep3'");
    view = finder.findRequiredView(source, R.id.btn_pay_submit, "field 'btnPaySubmit'");
    target.btnPaySubmit = finder.castView(view, R.id.btn_pay_submit, "field 'btnPaySubmit'");
    view = finder.findRequiredView(source, R.id.tv_final_need_pay_price, "field 'tvFinalNeedPayPrice'");
    target.tvFinalNeedPayPrice = finder.castView(view, R.id.tv_final_need_pay_price, "field 'tvFinalNeedPayPrice'");
  }

  /**
   * Nulls each field bound above, in the same order, so the activity stops holding the views. Any
   * field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.etContactName = null;
    target.etContactPhone = null;
    target.etCommunity = null;
    target.etRoomInfo = null;
    target.ivGoodCover = null;
    target.tvGoodsName = null;
    target.tvTogetherMemberNumber = null;
    target.tvSinglePrice = null;
    target.tvBackslash = null;
    target.tvUnit = null;
    target.tvGoodsBuyNumber = null;
    target.btnBuyNumberMinus = null;
    target.tvBuyNumberValue = null;
    target.tvFareTips = null;
    target.btnBuyNumberAdd = null;
    target.flThirdPayModuleContainer = null;
    target.tvVouchersInfo = null;
    target.llVouchersSelect = null;
    target.tvRule = null;
    target.tvRound1 = null;
    target.tvStep1 = null;
    target.tvRound2 = null;
    target.tvStep2 = null;
    target.tvRound3 = null;
    target.tvStep3 = null;
    target.btnPaySubmit = null;
    target.tvFinalNeedPayPrice = null;
  }
}
