package com.zalnetia.linju.renderer.linli;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.w4lle.library.NineGridlayout;
import com.zalnetia.linju.R;
import com.zalnetia.linju.util.emoji.MyEmojiTextView;

/**
 * Binds each annotated field of NeighbourListRenderer to its view in the row layout. Every field
 * uses findRequiredView, so if an id is missing from the inflated layout, bind fails immediately
 * instead of leaving a null field.
 */
public class NeighbourListRenderer$$ViewBinder<T extends NeighbourListRenderer> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each cast is checked against its id, so a layout view
    // of the wrong type fails here and names the field.
    View view;
    view = (View) finder.findRequiredView(source, R.id.item_image_protrait, "field 'itemImageProtrait'");
    target.itemImageProtrait = (SimpleDraweeView) finder.castView(view, R.id.item_image_protrait, "field 'itemImageProtrait'");
    view = (View) finder.findRequiredView(source, R.id.item_tv_name, "field 'itemTvName'");
    target.itemTvName = (TextView) finder.castView(view, R.id.item_tv_name, "field 'itemTvName'");
    view = (View) finder.findRequiredView(source, R.id.item_image_sex, "field 'itemImageSex'");
    target.itemImageSex = (ImageView) finder.castView(view, R.id.item_image_sex, "field 'itemImageSex'");
    view = (View) finder.findRequiredView(source, R.id.item_tv_flag, "field 'itemTvFlag'");
    target.itemTvFlag = (ImageView) finder.castView(view, R.id.item_tv_flag, "field 'itemTvFlag'");
    view = (View) finder.findRequiredView(source, R.id.item_tv_help, "field 'itemTvHelp'");
    target.itemTvHelp = (TextView) finder.castView(view, R.id.item_tv_help, "field 'itemTvHelp'");
    view = (View) finder.findRequiredView(source, R.id.item_tv_time, "field 'itemTvTime'");
    target.itemTvTime = (TextView) finder.castView(view, R.id.item_tv_time, "field 'itemTvTime'");
    view = (View) finder.findRequiredView(source, R.id.item_tv_content, "field 'itemTvContent'");
    target.itemTvContent = (MyEmojiTextView) finder.castView(view, R.id.item_tv_content, "field 'itemTvContent'");
    view = (View) finder.findRequiredView(source, R.id.item_photos_gv, "field 'itemPhotosGv'");
    target.itemPhotosGv = (NineGridlayout) finder.castView(view, R.id.item_photos_gv, "field 'itemPhotosGv'");
    view = (View) finder.findRequiredView(source, R.id.item_tv_like, "field 'itemTvLike'");
    target.itemTvLike = (TextView) finder.castView(view, R.id.item_tv_like, "field 'itemTvLike'");
    view = (View) finder.findRequiredView(source, R.id.item_tv_forward, "field 'itemTvForward'");
    target.itemTvForward = (TextView) finder.castView(view, R.id.item_tv_forward, "field 'itemTvForward'");
    view = (View) finder.findRequiredView(source, R.id.item_tv_comment, "field 'itemTvComment'");
    target.itemTvComment = (TextView) finder.castView(view, R.id.item_tv_comment, "field 'itemTvComment'");
    view = (View) finder.findRequiredView(source, R.id.neighbours_list_item, "field 'neighbourslistitem'");
    target.neighbourslistitem = (RelativeLayout) finder.castView(view, R.id.neighbours_list_item, "field 'neighbourslistitem'");
    view = (View) finder.findRequiredView(source, R.id.item_tv_delete, "field 'itemTvDelete'");
    target.itemTvDelete = (TextView) finder.castView(view, R.id.item_tv_delete, "field 'itemTvDelete'");
  }

  /**
   * Clears every bound view so the renderer stops holding the row's view hierarchy. Any bindData
   * or click handler that runs after this would hit null fields, so unbind must come after the
   * row's last use.
   */
  @Override
  public void unbind(T target) {
    target.itemImageProtrait = null;
    target.itemTvName = null;
    target.itemImageSex = null;
    target.itemTvFlag = null;
    target.itemTvHelp = null;
    target.itemTvTime = null;
    target.itemTvContent = null;
    target.itemPhotosGv = null;
    target.itemTvLike = null;
    target.itemTvForward = null;
    target.itemTvComment = null;
    target.neighbourslistitem = null;
    target.itemTvDelete = null;
  }
}
