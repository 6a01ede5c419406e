/*
 * A seven-column grid of sixteen fixed emoji plus a delete cell, all built once in the
 * constructor. Each tap hands the tapped EmojiItem to the listener set later, and the listener
 * must tell the delete cell apart by its value delete.
 */
package com.zalnetia.linju.util.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情面板：一格一个表情，最后一格是删除键
 */
public class EmojiBorad extends GridView {

    public interface OnEmojiItemClickListener {
        void onEmojiItemClick(EmojiItem item);
    }

    /**
     * Most points lie above 0xFFFF and become two chars, while 0x2600 and 0x2764 become one;
     * EmojiItem records this in doubleChar.
     */
    private static final int[] CODE_POINTS = {0x1F600, 0x1F602, 0x1F60A, 0x1F60D, 0x1F618, 0x1F61C,
            0x1F62D, 0x1F621, 0x1F631, 0x1F44D, 0x1F44F, 0x1F64F, 0x1F389, 0x1F339, 0x2600, 0x2764};

    private final List<EmojiItem> items = new ArrayList<EmojiItem>();
    private OnEmojiItemClickListener listener;

    public EmojiBorad(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int codePoint : CODE_POINTS) {
            items.add(new EmojiItem(new String(Character.toChars(codePoint))));
        }
        // The delete cell comes last, so 17 cells fill rows of 7, 7 and 3.
        items.add(new EmojiItem("delete"));
        setNumColumns(7);
        setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell still gets its gravity, size and text reset, so reuse never
                // shows a stale emoji.
                TextView cell = convertView == null ? new TextView(parent.getContext()) : (TextView) convertView;
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(22);
                String value = items.get(position).getValue();
                // The delete cell shows 删除 while its value stays delete.
                cell.setText("delete".equals(value) ? "删除" : value);
                return cell;
            }
        });
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps before a listener is set are dropped.
                if (listener != null) {
                    listener.onEmojiItemClick(items.get(position));
                }
            }
        });
    }

    public void setOnEmojiItemClickListener(OnEmojiItemClickListener listener) {
        this.listener = listener;
    }
}
