/*
 * Looks up the four views LoginActivity needs by resource id and assigns each to its field, then
 * sets those fields back to null on unbind.
 */
package com.zalnetia.linju.activity.main;

import android.view.View;

import butterknife.ButterKnife;

import com.zalnetia.linju.R;

public class LoginActivity$$ViewBinder<T extends com.zalnetia.linju.activity.main.LoginActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView throws if the source has no view with this id. The quoted field name is
        // used only in that error message.
        view = finder.findRequiredView(source, R.id.fl_login_input_container, "field 'flLoginInputContainer'");
        // castView casts the found view to the field's declared type, here FrameLayout, and fails
        // with the same field description if the types do not match.
        target.flLoginInputContainer = finder.castView(view, R.id.fl_login_input_container, "field 'flLoginInputContainer'");
        view = finder.findRequiredView(source, R.id.cb_user_agreement, "field 'cbUserAgreement'");
        target.cbUserAgreement = finder.castView(view, R.id.cb_user_agreement, "field 'cbUserAgreement'");
        view = finder.findRequiredView(source, R.id.tv_use_agreement, "field 'tvUseAgreement'");
        target.tvUseAgreement = finder.castView(view, R.id.tv_use_agreement, "field 'tvUseAgreement'");
        view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin'");
        target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every bound field leaves the activity holding no view references after unbind.
        target.flLoginInputContainer = null;
        target.cbUserAgreement = null;
        target.tvUseAgreement = null;
        target.btnLogin = null;
    }
}
