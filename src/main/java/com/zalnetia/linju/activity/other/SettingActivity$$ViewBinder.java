/*
 * Copies the nine views of the settings layout into SettingActivity's fields and clears them on
 * unbind.
 */
package com.zalnetia.linju.activity.other;

import android.view.View;

import butterknife.ButterKnife;

import com.zalnetia.linju.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id and cast to its field's type. A missing id or wrong type fails
   * with the quoted field description, so every id must exist in activity_setting.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_feedback_number, "field 'tvFeedbackNumber'");
    target.tvFeedbackNumber = finder.castView(view, R.id.tv_feedback_number, "field 'tvFeedbackNumber'");
    view = finder.findRequiredView(source, R.id.ll_feedback_area, "field 'llFeedbackArea'");
    target.llFeedbackArea = finder.castView(view, R.id.ll_feedback_area, "field 'llFeedbackArea'");
    view = finder.findRequiredView(source, R.id.tv_about_number, "field 'tvAboutNumber'");
    target.tvAboutNumber = finder.castView(view, R.id.tv_about_number, "field 'tvAboutNumber'");
    view = finder.findRequiredView(source, R.id.ll_about_area, "field 'llAboutArea'");
    target.llAboutArea = finder.castView(view, R.id.ll_about_area, "field 'llAboutArea'");
    view = finder.findRequiredView(source, R.id.ll_url_setting_area, "field 'llUrlSettingArea'");
    target.llUrlSettingArea = finder.castView(view, R.id.ll_url_setting_area, "field 'llUrlSettingArea'");
    view = finder.findRequiredView(source, R.id.btn_logout, "field 'btnLogout'");
    target.btnLogout = finder.castView(view, R.id.btn_logout, "field 'btnLogout'");
    view = finder.findRequiredView(source, R.id.btn_url_setting, "field 'btnUrlSetting'");
    target.btnUrlSetting = finder.castView(view, R.id.btn_url_setting, "field 'btnUrlSetting'");
    view = finder.findRequiredView(source, R.id.layout_logout, "field 'layout_logout'");
    // No castView here because the target field is a plain View, so the found view is assigned
    // directly.
    target.layout_logout = view;
    view = finder.findRequiredView(source, R.id.tv_point, "field 'tv_point'");
    target.tv_point = finder.castView(view, R.id.tv_point, "field 'tv_point'");
  }

  /**
   * Nulls every field set in bind so the activity stops referencing the views.
   */
  @Override public void unbind(T target) {
    target.tvFeedbackNumber = null;
    target.llFeedbackArea = null;
    target.tvAboutNumber = null;
    target.llAboutArea = null;
    target.llUrlSettingArea = null;
    target.btnLogout = null;
    target.btnUrlSetting = null;
    target.layout_logout = null;
    target.tv_point = null;
  }
}
