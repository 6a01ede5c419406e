/*
 * Connects the @Bind fields of GroupBuysRenderer to the views in the inflated card. For each
 * field, bind looks the view up by id in source and casts it to the field's type. The second
 * argument names the field so that a lookup or cast failure reports which field failed. bind also
 * attaches a debounced click listener on ll_item that forwards to onItemClick. unbind nulls every
 * bound field so the renderer stops holding the views.
 */
package com.zalnetia.linju.renderer.haolinju;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalnetia.linju.R;

public class GroupBuysRenderer$$ViewBinder<T extends GroupBuysRenderer> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent from source, so every
    // id listed here must exist in the card layout.
    view = finder.findRequiredView(source, R.id.img_shop, "field 'img_shop'");
    // castView converts to the declared field type (SimpleDraweeView here), and a view of another
    // type fails with this description.
    target.img_shop = finder.castView(view, R.id.img_shop, "field 'img_shop'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.img_disabled, "field 'img_disabled'");
    target.img_disabled = finder.castView(view, R.id.img_disabled, "field 'img_disabled'");
    view = finder.findRequiredView(source, R.id.rl_timeimg, "field 'rl_timeimg'");
    target.rl_timeimg = finder.castView(view, R.id.rl_timeimg, "field 'rl_timeimg'");
    view = finder.findRequiredView(source, R.id.rl_time, "field 'rl_time'");
    target.rl_time = finder.castView(view, R.id.rl_time, "field 'rl_time'");
    view = finder.findRequiredView(source, R.id.tv_condition, "field 'tv_condition'");
    target.tv_condition = finder.castView(view, R.id.tv_condition, "field 'tv_condition'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_jkq, "field 'tv_jkq'");
    target.tv_jkq = finder.castView(view, R.id.tv_jkq, "field 'tv_jkq'");
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'tv_tag'");
    target.tv_tag = finder.castView(view, R.id.tv_tag, "field 'tv_tag'");
    view = finder.findRequiredView(source, R.id.tv_goodsnum, "field 'tv_goodsnum'");
    target.tv_goodsnum = finder.castView(view, R.id.tv_goodsnum, "field 'tv_goodsnum'");
    view = finder.findRequiredView(source, R.id.tv_marketprice, "field 'tv_marketprice'");
    target.tv_marketprice = finder.castView(view, R.id.tv_marketprice, "field 'tv_marketprice'");
    view = finder.findRequiredView(source, R.id.marketnum, "field 'marketnum'");
    target.marketnum = finder.castView(view, R.id.marketnum, "field 'marketnum'");
    view = finder.findRequiredView(source, R.id.tv_join_groupbuy, "field 'tv_join_groupbuy'");
    target.tv_join_groupbuy = finder.castView(view, R.id.tv_join_groupbuy, "field 'tv_join_groupbuy'");
    view = finder.findRequiredView(source, R.id.ll_view, "field 'll_view'");
    target.ll_view = finder.castView(view, R.id.ll_view, "field 'll_view'");
    // ll_item has no field; it is looked up only so that its click listener can be set.
    view = finder.findRequiredView(source, R.id.ll_item, "method 'onItemClick'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not open the detail screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        // target is the final parameter captured by the listener, so the listener keeps a
        // reference to the renderer after unbind.
        target.onItemClick(v);
      }
    });
  }

  /**
   * Clears all fourteen bound fields; the click listener on ll_item is left on the view.
   */
  @Override public void unbind(T target) {
    target.img_shop = null;
    target.tv_title = null;
    target.img_disabled = null;
    target.rl_timeimg = null;
    target.rl_time = null;
    target.tv_condition = null;
    target.tv_time = null;
    target.tv_jkq = null;
    target.tv_tag = null;
    target.tv_goodsnum = null;
    target.tv_marketprice = null;
    target.marketnum = null;
    target.tv_join_groupbuy = null;
    target.ll_view = null;
  }
}
