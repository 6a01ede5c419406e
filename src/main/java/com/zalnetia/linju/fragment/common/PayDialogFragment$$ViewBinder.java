/*
 * Fills PayDialogFragment's three @Bind fields (container, cancel and OK buttons) from the
 * inflated view by id; findRequiredView fails the bind if any id is absent, and unbind sets all
 * three back to null so no views are held after the view is destroyed.
 */
package com.zalnetia.linju.fragment.common;

import android.view.View;

import butterknife.ButterKnife;

import com.zalnetia.linju.R;

public class PayDialogFragment$$ViewBinder<T extends PayDialogFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fl_container, "field 'flContainer'");
        target.flContainer = finder.castView(view, R.id.fl_container, "field 'flContainer'");
        view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
        target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
        view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk'");
        target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    }

    @Override public void unbind(T target) {
        target.flContainer = null;
        target.btnCancel = null;
        target.btnOk = null;
    }
}
