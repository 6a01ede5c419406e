/*
 * Connects OrderDetailActivity's view fields to the views in its layout and releases them again.
 * bind looks up each id in the source with findRequiredView, casts the view to the field's
 * declared type and stores it on the target. unbind sets the same fields back to null. The
 * description string passed with each lookup names the field in the error raised when a view is
 * missing or has the wrong type. So bind must run after the layout is in place and before any code
 * reads these fields.
 */
package com.zalnetia.linju.activity.order;

import android.view.View;

import butterknife.ButterKnife;

import com.zalnetia.linju.R;

/**
 * The bound T lets one binder serve OrderDetailActivity and its subclasses. Fields are assigned
 * directly on the target, so the bound fields in the activity cannot be private.
 */
public class OrderDetailActivity$$ViewBinder<T extends com.zalnetia.linju.activity.order.OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder hides where views come from, and source is the object it searches for the ids. Each
   * pair of lines reuses the single view local: first find, then cast into the field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at once when the id is absent. A layout missing any of these ids
    // stops binding at that field, and the fields after it stay unassigned.
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'");
    target.tvShopName = finder.castView(view, R.id.tv_shop_name, "field 'tvShopName'");
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'");
    target.tvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'tvOrderTime'");
    // The goods list is cast to the ListViewInnerScroll type declared on the field, so the layout
    // must use that class for this id or the cast fails.
    view = finder.findRequiredView(source, R.id.lv_order_goods_list, "field 'lvOrderGoodsList'");
    target.lvOrderGoodsList = finder.castView(view, R.id.lv_order_goods_list, "field 'lvOrderGoodsList'");
    view = finder.findRequiredView(source, R.id.tv_total_number, "field 'tvTotalNumber'");
    target.tvTotalNumber = finder.castView(view, R.id.tv_total_number, "field 'tvTotalNumber'");
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'");
    target.tvTotalPrice = finder.castView(view, R.id.tv_total_price, "field 'tvTotalPrice'");
    view = finder.findRequiredView(source, R.id.tv_vouchers_price, "field 'tvVouchersPrice'");
    target.tvVouchersPrice = finder.castView(view, R.id.tv_vouchers_price, "field 'tvVouchersPrice'");
    view = finder.findRequiredView(source, R.id.tv_receiver_name, "field 'tvReceiverName'");
    target.tvReceiverName = finder.castView(view, R.id.tv_receiver_name, "field 'tvReceiverName'");
    view = finder.findRequiredView(source, R.id.tv_receiver_phone, "field 'tvReceiverPhone'");
    target.tvReceiverPhone = finder.castView(view, R.id.tv_receiver_phone, "field 'tvReceiverPhone'");
    view = finder.findRequiredView(source, R.id.tv_receiver_addr, "field 'tvReceiverAddr'");
    target.tvReceiverAddr = finder.castView(view, R.id.tv_receiver_addr, "field 'tvReceiverAddr'");
    view = finder.findRequiredView(source, R.id.tv_delivery_time, "field 'tvDeliveryTime'");
    target.tvDeliveryTime = finder.castView(view, R.id.tv_delivery_time, "field 'tvDeliveryTime'");
    view = finder.findRequiredView(source, R.id.tv_pay_type, "field 'tvPayType'");
    target.tvPayType = finder.castView(view, R.id.tv_pay_type, "field 'tvPayType'");
    view = finder.findRequiredView(source, R.id.tv_order_no, "field 'tvOrderNo'");
    target.tvOrderNo = finder.castView(view, R.id.tv_order_no, "field 'tvOrderNo'");
    view = finder.findRequiredView(source, R.id.tv_mark, "field 'tvMark'");
    target.tvMark = finder.castView(view, R.id.tv_mark, "field 'tvMark'");
    view = finder.findRequiredView(source, R.id.btn_order_cancel, "field 'btnOrderCancel'");
    target.btnOrderCancel = finder.castView(view, R.id.btn_order_cancel, "field 'btnOrderCancel'");
    view = finder.findRequiredView(source, R.id.btn_order_pay, "field 'btnOrderPay'");
    target.btnOrderPay = finder.castView(view, R.id.btn_order_pay, "field 'btnOrderPay'");
    view = finder.findRequiredView(source, R.id.btn_order_charge_back, "field 'btnOrderChargeBack'");
    target.btnOrderChargeBack = finder.castView(view, R.id.btn_order_charge_back, "field 'btnOrderChargeBack'");
    view = finder.findRequiredView(source, R.id.iv_call_shop, "field 'ivCallShop'");
    target.ivCallShop = finder.castView(view, R.id.iv_call_shop, "field 'ivCallShop'");
    view = finder.findRequiredView(source, R.id.btn_order_query_delivery, "field 'btnOrderQueryDelivery'");
    target.btnOrderQueryDelivery = finder.castView(view, R.id.btn_order_query_delivery, "field 'btnOrderQueryDelivery'");
    view = finder.findRequiredView(source, R.id.btn_order_remind, "field 'btnOrderRemind'");
    target.btnOrderRemind = finder.castView(view, R.id.btn_order_remind, "field 'btnOrderRemind'");
    view = finder.findRequiredView(source, R.id.btn_order_charge_back_cancel, "field 'btnOrderChargeBackCancel'");
    target.btnOrderChargeBackCancel = finder.castView(view, R.id.btn_order_charge_back_cancel, "field 'btnOrderChargeBackCancel'");
    // Field names need not match ids. layout_root is stored in scrollView, which the activity
    // later uses to attach pull-to-refresh.
    view = finder.findRequiredView(source, R.id.layout_root, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.layout_root, "field 'scrollView'");
    // layout_reason is cast only to ViewGroup, so any container type in the layout satisfies it.
    view = finder.findRequiredView(source, R.id.layout_reason, "field 'layout_reason'");
    target.layout_reason = finder.castView(view, R.id.layout_reason, "field 'layout_reason'");
    view = finder.findRequiredView(source, R.id.tv_reason_label, "field 'tv_reason_label'");
    target.tv_reason_label = finder.castView(view, R.id.tv_reason_label, "field 'tv_reason_label'");
    view = finder.findRequiredView(source, R.id.tv_reason, "field 'tv_reason'");
    target.tv_reason = finder.castView(view, R.id.tv_reason, "field 'tv_reason'");
  }

  /**
   * Clears, one for one, each field that bind sets. After unbind the activity's view fields are
   * null until bound again, so a field added to bind belongs in this list too.
   */
  @Override public void unbind(T target) {
    target.tvTip = null;
    target.tvShopName = null;
    target.tvOrderTime = null;
    target.lvOrderGoodsList = null;
    target.tvTotalNumber = null;
    target.tvTotalPrice = null;
    target.tvVouchersPrice = null;
    target.tvReceiverName = null;
    target.tvReceiverPhone = null;
    target.tvReceiverAddr = null;
    target.tvDeliveryTime = null;
    target.tvPayType = null;
    target.tvOrderNo = null;
    target.tvMark = null;
    target.btnOrderCancel = null;
    target.btnOrderPay = null;
    target.btnOrderChargeBack = null;
    target.ivCallShop = null;
    target.btnOrderQueryDelivery = null;
    target.btnOrderRemind = null;
    target.btnOrderChargeBackCancel = null;
    target.scrollView = null;
    target.layout_reason = null;
    target.tv_reason_label = null;
    target.tv_reason = null;
  }
}
