/*
 * A drop-down grid of topic categories anchored under a view. init builds the grid, its adapter
 * and the window settings once. show then replaces the adapter's data and opens the window, so
 * init must be called before show. Tapping a cell closes the window and opens the posting page for
 * that category.
 */
package com.zalnetia.linju.activity.other;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalnetia.linju.R;
import com.zalnetia.linju.activity.linli.NeighboursIssueActivity;
import com.zalnetia.linju.entity.linli.CategoryList;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布邻里话题的分类弹窗；选中一个分类打开发布页
 */
public class MorePopupWindow extends PopupWindow {

    private final Activity activity;
    /**
     * The window's own copy, refilled by show, so later changes to the caller's list are not seen.
     */
    private final List<CategoryList> categories = new ArrayList<CategoryList>();
    private BaseAdapter adapter;

    public MorePopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void init() {
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_more_categories, null);
        GridView grid = (GridView) view.findViewById(R.id.gv_categories);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return categories.size();
            }

            @Override
            public Object getItem(int position) {
                return categories.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Cells are plain TextViews built in code, so a recycled view can be cast straight
                // back.
                TextView cell = convertView == null ? new TextView(parent.getContext()) : (TextView) convertView;
                CategoryList category = categories.get(position);
                cell.setGravity(Gravity.CENTER);
                cell.setPadding(0, 24, 0, 24);
                cell.setText(category.getName());
                // The colour string tints the text and must be in a form Color.parseColor accepts,
                // such as "#RRGGBB", or it throws; a null or empty value skips tinting.
                if (!TextUtils.isEmpty(category.getBackgroundColor())) {
                    cell.setTextColor(Color.parseColor(category.getBackgroundColor()));
                }
                return cell;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The window is closed before the new page starts.
                dismiss();
                activity.startActivity(NeighboursIssueActivity.createIntent(activity, categories.get(position)));
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable, with a background set, lets a tap outside or the
        // back key close the window.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void show(View anchor, List<CategoryList> categories) {
        this.categories.clear();
        this.categories.addAll(categories);
        // The adapter is notified before showing, so the grid draws the new list.
        adapter.notifyDataSetChanged();
        showAsDropDown(anchor);
    }
}
