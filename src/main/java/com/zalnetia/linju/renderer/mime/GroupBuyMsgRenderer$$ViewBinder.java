/*
 * Connects a GroupBuyMsgRenderer to its inflated row: it finds the time, content and title text
 * views by id and casts each into the renderer's field of the same name. It also routes taps on
 * the order container to onItemClick through a debouncing listener that drops rapid repeat clicks.
 * findRequiredView throws if any of these ids is missing from the layout.
 */
package com.zalnetia.linju.renderer.mime;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalnetia.linju.R;

public class GroupBuyMsgRenderer$$ViewBinder<T extends GroupBuyMsgRenderer> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
        target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
        view = finder.findRequiredView(source, R.id.tv_msgcontent, "field 'tv_msgcontent'");
        target.tv_msgcontent = finder.castView(view, R.id.tv_msgcontent, "field 'tv_msgcontent'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.ll_order, "method 'onItemClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v) {
                target.onItemClick(v);
            }
        });
    }

    @Override public void unbind(T target) {
        // The three view fields are nulled, but the click listener set in bind remains on the
        // order container.
        target.tv_time = null;
        target.tv_msgcontent = null;
        target.tv_title = null;
    }
}
