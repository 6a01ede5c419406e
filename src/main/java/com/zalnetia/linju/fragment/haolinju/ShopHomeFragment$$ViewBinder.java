/*
 * Binds the views of a ShopHomeFragment layout to the fragment's fields with ButterKnife. bind
 * looks up each view in source by resource id, requires it to exist, casts it to the declared type
 * of the matching field and assigns it. unbind sets the same 26 fields back to null, so the
 * fragment holds no views once its layout is gone. The quoted field names appear only in
 * ButterKnife's error messages when a view is missing or has the wrong type.
 */
package com.zalnetia.linju.fragment.haolinju;

import butterknife.ButterKnife;

import com.zalnetia.linju.R;

public class ShopHomeFragment$$ViewBinder<T extends ShopHomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per inflated layout. A missing id makes findRequiredView fail here instead of
   * leaving a null field, so every id below must be present in the layout passed as source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.btn_enter = finder.castView(finder.findRequiredView(source, R.id.btn_enter, "field 'btn_enter'"), R.id.btn_enter, "field 'btn_enter'");
    target.tv_master_name = finder.castView(finder.findRequiredView(source, R.id.tv_master_name, "field 'tv_master_name'"), R.id.tv_master_name, "field 'tv_master_name'");
    target.tv_providers_name = finder.castView(finder.findRequiredView(source, R.id.tv_providers_name, "field 'tv_providers_name'"), R.id.tv_providers_name, "field 'tv_providers_name'");
    target.tv_providersNo = finder.castView(finder.findRequiredView(source, R.id.tv_providersNo, "field 'tv_providersNo'"), R.id.tv_providersNo, "field 'tv_providersNo'");
    target.impression_img = finder.castView(finder.findRequiredView(source, R.id.impression_img, "field 'impression_img'"), R.id.impression_img, "field 'impression_img'");
    target.tv_count = finder.castView(finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'"), R.id.tv_count, "field 'tv_count'");
    target.tv_phone = finder.castView(finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'"), R.id.tv_phone, "field 'tv_phone'");
    target.tv_marquee = finder.castView(finder.findRequiredView(source, R.id.tv_marquee, "field 'tv_marquee'"), R.id.tv_marquee, "field 'tv_marquee'");
    target.btn_about = finder.castView(finder.findRequiredView(source, R.id.btn_about, "field 'btn_about'"), R.id.btn_about, "field 'btn_about'");
    target.btn_master = finder.castView(finder.findRequiredView(source, R.id.btn_master, "field 'btn_master'"), R.id.btn_master, "field 'btn_master'");
    target.tv_master = finder.castView(finder.findRequiredView(source, R.id.tv_master, "field 'tv_master'"), R.id.tv_master, "field 'tv_master'");
    target.btn_activity = finder.castView(finder.findRequiredView(source, R.id.btn_activity, "field 'btn_activity'"), R.id.btn_activity, "field 'btn_activity'");
    target.tv_activity = finder.castView(finder.findRequiredView(source, R.id.tv_activity, "field 'tv_activity'"), R.id.tv_activity, "field 'tv_activity'");
    // The scrollView field is bound to the layout_root id rather than an id of its own name, so
    // renaming either the field or the id in the layout means changing this line as well.
    target.scrollView = finder.castView(finder.findRequiredView(source, R.id.layout_root, "field 'scrollView'"), R.id.layout_root, "field 'scrollView'");
    target.activity_img = finder.castView(finder.findRequiredView(source, R.id.activity_img, "field 'activity_img'"), R.id.activity_img, "field 'activity_img'");
    target.master_img = finder.castView(finder.findRequiredView(source, R.id.master_img, "field 'master_img'"), R.id.master_img, "field 'master_img'");
    target.homePage_autoView = finder.castView(finder.findRequiredView(source, R.id.homePage_autoView, "field 'homePage_autoView'"), R.id.homePage_autoView, "field 'homePage_autoView'");
    target.ll_recommend = finder.castView(finder.findRequiredView(source, R.id.ll_recommend, "field 'll_recommend'"), R.id.ll_recommend, "field 'll_recommend'");
    target.tv_morerecommend = finder.castView(finder.findRequiredView(source, R.id.tv_morerecommend, "field 'tv_morerecommend'"), R.id.tv_morerecommend, "field 'tv_morerecommend'");
    target.hl_tuijian = finder.castView(finder.findRequiredView(source, R.id.hl_tuijian, "field 'hl_tuijian'"), R.id.hl_tuijian, "field 'hl_tuijian'");
    target.ll_groupbuy = finder.castView(finder.findRequiredView(source, R.id.ll_groupbuy, "field 'll_groupbuy'"), R.id.ll_groupbuy, "field 'll_groupbuy'");
    target.hl_groupbuy = finder.castView(finder.findRequiredView(source, R.id.hl_groupbuy, "field 'hl_groupbuy'"), R.id.hl_groupbuy, "field 'hl_groupbuy'");
    target.tv_moregroupbuy = finder.castView(finder.findRequiredView(source, R.id.tv_moregroupbuy, "field 'tv_moregroupbuy'"), R.id.tv_moregroupbuy, "field 'tv_moregroupbuy'");
    target.img_tuijian = finder.castView(finder.findRequiredView(source, R.id.img_tuijian, "field 'img_tuijian'"), R.id.img_tuijian, "field 'img_tuijian'");
    target.img_group = finder.castView(finder.findRequiredView(source, R.id.img_group, "field 'img_group'"), R.id.img_group, "field 'img_group'");
    // line1 is declared as a plain View, so it is assigned without castView.
    target.line1 = finder.findRequiredView(source, R.id.line1, "field 'line1'");
  }

  /**
   * Clears exactly the fields set in bind, in the same order. Any field added to bind needs a
   * matching line here.
   */
  @Override public void unbind(T target) {
    target.btn_enter = null;
    target.tv_master_name = null;
    target.tv_providers_name = null;
    target.tv_providersNo = null;
    target.impression_img = null;
    target.tv_count = null;
    target.tv_phone = null;
    target.tv_marquee = null;
    target.btn_about = null;
    target.btn_master = null;
    target.tv_master = null;
    target.btn_activity = null;
    target.tv_activity = null;
    target.scrollView = null;
    target.activity_img = null;
    target.master_img = null;
    target.homePage_autoView = null;
    target.ll_recommend = null;
    target.tv_morerecommend = null;
    target.hl_tuijian = null;
    target.ll_groupbuy = null;
    target.hl_groupbuy = null;
    target.tv_moregroupbuy = null;
    target.img_tuijian = null;
    target.img_group = null;
    target.line1 = null;
  }
}
