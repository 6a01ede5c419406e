/*
 * Connects a CommunityRenderer to its inflated row: it finds the name and address text views by
 * id, casts them into the renderer's fields, and routes taps on the row root to onItemClick
 * through a debouncing listener that drops rapid repeat clicks. findRequiredView throws if the
 * layout lacks an id, so every id bound here must exist in the row layout.
 */
package com.zalnetia.linju.renderer.mime;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalnetia.linju.R;

public class CommunityRenderer$$ViewBinder<T extends CommunityRenderer> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_comname, "field 'tv_comname'");
        target.tv_comname = finder.castView(view, R.id.tv_comname, "field 'tv_comname'");
        view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
        target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
        view = finder.findRequiredView(source, R.id.item_root, "method 'onItemClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v) {
                target.onItemClick(v);
            }
        });
    }

    @Override public void unbind(T target) {
        // Only the two view fields are cleared; the click listener set in bind stays on the root
        // view.
        target.tv_comname = null;
        target.tv_address = null;
    }
}
