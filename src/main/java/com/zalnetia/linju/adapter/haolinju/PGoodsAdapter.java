/*
 * Grid adapter for recommended group-buy activities. Each cell shows one entity's name, first
 * image and group price. The price string is parsed safely, passed through divideByThousand, and
 * shown to two places after "￥".
 */
package com.zalnetia.linju.adapter.haolinju;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalnetia.core.adapter.base.BaseListAdapter;
import com.zalnetia.core.util.ImageUtils;
import com.zalnetia.core.util.NumberUtils;
import com.zalnetia.core.util.ParseUtils;
import com.zalnetia.linju.R;
import com.zalnetia.linju.entity.haolinju.GroupBuyEntity;

import java.util.List;

/**
 * 拼团详情页底部“精彩推荐”的活动宫格
 */
public class PGoodsAdapter extends BaseListAdapter {

    private LayoutInflater inflater;
    /**
     * Typed as List<?>, but getView casts every element to GroupBuyEntity, so only those may be
     * passed in.
     */
    private List<?> activities;

    public PGoodsAdapter(Context context, List<?> activities) {
        inflater = LayoutInflater.from(context);
        this.activities = activities;
    }

    @Override
    public int getCount() {
        return activities.size();
    }

    @Override
    public Object getItem(int position) {
        return activities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No holder is kept, so the child views are looked up again on every bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_pgoods, parent, false);
        }
        GroupBuyEntity entity = (GroupBuyEntity) activities.get(position);
        ((TextView) convertView.findViewById(R.id.tv_pgoods_name)).setText(entity.getActivitiesName());
        ((TextView) convertView.findViewById(R.id.tv_pgoods_price)).setText("￥" + NumberUtils.formatDouble(
                NumberUtils.divideByThousand(ParseUtils.parseDoubleSafe(entity.getGroupPurchasePrice())), 2));
        // Only the first image is used, and only when the list is non-empty.
        if (entity.getMainImg() != null && entity.getMainImg().size() > 0) {
            ImageUtils.setImageUrl(entity.getMainImg().get(0), (SimpleDraweeView) convertView.findViewById(R.id.iv_pgoods));
        }
        return convertView;
    }
}
