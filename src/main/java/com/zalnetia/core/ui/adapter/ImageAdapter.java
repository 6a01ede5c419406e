/*
 * Shows the picked image Uris as fixed-height tiles, with an extra "+" tile at the end while
 * showAdd is on and fewer than max are picked. The list is held as given, not copied, so changes
 * to it show after notifyDataSetChanged.
 */
package com.zalnetia.core.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalnetia.autoviewlib.util.ViewMeasure;

import java.util.List;

/**
 * A grid of picked images followed by an "add" tile while fewer than max are picked; the count
 * includes the tile.
 */
public class ImageAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<Uri> uris;
    private final int max;
    private final boolean showAdd;
    private View.OnClickListener onAddClickListener;

    public ImageAdapter(Activity activity, List<Uri> uris, int max, boolean showAdd) {
        this.activity = activity;
        this.uris = uris;
        this.max = max;
        this.showAdd = showAdd;
    }

    public void setOnAddClickListener(View.OnClickListener listener) {
        this.onAddClickListener = listener;
    }

    private boolean hasAddTile() {
        // With max 9 and 3 images the tile shows and getCount is 4; with 9 images it is gone and
        // getCount is 9.
        return showAdd && uris.size() < max;
    }

    @Override
    public int getCount() {
        return uris.size() + (hasAddTile() ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        // The add tile's position has no item, so it maps to null.
        return position < uris.size() ? uris.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewMeasure.dpToPx(activity, 80));
        if (position >= uris.size()) {
            TextView add = new TextView(activity);
            add.setLayoutParams(lp);
            add.setGravity(Gravity.CENTER);
            add.setBackgroundColor(Color.LTGRAY);
            add.setText("+");
            // The single-argument setTextSize is in sp.
            add.setTextSize(32);
            add.setOnClickListener(onAddClickListener);
            return add;
        }
        SimpleDraweeView image = new SimpleDraweeView(activity);
        image.setLayoutParams(lp);
        image.setImageURI(uris.get(position));
        return image;
    }
}
