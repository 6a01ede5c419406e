/*
 * Looks up the five views of HaoLinJuHomeFragment by id, namely the EngineLinearLayout, the
 * ViewPager and three tab buttons, casting each one to its field type; any missing id fails the
 * bind. unbind sets all five back to null so the fragment holds no view references after its view
 * is destroyed.
 */
package com.zalnetia.linju.fragment.haolinju;

import android.view.View;

import butterknife.ButterKnife;

import com.zalnetia.linju.R;

public class HaoLinJuHomeFragment$$ViewBinder<T extends HaoLinJuHomeFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.engine, "field 'engine'");
        target.engine = finder.castView(view, R.id.engine, "field 'engine'");
        view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.btn_one, "field 'btn_one'");
        target.btn_one = finder.castView(view, R.id.btn_one, "field 'btn_one'");
        view = finder.findRequiredView(source, R.id.btn_two, "field 'btn_two'");
        target.btn_two = finder.castView(view, R.id.btn_two, "field 'btn_two'");
        view = finder.findRequiredView(source, R.id.btn_three, "field 'btn_three'");
        target.btn_three = finder.castView(view, R.id.btn_three, "field 'btn_three'");
    }

    @Override public void unbind(T target) {
        target.engine = null;
        target.viewPager = null;
        target.btn_one = null;
        target.btn_two = null;
        target.btn_three = null;
    }
}
