/*
 * Adapter for a horizontal list of group-buy activity cards, each showing image, name, minimum
 * count and group price. Each card keeps a GroupBuyHolder in its tag. The holder's public position
 * and countdownView let the hosting page find the card for an item and write its countdown, which
 * getView itself never sets.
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
 * 便利店首页横向的拼团活动卡片；剩余时间由页面每秒写入 GroupBuyHolder.countdownView
 */
public class GroupBuyAdapter extends BaseListAdapter {

    private LayoutInflater inflater;
    private List<GroupBuyEntity> groupBuys;

    public GroupBuyAdapter(Context context, List<GroupBuyEntity> groupBuys) {
        inflater = LayoutInflater.from(context);
        this.groupBuys = groupBuys;
    }

    public static class GroupBuyHolder {
        /**
         * Rewritten on every bind, so it always names the item the recycled card shows now.
         */
        public int position;
        public TextView countdownView;
        TextView nameView;
        TextView priceView;
        SimpleDraweeView imageView;
    }

    @Override
    public int getCount() {
        return groupBuys.size();
    }

    @Override
    public GroupBuyEntity getItem(int position) {
        return groupBuys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupBuyHolder holder;
        // Views are looked up once per new card and then reused through the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_shop_group_buy, parent, false);
            holder = new GroupBuyHolder();
            holder.imageView = (SimpleDraweeView) convertView.findViewById(R.id.img_shop);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_goodsnum);
            holder.countdownView = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (GroupBuyHolder) convertView.getTag();
        }
        GroupBuyEntity entity = groupBuys.get(position);
        holder.position = position;
        holder.nameView.setText(entity.getActivitiesName());
        // The price string is parsed with parseDoubleSafe, passed through divideByThousand and
        // formatted to two places; minimumNumber 5 reads "5件成团 ¥" followed by that price.
        holder.priceView.setText(entity.getMinimumNumber() + "件成团 ¥" + NumberUtils.formatDouble(
                NumberUtils.divideByThousand(ParseUtils.parseDoubleSafe(entity.getGroupPurchasePrice())), 2));
        // Only the first image is shown; a null or empty list leaves the image unset.
        if (entity.getMainImg() != null && !entity.getMainImg().isEmpty()) {
            ImageUtils.setImageUrl(entity.getMainImg().get(0), holder.imageView);
        }
        return convertView;
    }
}
