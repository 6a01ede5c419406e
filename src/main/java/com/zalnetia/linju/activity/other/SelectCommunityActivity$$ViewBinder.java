/*
 * Copies views from the inflated layout into the ten view fields of SelectCommunityActivity, and
 * clears those same fields again on unbind.
 */
package com.zalnetia.linju.activity.other;

import android.view.View;

import butterknife.ButterKnife;

import com.zalnetia.linju.R;

public class SelectCommunityActivity$$ViewBinder<T extends SelectCommunityActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, the finder looks up the id in source and casts the view to the field's
   * declared type. The quoted description is only used in the error raised when the view is
   * missing or has the wrong type. If any id is absent from the layout, binding fails at the first
   * missing view, so every one of these ids must exist in activity_select_community.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_search, "field 'rl_search'");
    target.rl_search = finder.castView(view, R.id.rl_search, "field 'rl_search'");
    view = finder.findRequiredView(source, R.id.ll_list, "field 'll_list'");
    target.ll_list = finder.castView(view, R.id.ll_list, "field 'll_list'");
    view = finder.findRequiredView(source, R.id.rl_nodata, "field 'rl_nodata'");
    target.rl_nodata = finder.castView(view, R.id.rl_nodata, "field 'rl_nodata'");
    view = finder.findRequiredView(source, R.id.rl_data, "field 'rl_data'");
    target.rl_data = finder.castView(view, R.id.rl_data, "field 'rl_data'");
    view = finder.findRequiredView(source, R.id.btn_applyservice, "field 'btn_applyservice'");
    target.btn_applyservice = finder.castView(view, R.id.btn_applyservice, "field 'btn_applyservice'");
    view = finder.findRequiredView(source, R.id.btn_applyservice2, "field 'btn_applyservice2'");
    target.btn_applyservice2 = finder.castView(view, R.id.btn_applyservice2, "field 'btn_applyservice2'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tv_location'");
    target.tv_location = finder.castView(view, R.id.tv_location, "field 'tv_location'");
    view = finder.findRequiredView(source, R.id.tv_servicessites, "field 'tv_servicessites'");
    target.tv_servicessites = finder.castView(view, R.id.tv_servicessites, "field 'tv_servicessites'");
    view = finder.findRequiredView(source, R.id.ll_mycommunity, "field 'll_mycommunity'");
    target.ll_mycommunity = finder.castView(view, R.id.ll_mycommunity, "field 'll_mycommunity'");
    view = finder.findRequiredView(source, R.id.tv_bind_community, "field 'tv_bind_community'");
    target.tv_bind_community = finder.castView(view, R.id.tv_bind_community, "field 'tv_bind_community'");
  }

  /**
   * Sets each field that bind assigned back to null, so after unbinding the activity no longer
   * holds references to these views.
   */
  @Override public void unbind(T target) {
    target.rl_search = null;
    target.ll_list = null;
    target.rl_nodata = null;
    target.rl_data = null;
    target.btn_applyservice = null;
    target.btn_applyservice2 = null;
    target.tv_location = null;
    target.tv_servicessites = null;
    target.ll_mycommunity = null;
    target.tv_bind_community = null;
  }
}
