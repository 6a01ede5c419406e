/*
 * Connects a MyCollectRenderer to its row view: bind finds the avatar, the content text and the
 * row container by id and casts each into the target's matching field. It also sends clicks on the
 * container to the target's onItemClick, and unbind drops all three references.
 */
package com.zalnetia.linju.renderer.mime;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalnetia.linju.R;
import com.zalnetia.linju.util.emoji.MyEmojiTextView;

public class MyCollectRenderer$$ViewBinder<T extends MyCollectRenderer> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_protrait, "field 'image_protrait'");
    target.image_protrait = finder.castView(view, R.id.image_protrait, "field 'image_protrait'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.ll_item, "field 'll_item' and method 'onItemClick'");
    target.ll_item = finder.castView(view, R.id.ll_item, "field 'll_item'");
    // Clicks on the container reach onItemClick through a debouncing listener, which filters out
    // rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
  }

  /**
   * Call after bind; nulls the fields so the renderer keeps no views, while the click listener
   * stays attached to the view itself.
   */
  @Override public void unbind(T target) {
    target.image_protrait = null;
    target.tv_content = null;
    target.ll_item = null;
  }
}
