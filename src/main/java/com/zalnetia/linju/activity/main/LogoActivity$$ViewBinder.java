/*
 * Binds LogoActivity's skip container, its text and the logo image by resource id, and clears
 * those three fields on unbind.
 */
package com.zalnetia.linju.activity.main;

import android.view.View;

import butterknife.ButterKnife;

import com.zalnetia.linju.R;

public class LogoActivity$$ViewBinder<T extends com.zalnetia.linju.activity.main.LogoActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Fails at bind time if the layout lacks this id; the quoted name is only for the error
        // message.
        view = finder.findRequiredView(source, R.id.btn_pass, "field 'btn_pass'");
        target.btn_pass = finder.castView(view, R.id.btn_pass, "field 'btn_pass'");
        view = finder.findRequiredView(source, R.id.pass_text, "field 'pass_text'");
        target.pass_text = finder.castView(view, R.id.pass_text, "field 'pass_text'");
        // The field named logo is bound to the login_logo id.
        view = finder.findRequiredView(source, R.id.login_logo, "field 'logo'");
        target.logo = finder.castView(view, R.id.login_logo, "field 'logo'");
    }

    @Override public void unbind(T target) {
        // Nulling the fields means the activity keeps no view references after unbind.
        target.btn_pass = null;
        target.pass_text = null;
        target.logo = null;
    }
}
