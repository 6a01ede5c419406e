// Stand-in for AndroidPicker's OptionPicker (cn.qqtheme.framework.picker): a bottom dialog listing the options,
// with 取消/确定; 确定 reports the chosen index and text.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class OptionPicker {

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }

    private final Dialog dialog;
    private final TextView cancelButton;
    private final TextView submitButton;
    private final LinearLayout column;
    private final int padding;
    private final String[] options;
    private int selectedIndex;
    private OnOptionPickListener onOptionPickListener;

    public OptionPicker(Activity activity, String[] options) {
        this.options = options;
        padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.RIGHT);
        cancelButton = barButton(activity, "取消", false);
        submitButton = barButton(activity, "确定", true);
        bar.addView(cancelButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submitButton);
        root.addView(bar);
        ScrollView scroll = new ScrollView(activity);
        column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(column);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, padding * 18));
        dialog.setContentView(root);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private TextView barButton(Activity activity, String text, final boolean submit) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (submit && onOptionPickListener != null && selectedIndex < options.length) {
                    onOptionPickListener.onOptionPicked(selectedIndex, options[selectedIndex]);
                }
            }
        });
        return button;
    }

    public void setCycleDisable(boolean cycleDisable) {
        // The options are a plain list, which never wraps round
    }

    public void setCancelTextColor(int color) {
        cancelButton.setTextColor(color);
    }

    public void setSubmitTextColor(int color) {
        submitButton.setTextColor(color);
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        onOptionPickListener = listener;
    }

    public void show() {
        fillColumn();
        dialog.show();
    }

    private void fillColumn() {
        column.removeAllViews();
        for (int i = 0; i < options.length; i++) {
            TextView row = new TextView(column.getContext());
            row.setText(options[i]);
            row.setGravity(Gravity.CENTER);
            row.setPadding(padding, padding, padding, padding);
            row.setBackgroundColor(i == selectedIndex ? 0xFFE0E0E0 : Color.TRANSPARENT);
            final int index = i;
            // A tap on a row only marks it as chosen, by rebuilding the list with that row grey,
            // and reports nothing until 确定; AndroidPicker's OptionPicker shows a scrolling wheel
            // for the choice, not a list of tappable rows.
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedIndex = index;
                    fillColumn();
                }
            });
            column.addView(row);
        }
    }
}
