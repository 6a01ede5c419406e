// Stand-in for Android-PickerView 2.x OptionsPickerView (com.bigkoo.pickerview): a bottom dialog with a title,
// 取消/确定 and two linked option columns; 确定 reports the chosen indices.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a bottom Dialog in code, with a bar holding 取消, the title and 确定 above two scrolling
 * columns of rows. setPicker resets both choices to 0 and fills the columns, and every row tap
 * refills them. With linkage on, the second column shows the list for the chosen first item.
 */
public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3);
    }

    private final Dialog dialog;
    private final TextView titleView;
    private final LinearLayout column1;
    private final LinearLayout column2;
    private final int padding;
    private ArrayList<T> options1Items;
    private ArrayList<ArrayList<T>> options2Items;
    private boolean linkage;
    private int selected1;
    private int selected2;
    private OnOptionsSelectListener onOptionsSelectListener;

    public OptionsPickerView(Context context) {
        padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.addView(barButton(context, "取消", false));
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        bar.addView(barButton(context, "确定", true));
        root.addView(bar);

        LinearLayout columns = new LinearLayout(context);
        column1 = addColumn(context, columns);
        column2 = addColumn(context, columns);
        root.addView(columns, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, padding * 18));

        dialog.setContentView(root);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private TextView barButton(Context context, String text, final boolean submit) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (submit && onOptionsSelectListener != null) {
                    onOptionsSelectListener.onOptionsSelect(selected1, selected2, 0);
                }
            }
        });
        return button;
    }

    private LinearLayout addColumn(Context context, LinearLayout columns) {
        ScrollView scroll = new ScrollView(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(column);
        columns.addView(scroll, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return column;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, boolean linkage) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.linkage = linkage;
        selected1 = 0;
        selected2 = 0;
        fillColumns();
    }

    public void setCyclic(boolean cyclic) {
        // The columns are plain lists, which never wrap round
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        onOptionsSelectListener = listener;
    }

    public void show() {
        dialog.show();
    }

    private void fillColumns() {
        fillColumn(column1, options1Items, selected1, true);
        int index = linkage ? selected1 : 0;
        List<T> second = options2Items == null || index >= options2Items.size() ? null : options2Items.get(index);
        fillColumn(column2, second, selected2, false);
    }

    /**
     * A row is chosen by a tap and marked with a grey background, whereas the library's wheels
     * select the item a scroll stops on.
     */
    private void fillColumn(LinearLayout column, List<T> items, int selected, final boolean first) {
        column.removeAllViews();
        for (int i = 0; items != null && i < items.size(); i++) {
            T item = items.get(i);
            TextView row = new TextView(column.getContext());
            row.setText(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
            row.setGravity(Gravity.CENTER);
            row.setPadding(padding, padding, padding, padding);
            row.setBackgroundColor(i == selected ? 0xFFE0E0E0 : Color.TRANSPARENT);
            final int position = i;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (first) {
                        if (linkage && selected1 != position) {
                            selected2 = 0;
                        }
                        selected1 = position;
                    } else {
                        selected2 = position;
                    }
                    fillColumns();
                }
            });
            column.addView(row);
        }
    }
}
