/*
 * Binds seven TextView fields of a WarningActivity to the views with ids warning_item1 to
 * warning_item7, and clears them again on unbind. For each field, bind first looks the view up as
 * required, then casts it to the field's type. The quoted description names the field in the error
 * raised when a view is absent or of the wrong type. unbind nulls the same seven fields.
 */
package com.zalnetia.linju.activity.linli;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalnetia.linju.R;

/**
 * T only needs to extend WarningActivity, so a subclass of the activity can be bound with this
 * binder.
 */
public class WarningActivity$$ViewBinder<T extends WarningActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, because each view is assigned to its field right
    // after it is found.
    View view;
    view = finder.findRequiredView(source, R.id.warning_item1, "field 'warningItem1'");
    target.warningItem1 = finder.castView(view, R.id.warning_item1, "field 'warningItem1'");
    view = finder.findRequiredView(source, R.id.warning_item2, "field 'warningItem2'");
    target.warningItem2 = finder.castView(view, R.id.warning_item2, "field 'warningItem2'");
    view = finder.findRequiredView(source, R.id.warning_item3, "field 'warningItem3'");
    target.warningItem3 = finder.castView(view, R.id.warning_item3, "field 'warningItem3'");
    view = finder.findRequiredView(source, R.id.warning_item4, "field 'warningItem4'");
    target.warningItem4 = finder.castView(view, R.id.warning_item4, "field 'warningItem4'");
    view = finder.findRequiredView(source, R.id.warning_item5, "field 'warningItem5'");
    target.warningItem5 = finder.castView(view, R.id.warning_item5, "field 'warningItem5'");
    view = finder.findRequiredView(source, R.id.warning_item6, "field 'warningItem6'");
    target.warningItem6 = finder.castView(view, R.id.warning_item6, "field 'warningItem6'");
    view = finder.findRequiredView(source, R.id.warning_item7, "field 'warningItem7'");
    target.warningItem7 = finder.castView(view, R.id.warning_item7, "field 'warningItem7'");
  }

  /**
   * Dropping the references lets the activity stop holding views from its old hierarchy once it is
   * unbound.
   */
  @Override public void unbind(T target) {
    target.warningItem1 = null;
    target.warningItem2 = null;
    target.warningItem3 = null;
    target.warningItem4 = null;
    target.warningItem5 = null;
    target.warningItem6 = null;
    target.warningItem7 = null;
  }
}
