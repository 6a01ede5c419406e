/*
 * Connects PushMsgActivity's three clickable category rows and the three text views that show each
 * category's latest message to the views with matching ids in the source.
 */
package com.zalnetia.linju.activity.mime;

import android.view.View;

import butterknife.ButterKnife;

import com.zalnetia.linju.R;

public class PushMsgActivity$$ViewBinder<T extends com.zalnetia.linju.activity.mime.PushMsgActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_manager, "field 'll_manager'");
    target.ll_manager = finder.castView(view, R.id.ll_manager, "field 'll_manager'");
    view = finder.findRequiredView(source, R.id.ll_order, "field 'll_order'");
    target.ll_order = finder.castView(view, R.id.ll_order, "field 'll_order'");
    view = finder.findRequiredView(source, R.id.ll_groupbuy, "field 'll_groupbuy'");
    target.ll_groupbuy = finder.castView(view, R.id.ll_groupbuy, "field 'll_groupbuy'");
    // All six lookups are required, so a layout missing any of these ids fails during bind with
    // the quoted field name.
    view = finder.findRequiredView(source, R.id.tv_sysmsg, "field 'tv_sysmsg'");
    target.tv_sysmsg = finder.castView(view, R.id.tv_sysmsg, "field 'tv_sysmsg'");
    view = finder.findRequiredView(source, R.id.tv_ordermsg, "field 'tv_ordermsg'");
    target.tv_ordermsg = finder.castView(view, R.id.tv_ordermsg, "field 'tv_ordermsg'");
    view = finder.findRequiredView(source, R.id.tv_groupbuymsg, "field 'tv_groupbuymsg'");
    target.tv_groupbuymsg = finder.castView(view, R.id.tv_groupbuymsg, "field 'tv_groupbuymsg'");
  }

  /**
   * Nulls every bound field, including the three text views that PushMsgActivity's summary
   * callback writes into.
   */
  @Override
  public void unbind(T target) {
    target.ll_manager = null;
    target.ll_order = null;
    target.ll_groupbuy = null;
    target.tv_sysmsg = null;
    target.tv_ordermsg = null;
    target.tv_groupbuymsg = null;
  }
}
