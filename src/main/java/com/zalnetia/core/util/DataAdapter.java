/*
 * Positions run headers first, then the inner adapter's rows, then footers, and every position
 * lookup subtracts the header count to reach the inner adapter. Header and footer rows get
 * negative view types counted down from two bases, so onCreateViewHolder can tell them apart from
 * inner types and recover which stored view to wrap. Only inner rows are bound; fixed rows show
 * their views as given.
 */
package com.zalnetia.core.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a RecyclerView adapter and shows header views above and footer views below its rows;
 * the inner adapter's notifications are passed on shifted by the header count.
 */
public class DataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header i gets -1000 - i and footer i gets -2000 - i, so inner view types must stay above
     * -1000, and there must be fewer than 1000 headers, or the ranges overlap.
     */
    private static final int TYPE_HEADER = -1000;
    private static final int TYPE_FOOTER = -2000;

    private final RecyclerView.Adapter inner;
    private final List<View> headers = new ArrayList<View>();
    private final List<View> footers = new ArrayList<View>();

    public DataAdapter(RecyclerView.Adapter innerAdapter) {
        this.inner = innerAdapter;
        // Without this observer the outer list would never hear of inner changes; ranged events
        // are passed on with positions moved past the headers.
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeaderCount(), itemCount);
            }

            // A move is passed on as a full refresh rather than as a shifted move.
            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public int getFooterCount() {
        return footers.size();
    }

    /**
     * A new header moves every later position, so the whole list is refreshed.
     */
    public void addHeaderView(View header) {
        headers.add(header);
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        footers.add(footer);
        notifyDataSetChanged();
    }

    /**
     * Only the first header, or null when there are none.
     */
    public View getHeaderView() {
        return headers.isEmpty() ? null : headers.get(0);
    }

    @Override
    public int getItemCount() {
        return headers.size() + inner.getItemCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            // With 3 headers, position 2 is the last header and gets -1002.
            return TYPE_HEADER - position;
        }
        int innerPosition = position - headers.size();
        if (innerPosition < inner.getItemCount()) {
            return inner.getItemViewType(innerPosition);
        }
        // With 2 headers and 5 inner rows, position 8 gives innerPosition 6, which is footer index
        // 1, so the type is -2001.
        return TYPE_FOOTER - (innerPosition - inner.getItemCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reverses the encoding: -1002 gives headers.get(2) and -2001 gives footers.get(1).
        if (viewType <= TYPE_HEADER && viewType > TYPE_FOOTER) {
            return new FixedViewHolder(headers.get(TYPE_HEADER - viewType));
        }
        if (viewType <= TYPE_FOOTER) {
            return new FixedViewHolder(footers.get(TYPE_FOOTER - viewType));
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer holders fall outside this range and are left unbound.
        int innerPosition = position - headers.size();
        if (innerPosition >= 0 && innerPosition < inner.getItemCount()) {
            inner.onBindViewHolder(holder, innerPosition);
        }
    }

    /**
     * Holds a header or footer view; it carries no other state.
     */
    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
