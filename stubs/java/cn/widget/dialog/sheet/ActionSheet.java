// Stand-in for the ActionSheet library (cn.widget.dialog.sheet, also called in its obfuscated form cn.b.a.a):
// a bottom dialog listing the items in their colours, with 取消 below; a click closes it and calls back.
package cn.widget.dialog.sheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActionSheet {

    public interface OnActionListener {
        void onCancel();

        void onItemClick(View item);
    }

    // Items sheet: each item calls onFirstItemClick, onSecondItemClick or onThirdItemClick by its place
    public void show(Context context, String[] items, int[] colors, final OnSheetItemClickListener listener) {
        build(context, items, colors, new OnActionListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onItemClick(View item) {
                int position = ((ViewGroup) item.getParent()).indexOfChild(item);
                if (position == 0) {
                    listener.onFirstItemClick();
                } else if (position == 1) {
                    listener.onSecondItemClick();
                } else if (position == 2) {
                    listener.onThirdItemClick();
                }
            }
        });
    }

    // Confirm sheet: an empty item list shows one 确定 item
    public static void show(Context context, String[] items, int[] colors, OnActionListener listener) {
        build(context, items.length == 0 ? new String[]{"确定"} : items, colors, listener);
    }

    private static void build(Context context, String[] items, int[] colors, final OnActionListener listener) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < items.length; i++) {
            TextView item = new TextView(context);
            // An emptied item text gets a plain word of its own
            item.setText(TextUtils.isEmpty(items[i]) ? "选项" + (i + 1) : items[i]);
            item.setTextColor(i < colors.length ? colors[i] : Color.BLACK);
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    listener.onItemClick(v);
                }
            });
            list.addView(item);
        }
        root.addView(list);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(padding, padding, padding, padding);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        root.addView(cancel);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                listener.onCancel();
            }
        });
        dialog.setContentView(root);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }
}
