/*
 * Connects the detail activity's layout views to its fields and releases them again. bind goes
 * through a fixed list of view ids. For each one it asks the ButterKnife Finder for the required
 * view in source, casts it to the field's declared type and stores it on target. unbind sets the
 * same fields back to null. So bind has to run after the content view exists, and once unbind has
 * run, code in target must not touch these views.
 */
package com.zalnetia.linju.activity.haolinju;

import android.view.View;

import butterknife.ButterKnife;

import com.zalnetia.linju.R;

/**
 * The bound T lets the same binder serve the activity or a subclass of it. It only writes fields
 * that the activity itself declares, which are package-visible, so this class must stay in the
 * same package.
 */
public class GoodspDetailActivity$$ViewBinder<T extends com.zalnetia.linju.activity.haolinju.GoodspDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so an id that is missing from source stops binding
   * with an error quoting the description string, such as field 'tvName'. Fields later in the list
   * are then left unset. castView converts to the field's type, so a view of some other class
   * under the same id also fails here rather than at first use.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The id and the description text in each pair must match the Bind annotation on the same
    // field in the activity. Otherwise the field ends up holding the wrong view, or the error
    // message names the wrong field.
    view = finder.findRequiredView(source, R.id.homePage_autoView, "field 'homePageAutoView'");
    target.homePageAutoView = finder.castView(view, R.id.homePage_autoView, "field 'homePageAutoView'");
    view = finder.findRequiredView(source, R.id.layout_root, "field 'layoutRoot'");
    target.layoutRoot = finder.castView(view, R.id.layout_root, "field 'layoutRoot'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_time1, "field 'tvTime1'");
    target.tvTime1 = finder.castView(view, R.id.tv_time1, "field 'tvTime1'");
    view = finder.findRequiredView(source, R.id.tv_name1, "field 'tvName1'");
    target.tvName1 = finder.castView(view, R.id.tv_name1, "field 'tvName1'");
    view = finder.findRequiredView(source, R.id.tv_p_price, "field 'tvPPrice'");
    target.tvPPrice = finder.castView(view, R.id.tv_p_price, "field 'tvPPrice'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_sales, "field 'tvSales'");
    target.tvSales = finder.castView(view, R.id.tv_sales, "field 'tvSales'");
    view = finder.findRequiredView(source, R.id.tv_unit, "field 'tvUnit'");
    target.tvUnit = finder.castView(view, R.id.tv_unit, "field 'tvUnit'");
    view = finder.findRequiredView(source, R.id.time_bg, "field 'timeBg'");
    target.timeBg = finder.castView(view, R.id.time_bg, "field 'timeBg'");
    view = finder.findRequiredView(source, R.id.time_img, "field 'timeImg'");
    target.timeImg = finder.castView(view, R.id.time_img, "field 'timeImg'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");
    target.tvTag = finder.castView(view, R.id.tv_tag, "field 'tvTag'");
    view = finder.findRequiredView(source, R.id.tag_img, "field 'tagImg'");
    target.tagImg = finder.castView(view, R.id.tag_img, "field 'tagImg'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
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
    // lvImg and gvImg are declared as the custom list and grid classes, so these casts only
    // succeed if the layout uses those exact classes for the two ids.
    view = finder.findRequiredView(source, R.id.lv_img, "field 'lvImg'");
    target.lvImg = finder.castView(view, R.id.lv_img, "field 'lvImg'");
    view = finder.findRequiredView(source, R.id.gv_img, "field 'gvImg'");
    target.gvImg = finder.castView(view, R.id.gv_img, "field 'gvImg'");
    view = finder.findRequiredView(source, R.id.gv_img_footer, "field 'gvImgFooter'");
    target.gvImgFooter = finder.castView(view, R.id.gv_img_footer, "field 'gvImgFooter'");
    view = finder.findRequiredView(source, R.id.ll_gridview, "field 'llGridview'");
    target.llGridview = finder.castView(view, R.id.ll_gridview, "field 'llGridview'");
    view = finder.findRequiredView(source, R.id.tv_jkq, "field 'tvJkq'");
    target.tvJkq = finder.castView(view, R.id.tv_jkq, "field 'tvJkq'");
  }

  /**
   * Nulls exactly the fields that bind assigned, so the target stops holding the views. The bottom
   * bar views are not listed because the activity looks them up itself.
   */
  @Override public void unbind(T target) {
    target.homePageAutoView = null;
    target.layoutRoot = null;
    target.tvName = null;
    target.tvTime1 = null;
    target.tvName1 = null;
    target.tvPPrice = null;
    target.tvPrice = null;
    target.tvSales = null;
    target.tvUnit = null;
    target.timeBg = null;
    target.timeImg = null;
    target.tvTime = null;
    target.tvTag = null;
    target.tagImg = null;
    target.tvStatus = null;
    target.tvRule = null;
    target.tvRound1 = null;
    target.tvStep1 = null;
    target.tvRound2 = null;
    target.tvStep2 = null;
    target.tvRound3 = null;
    target.tvStep3 = null;
    target.lvImg = null;
    target.gvImg = null;
    target.gvImgFooter = null;
    target.llGridview = null;
    target.tvJkq = null;
  }
}
