/*
 * Connects a MyGroupBuyRenderer to its row view: bind finds each of the eight views the renderer
 * declares and casts it into the field of the same name. It attaches no click handlers, since the
 * renderer sets its own in render, and unbind clears the same eight fields.
 */
package com.zalnetia.linju.renderer.mime;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalnetia.linju.R;

public class MyGroupBuyRenderer$$ViewBinder<T extends MyGroupBuyRenderer> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the bound layout, so every id looked up here
   * must exist in the row layout the renderer inflates.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_good, "field 'img_good'");
    target.img_good = finder.castView(view, R.id.img_good, "field 'img_good'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_groupbuynum, "field 'tv_groupbuynum'");
    target.tv_groupbuynum = finder.castView(view, R.id.tv_groupbuynum, "field 'tv_groupbuynum'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tv_state'");
    target.tv_state = finder.castView(view, R.id.tv_state, "field 'tv_state'");
    view = finder.findRequiredView(source, R.id.tv_orderinfo, "field 'tv_orderinfo'");
    target.tv_orderinfo = finder.castView(view, R.id.tv_orderinfo, "field 'tv_orderinfo'");
    view = finder.findRequiredView(source, R.id.tv_groupbuyinfo, "field 'tv_groupbuyinfo'");
    target.tv_groupbuyinfo = finder.castView(view, R.id.tv_groupbuyinfo, "field 'tv_groupbuyinfo'");
    view = finder.findRequiredView(source, R.id.circularImageView, "field 'circularImageView'");
    target.circularImageView = finder.castView(view, R.id.circularImageView, "field 'circularImageView'");
  }

  /**
   * Sets all eight fields to null, releasing the views; the renderer must not touch them again
   * until the next bind.
   */
  @Override public void unbind(T target) {
    target.img_good = null;
    target.tv_title = null;
    target.tv_groupbuynum = null;
    target.tv_price = null;
    target.tv_state = null;
    target.tv_orderinfo = null;
    target.tv_groupbuyinfo = null;
    target.circularImageView = null;
  }
}
