/*
 * Binds the six goods-summary views (cover image, name, member count, price, separator and unit)
 * into a GoodsViewHolder, and clears them on unbind. Each view is found by id under the root that
 * the holder's constructor passes to ButterKnife.bind. A missing id or a wrong view type throws an
 * exception naming the field, so the holder never ends up half bound.
 */
package com.zalnetia.linju.activity.order;

import android.view.View;

import butterknife.ButterKnife;

import com.zalnetia.linju.R;

public class TogetherOrderCreateActivity$GoodsViewHolder$$ViewBinder<T extends com.zalnetia.linju.activity.order.TogetherOrderCreateActivity.GoodsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_good_cover, "field 'ivGoodCover'");
    target.ivGoodCover = finder.castView(view, R.id.iv_good_cover, "field 'ivGoodCover'");
    view = finder.findRequiredView(source, R.id.tv_goods_name, "field 'tvGoodsName'");
    target.tvGoodsName = finder.castView(view, R.id.tv_goods_name, "field 'tvGoodsName'");
    view = finder.findRequiredView(source, R.id.tv_together_member_number, "field 'tvTogetherMemberNumber'");
    target.tvTogetherMemberNumber = finder.castView(view, R.id.tv_together_member_number, "field 'tvTogetherMemberNumber'");
    view = finder.findRequiredView(source, R.id.tv_single_price, "field 'tvSinglePrice'");
    target.tvSinglePrice = finder.castView(view, R.id.tv_single_price, "field 'tvSinglePrice'");
    view = finder.findRequiredView(source, R.id.tv_backslash, "field 'tvBackslash'");
    target.tvBackslash = finder.castView(view, R.id.tv_backslash, "field 'tvBackslash'");
    view = finder.findRequiredView(source, R.id.tv_unit, "field 'tvUnit'");
    target.tvUnit = finder.castView(view, R.id.tv_unit, "field 'tvUnit'");
  }

  /**
   * Mirrors bind field for field, so a view added to bind needs its own null line here.
   */
  @Override public void unbind(T target) {
    target.ivGoodCover = null;
    target.tvGoodsName = null;
    target.tvTogetherMemberNumber = null;
    target.tvSinglePrice = null;
    target.tvBackslash = null;
    target.tvUnit = null;
  }
}
