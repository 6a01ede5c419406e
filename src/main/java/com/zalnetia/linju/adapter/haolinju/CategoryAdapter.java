/*
 * Lists category names in a side menu and marks one selected row with a white background, the
 * accent text colour and a visible sign view. Highlighting applies only while highlightEnabled is
 * true; with it off, every row gets the plain background, text colour and a hidden sign.
 */
package com.zalnetia.linju.adapter.haolinju;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnetia.core.adapter.base.BaseListAdapter;
import com.zalnetia.core.base.app.AppContext;
import com.zalnetia.core.util.ColorUtils;
import com.zalnetia.linju.R;

import java.util.List;

public class CategoryAdapter extends BaseListAdapter {

    /**
     * 分类列表
     */
    private List<String> categories;
    private LayoutInflater inflater;
    public CategoryAdapter(Context context, List<String> categories){
        this.categories = categories;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Compared with each row's position in getView, so the default of 0 highlights the first row.
     */
    public int selectedPosition = 0;
    public boolean highlightEnabled = true;

    /**
     * Only stores the index; the rows show the change after notifyDataSetChanged or the next
     * redraw.
     */
    public void setSelectedPosition(int position){
        selectedPosition = position;
    }


    public void setCategories(List<String> categories){
        this.categories=categories;
        notifyDataSetChanged();
    }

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
        if(convertView==null){
            convertView=inflater.inflate(R.layout.shop_left_item,null);
        }

        // These views are looked up on every bind, since no holder is cached on the row.
        RelativeLayout relativeLayout= (RelativeLayout) convertView.findViewById(R.id.re);
        TextView nameTextView = (TextView) convertView.findViewById(R.id.txt);
        View signView = convertView.findViewById(R.id.left_sign);
        // Every branch sets all three styles because a recycled view may still carry the
        // highlighted look of another row.
        if(highlightEnabled){
            if(position==selectedPosition){
                relativeLayout.setBackgroundColor(Color.WHITE);
                nameTextView.setTextColor(ColorUtils.getColor(AppContext.context,R.color.colorAccent));
                signView.setVisibility(View.VISIBLE);

            }else{
                relativeLayout.setBackgroundColor(ColorUtils.getColor(AppContext.context,R.color.app_bg));
                nameTextView.setTextColor(ColorUtils.getColor(AppContext.context,R.color.title_bar_title_text_color));
                signView.setVisibility(View.GONE);
            }
        }else{
            relativeLayout.setBackgroundColor(ColorUtils.getColor(AppContext.context,R.color.app_bg));
            nameTextView.setTextColor(ColorUtils.getColor(AppContext.context,R.color.title_bar_title_text_color));
            signView.setVisibility(View.GONE);
        }

        nameTextView.setText(categories.get(position));
        return convertView;
    }


}
