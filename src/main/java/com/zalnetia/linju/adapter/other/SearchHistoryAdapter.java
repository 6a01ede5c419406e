/*
 * Feeds search-history strings to a list view, one row per item, with the adapter keeping a
 * reference to the caller's list. getView inflates list_item_history_search only when no recycled
 * view is offered, keeps a HistorySearchViewHolder in the row's tag, and sets that position's
 * keyword as the row text.
 */
package com.zalnetia.linju.adapter.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalnetia.linju.R;

import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {

    private Context context;
    private final List<String> history;

    public SearchHistoryAdapter(Context context, List<String> history) {
        this.context = context;
        this.history = history;
    }

    public String getHistoryItem(int position) {
        return history.get(position);
    }

    @Override
    public int getCount() {
        // A null history list counts as zero rows.
        return history == null ? 0 : history.size();
    }

    @Override
    public Object getItem(int position) {
        return getHistoryItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistorySearchViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflated with no parent as root, then tagged with its holder so recycled rows skip
            // the lookup.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_history_search, null, false);
            viewHolder = new HistorySearchViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // A recycled view already carries the holder set when it was first inflated.
            viewHolder = (HistorySearchViewHolder) convertView.getTag();
        }

        viewHolder.setKeyword(getHistoryItem(position));
        return convertView;
    }

    static class HistorySearchViewHolder {

        @Bind(R.id.history_key)
        TextView historyKey;

        HistorySearchViewHolder(View view) {
            // ButterKnife.bind fills historyKey through the matching ViewBinder.
            ButterKnife.bind(this, view);
        }

        void setKeyword(String keyword) {
            historyKey.setText(keyword);
        }
    }

}
