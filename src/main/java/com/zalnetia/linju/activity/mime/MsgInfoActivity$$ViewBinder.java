/*
 * Fills and clears the ll_pushmsg field of a MsgInfoActivity. bind looks the view up in the source
 * and casts it into the field, and unbind sets the field back to null.
 */
package com.zalnetia.linju.activity.mime;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.zalnetia.linju.R;

public class MsgInfoActivity$$ViewBinder<T extends MsgInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when no view with this id exists, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.ll_pushmsg, "field 'll_pushmsg'");
    target.ll_pushmsg = finder.castView(view, R.id.ll_pushmsg, "field 'll_pushmsg'");
  }

  @Override public void unbind(T target) {
    target.ll_pushmsg = null;
  }
}
