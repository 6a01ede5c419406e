/*
 * Fills EmptyViewHolder's emptyBtn and none_image fields from the views with ids empty_btn and
 * none_image when the holder's constructor calls ButterKnife.bind, and clears both on unbind;
 * binding fails if either id is missing from the inflated view.
 */
package com.zalnetia.linju.fragment.order;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalnetia.linju.R;

public class PinGroupOrderListFragment$EmptyViewHolder$$ViewBinder<T extends PinGroupOrderListFragment.EmptyViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.empty_btn, "field 'emptyBtn'");
        target.emptyBtn = finder.castView(view, R.id.empty_btn, "field 'emptyBtn'");
        view = finder.findRequiredView(source, R.id.none_image, "field 'none_image'");
        target.none_image = finder.castView(view, R.id.none_image, "field 'none_image'");
    }

    @Override
    public void unbind(T target) {
        target.emptyBtn = null;
        target.none_image = null;
    }
}
