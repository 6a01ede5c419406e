/*
 * Binds the seven views of the inner ShopHomeFragment.EmptyView from its inflated content,
 * requiring each id and casting it to the field's type, and unbind nulls the same seven fields.
 * These are EmptyView's own fields, separate from the fragment's fields that share their names.
 */
package com.zalnetia.linju.fragment.haolinju;

import butterknife.ButterKnife;

import com.zalnetia.linju.R;

public class ShopHomeFragment$EmptyView$$ViewBinder<T extends ShopHomeFragment.EmptyView> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the content view that EmptyView.initView inflates into itself, and a missing id
   * fails at this point.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.btn_enter = finder.castView(finder.findRequiredView(source, R.id.btn_enter, "field 'btn_enter'"), R.id.btn_enter, "field 'btn_enter'");
    target.tv_phone = finder.castView(finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'"), R.id.tv_phone, "field 'tv_phone'");
    target.btn_master = finder.castView(finder.findRequiredView(source, R.id.btn_master, "field 'btn_master'"), R.id.btn_master, "field 'btn_master'");
    target.btn_activity = finder.castView(finder.findRequiredView(source, R.id.btn_activity, "field 'btn_activity'"), R.id.btn_activity, "field 'btn_activity'");
    target.homePage_autoView = finder.castView(finder.findRequiredView(source, R.id.homePage_autoView, "field 'homePage_autoView'"), R.id.homePage_autoView, "field 'homePage_autoView'");
    target.activity_img = finder.castView(finder.findRequiredView(source, R.id.activity_img, "field 'activity_img'"), R.id.activity_img, "field 'activity_img'");
    target.master_img = finder.castView(finder.findRequiredView(source, R.id.master_img, "field 'master_img'"), R.id.master_img, "field 'master_img'");
  }

  @Override public void unbind(T target) {
    target.btn_enter = null;
    target.tv_phone = null;
    target.btn_master = null;
    target.btn_activity = null;
    target.homePage_autoView = null;
    target.activity_img = null;
    target.master_img = null;
  }
}
