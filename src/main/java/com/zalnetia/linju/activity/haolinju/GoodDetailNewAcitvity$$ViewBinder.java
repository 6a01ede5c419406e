/*
 * Connects the goods detail activity's layout views to its fields and disconnects them again. bind
 * looks up each view by its resource id in source, casts it to the type of the matching field and
 * stores it on target. unbind sets the same 23 fields back to null, so the activity holds no view
 * references after unbinding. The two methods must list the same fields, or a field would be left
 * bound or never filled.
 */
package com.zalnetia.linju.activity.haolinju;

import android.view.View;

import com.zalnetia.linju.R;

/**
 * The type bound lets the binder assign fields of the goods detail activity, or of a subclass,
 * directly. Those fields have default access, so this class has to stay in the same package as the
 * activity.
 */
public class GoodDetailNewAcitvity$$ViewBinder<T extends com.zalnetia.linju.activity.haolinju.GoodDetailNewAcitvity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * The finder decides how source is searched for each id. Each field takes two steps:
   * findRequiredView fails at once if the id is not in the layout, and castView then converts the
   * view to the field's declared type. The quoted text names the field, so an error from either
   * step points at the field that could not be filled.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is independent, so the order of the pairs does not matter; view is only a
    // temporary holder reused for each one.
    view = finder.findRequiredView(source, R.id.item_img, "field 'item_img'");
    target.item_img = finder.castView(view, R.id.item_img, "field 'item_img'");
    view = finder.findRequiredView(source, R.id.tv_menu_name, "field 'tv_menu_name'");
    target.tv_menu_name = finder.castView(view, R.id.tv_menu_name, "field 'tv_menu_name'");
    view = finder.findRequiredView(source, R.id.iv_menu_like, "field 'iv_menu_like'");
    target.iv_menu_like = finder.castView(view, R.id.iv_menu_like, "field 'iv_menu_like'");
    view = finder.findRequiredView(source, R.id.tv_unit_price, "field 'tv_unit_price'");
    target.tv_unit_price = finder.castView(view, R.id.tv_unit_price, "field 'tv_unit_price'");
    view = finder.findRequiredView(source, R.id.tv_unit, "field 'tv_unit'");
    target.tv_unit = finder.castView(view, R.id.tv_unit, "field 'tv_unit'");
    view = finder.findRequiredView(source, R.id.tv_month_sales, "field 'tv_month_sales'");
    target.tv_month_sales = finder.castView(view, R.id.tv_month_sales, "field 'tv_month_sales'");
    view = finder.findRequiredView(source, R.id.iv_min, "field 'iv_min'");
    target.iv_min = finder.castView(view, R.id.iv_min, "field 'iv_min'");
    view = finder.findRequiredView(source, R.id.tv_buy_nums, "field 'tv_buy_nums'");
    target.tv_buy_nums = finder.castView(view, R.id.tv_buy_nums, "field 'tv_buy_nums'");
    view = finder.findRequiredView(source, R.id.iv_add, "field 'iv_add'");
    target.iv_add = finder.castView(view, R.id.iv_add, "field 'iv_add'");
    view = finder.findRequiredView(source, R.id.tv_brand_merchants, "field 'tv_brand_merchants'");
    target.tv_brand_merchants = finder.castView(view, R.id.tv_brand_merchants, "field 'tv_brand_merchants'");
    view = finder.findRequiredView(source, R.id.tv_production_home, "field 'tv_production_home'");
    target.tv_production_home = finder.castView(view, R.id.tv_production_home, "field 'tv_production_home'");
    view = finder.findRequiredView(source, R.id.tv_good_detail, "field 'tv_good_detail'");
    target.tv_good_detail = finder.castView(view, R.id.tv_good_detail, "field 'tv_good_detail'");
    view = finder.findRequiredView(source, R.id.tv_spec, "field 'tv_spec'");
    target.tv_spec = finder.castView(view, R.id.tv_spec, "field 'tv_spec'");
    // flag_jian is bound like any other field; the activity shows or hides it from the item's
    // recommend flag.
    view = finder.findRequiredView(source, R.id.flag_jian, "field 'flag_jian'");
    target.flag_jian = finder.castView(view, R.id.flag_jian, "field 'flag_jian'");
    // popu_id and iv_select_arrow are bound here so the activity can pass them to its bottom popup
    // window after binding.
    view = finder.findRequiredView(source, R.id.popu_id, "field 'popu_id'");
    target.popu_id = finder.castView(view, R.id.popu_id, "field 'popu_id'");
    view = finder.findRequiredView(source, R.id.iv_select_arrow, "field 'iv_select_arrow'");
    target.iv_select_arrow = finder.castView(view, R.id.iv_select_arrow, "field 'iv_select_arrow'");
    view = finder.findRequiredView(source, R.id.rl_menu_bottom, "field 'rl_menu_bottom'");
    target.rl_menu_bottom = finder.castView(view, R.id.rl_menu_bottom, "field 'rl_menu_bottom'");
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tv_total_price'");
    target.tv_total_price = finder.castView(view, R.id.tv_total_price, "field 'tv_total_price'");
    view = finder.findRequiredView(source, R.id.tv_total_unit, "field 'tv_total_unit'");
    target.tv_total_unit = finder.castView(view, R.id.tv_total_unit, "field 'tv_total_unit'");
    view = finder.findRequiredView(source, R.id.tv_to_send_price, "field 'tv_to_send_price'");
    target.tv_to_send_price = finder.castView(view, R.id.tv_to_send_price, "field 'tv_to_send_price'");
    view = finder.findRequiredView(source, R.id.btn_next_step, "field 'btn_next_step'");
    target.btn_next_step = finder.castView(view, R.id.btn_next_step, "field 'btn_next_step'");
    view = finder.findRequiredView(source, R.id.bg_color, "field 'bg_color'");
    target.bg_color = finder.castView(view, R.id.bg_color, "field 'bg_color'");
    // view_scroll is bound last even though the activity declares it first; only the ids have to
    // match, not the order.
    view = finder.findRequiredView(source, R.id.view_scroll, "field 'view_scroll'");
    target.view_scroll = finder.castView(view, R.id.view_scroll, "field 'view_scroll'");
  }

  /**
   * Mirrors bind field for field. After this, any use of these fields in the activity meets null.
   */
  @Override public void unbind(T target) {
    target.item_img = null;
    target.tv_menu_name = null;
    target.iv_menu_like = null;
    target.tv_unit_price = null;
    target.tv_unit = null;
    target.tv_month_sales = null;
    target.iv_min = null;
    target.tv_buy_nums = null;
    target.iv_add = null;
    target.tv_brand_merchants = null;
    target.tv_production_home = null;
    target.tv_good_detail = null;
    target.tv_spec = null;
    target.flag_jian = null;
    target.popu_id = null;
    target.iv_select_arrow = null;
    target.rl_menu_bottom = null;
    target.tv_total_price = null;
    target.tv_total_unit = null;
    target.tv_to_send_price = null;
    target.btn_next_step = null;
    target.bg_color = null;
    target.view_scroll = null;
  }
}
