/*
 * Binds GuideActivity's slider, view pager, page indicator and two buttons to their layout views
 * by id, and nulls them on unbind. Each view is looked up as required and cast to the field's
 * declared type. The quoted field name appears in the error raised when a lookup or cast fails.
 */
package com.zalnetia.linju.activity.main;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.daimajia.slider.library.SliderLayout;
import com.zalnetia.autoviewlib.CustomIndicator;
import com.zalnetia.linju.R;

/**
 * The generic bound lets the same binder serve subclasses of GuideActivity.
 */
public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is assigned immediately after its lookup, so one view local serves all five
   * lookups.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.homePage_autoView, "field 'homePage_autoView'");
    target.homePage_autoView = finder.castView(view, R.id.homePage_autoView, "field 'homePage_autoView'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.mBtnLogin, "field 'mBtnLogin'");
    target.mBtnLogin = finder.castView(view, R.id.mBtnLogin, "field 'mBtnLogin'");
    view = finder.findRequiredView(source, R.id.mBtnPass, "field 'mBtnPass'");
    target.mBtnPass = finder.castView(view, R.id.mBtnPass, "field 'mBtnPass'");
  }

  /**
   * Clearing the fields stops the activity from referring to views of its old hierarchy.
   */
  @Override public void unbind(T target) {
    target.homePage_autoView = null;
    target.viewPager = null;
    target.indicator = null;
    target.mBtnLogin = null;
    target.mBtnPass = null;
  }
}
