/*
 * Fills the four view fields of CommonSearchActivity from their layout ids, and clears them again
 * on unbind. findRequiredView fails when an id is absent, and castView converts the result to the
 * field's declared type.
 */
package com.zalnetia.linju.activity.common;

import butterknife.ButterKnife;

import com.zalnetia.linju.R;

public class CommonSearchActivity$$ViewBinder<T extends com.zalnetia.linju.activity.common.CommonSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.layoutRoot = finder.castView(finder.findRequiredView(source, R.id.layout_root, "field 'layoutRoot'"), R.id.layout_root, "field 'layoutRoot'");
    target.ll_searchhistory = finder.castView(finder.findRequiredView(source, R.id.ll_searchhistory, "field 'll_searchhistory'"), R.id.ll_searchhistory, "field 'll_searchhistory'");
    target.lv_search_history = finder.castView(finder.findRequiredView(source, R.id.lv_search_history, "field 'lv_search_history'"), R.id.lv_search_history, "field 'lv_search_history'");
    // historyEmptyView is a plain View, so it is assigned without a cast.
    target.historyEmptyView = finder.findRequiredView(source, R.id.history_empty_view, "field 'historyEmptyView'");
  }

  @Override public void unbind(T target) {
    target.layoutRoot = null;
    target.ll_searchhistory = null;
    target.lv_search_history = null;
    target.historyEmptyView = null;
  }
}
