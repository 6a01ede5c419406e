/*
 * Copies the views of one neighbour-list row into the matching fields of a NeighbourListRenderer,
 * and clears those fields again on release. bind looks up each view by resource id in the source,
 * casts it to the field's type and assigns it. The renderer's bindData reads these fields, so bind
 * must run first. unbind sets every bound field back to null so the renderer stops holding the
 * row's views.
 */
package com.zalnetia.linju.renderer.linli;

import android.view.View;

import butterknife.ButterKnife;

import com.zalnetia.linju.R;

public class NeighbourListRenderer$$ViewBinder<T extends NeighbourListRenderer> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each value is written to its field before the next
    // lookup replaces it.
    View view;
    // findRequiredView fails if the id is absent from the source layout; the quoted field name
    // goes into that error message.
    view = finder.findRequiredView(source, R.id.item_image_protrait, "field 'itemImageProtrait'");
    // castView converts the found view to the field's declared type and reports the same field
    // name if the view is of another type.
    target.itemImageProtrait = finder.castView(view, R.id.item_image_protrait, "field 'itemImageProtrait'");
    view = finder.findRequiredView(source, R.id.item_tv_name, "field 'itemTvName'");
    target.itemTvName = finder.castView(view, R.id.item_tv_name, "field 'itemTvName'");
    view = finder.findRequiredView(source, R.id.item_image_sex, "field 'itemImageSex'");
    target.itemImageSex = finder.castView(view, R.id.item_image_sex, "field 'itemImageSex'");
    view = finder.findRequiredView(source, R.id.item_tv_flag, "field 'itemTvFlag'");
    target.itemTvFlag = finder.castView(view, R.id.item_tv_flag, "field 'itemTvFlag'");
    view = finder.findRequiredView(source, R.id.item_tv_help, "field 'itemTvHelp'");
    target.itemTvHelp = finder.castView(view, R.id.item_tv_help, "field 'itemTvHelp'");
    view = finder.findRequiredView(source, R.id.item_tv_time, "field 'itemTvTime'");
    target.itemTvTime = finder.castView(view, R.id.item_tv_time, "field 'itemTvTime'");
    view = finder.findRequiredView(source, R.id.item_tv_content, "field 'itemTvContent'");
    target.itemTvContent = finder.castView(view, R.id.item_tv_content, "field 'itemTvContent'");
    view = finder.findRequiredView(source, R.id.item_photos_gv, "field 'itemPhotosGv'");
    target.itemPhotosGv = finder.castView(view, R.id.item_photos_gv, "field 'itemPhotosGv'");
    view = finder.findRequiredView(source, R.id.item_tv_like, "field 'itemTvLike'");
    target.itemTvLike = finder.castView(view, R.id.item_tv_like, "field 'itemTvLike'");
    view = finder.findRequiredView(source, R.id.item_tv_forward, "field 'itemTvForward'");
    target.itemTvForward = finder.castView(view, R.id.item_tv_forward, "field 'itemTvForward'");
    view = finder.findRequiredView(source, R.id.item_tv_comment, "field 'itemTvComment'");
    target.itemTvComment = finder.castView(view, R.id.item_tv_comment, "field 'itemTvComment'");
    // The row's root layout is bound as well, so the renderer can attach the whole-row click
    // handler to it.
    view = finder.findRequiredView(source, R.id.neighbours_list_item, "field 'neighbourslistitem'");
    target.neighbourslistitem = finder.castView(view, R.id.neighbours_list_item, "field 'neighbourslistitem'");
    view = finder.findRequiredView(source, R.id.item_tv_delete, "field 'itemTvDelete'");
    target.itemTvDelete = finder.castView(view, R.id.item_tv_delete, "field 'itemTvDelete'");
  }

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
