/*
 * Binds the required history_key view of a search-history row to
 * HistorySearchViewHolder.historyKey, and unbind sets that field back to null; the quoted field
 * names only label lookup messages.
 */
package com.zalnetia.linju.adapter.other;

import android.view.View;

import butterknife.ButterKnife;

import com.zalnetia.linju.R;

public class SearchHistoryAdapter$HistorySearchViewHolder$$ViewBinder<T extends SearchHistoryAdapter.HistorySearchViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.history_key, "field 'historyKey'");
    target.historyKey = finder.castView(view, R.id.history_key, "field 'historyKey'");
  }

  @Override public void unbind(T target) {
    target.historyKey = null;
  }
}
