/*
 * Fills the view fields of a UserInfoActivity from an inflated layout and clears them again. bind
 * looks up each view by its resource id as a required view, then casts it to the type of the
 * target field. The quoted field name is passed along with each lookup so that a failure can name
 * the field. unbind must null the same nine fields that bind sets.
 */
package com.zalnetia.linju.activity.haolinju;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalnetia.linju.R;

public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The order of the lookups does not matter, because each one only writes its own field. Adding a
   * field to the activity means adding its pair of lines here and a null assignment in unbind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // This one local variable is reused for every lookup and only carries the found view into the
    // cast on the next line.
    View view;
    view = finder.findRequiredView(source, R.id.fl_base_top_container, "field 'flBaseTopContainer'");
    target.flBaseTopContainer = finder.castView(view, R.id.fl_base_top_container, "field 'flBaseTopContainer'");
    view = finder.findRequiredView(source, R.id.tv_shop_label, "field 'tvShopLabel'");
    target.tvShopLabel = finder.castView(view, R.id.tv_shop_label, "field 'tvShopLabel'");
    view = finder.findRequiredView(source, R.id.iv_shop_cover, "field 'ivShopCover'");
    target.ivShopCover = finder.castView(view, R.id.iv_shop_cover, "field 'ivShopCover'");
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'");
    target.tvShopName = finder.castView(view, R.id.tv_shop_name, "field 'tvShopName'");
    view = finder.findRequiredView(source, R.id.ll_shop_area, "field 'llShopArea'");
    target.llShopArea = finder.castView(view, R.id.ll_shop_area, "field 'llShopArea'");
    view = finder.findRequiredView(source, R.id.fl_tag_job_signature_container, "field 'flTagJobSignatureContainer'");
    target.flTagJobSignatureContainer = finder.castView(view, R.id.fl_tag_job_signature_container, "field 'flTagJobSignatureContainer'");
    view = finder.findRequiredView(source, R.id.tv_topic_number, "field 'tvTopicNumber'");
    target.tvTopicNumber = finder.castView(view, R.id.tv_topic_number, "field 'tvTopicNumber'");
    view = finder.findRequiredView(source, R.id.ll_topic_area, "field 'llTopicArea'");
    target.llTopicArea = finder.castView(view, R.id.ll_topic_area, "field 'llTopicArea'");
    view = finder.findRequiredView(source, R.id.layout_root, "field 'layoutRoot'");
    target.layoutRoot = finder.castView(view, R.id.layout_root, "field 'layoutRoot'");
  }

  /**
   * Drops every view reference so the activity no longer holds views after unbinding. The fields
   * are read only after bind, because they are null until then.
   */
  @Override public void unbind(T target) {
    target.flBaseTopContainer = null;
    target.tvShopLabel = null;
    target.ivShopCover = null;
    target.tvShopName = null;
    target.llShopArea = null;
    target.flTagJobSignatureContainer = null;
    target.tvTopicNumber = null;
    target.llTopicArea = null;
    target.layoutRoot = null;
  }
}
