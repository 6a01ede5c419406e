/*
 * Connects a ManagerMsgRenderer to its inflated row: it finds the time and content text views by
 * id, casts them into the renderer's fields, and sends taps on the item container to onItemClick
 * through a debouncing listener. findRequiredView throws if either id is absent from the layout.
 */
package com.zalnetia.linju.renderer.mime;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalnetia.linju.R;

public class ManagerMsgRenderer$$ViewBinder<T extends ManagerMsgRenderer> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
        target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
        view = finder.findRequiredView(source, R.id.tv_msgcontent, "field 'tv_msgcontent'");
        target.tv_msgcontent = finder.castView(view, R.id.tv_msgcontent, "field 'tv_msgcontent'");
        view = finder.findRequiredView(source, R.id.ll_item, "method 'onItemClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v) {
                target.onItemClick(v);
            }
        });
    }

    @Override public void unbind(T target) {
        // Only the two view fields are cleared; the listener stays attached to the container.
        target.tv_time = null;
        target.tv_msgcontent = null;
    }
}
