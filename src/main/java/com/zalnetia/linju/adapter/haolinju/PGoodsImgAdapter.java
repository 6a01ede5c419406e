/*
 * Adapter that shows a group-buy activity's related images one per row, each loaded from its URL.
 */
package com.zalnetia.linju.adapter.haolinju;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalnetia.core.adapter.base.BaseListAdapter;
import com.zalnetia.core.util.ImageUtils;
import com.zalnetia.linju.R;
import com.zalnetia.linju.entity.haolinju.GroupBuyRelevantImg;

import java.util.List;

/**
 * 拼团活动的详情图片，一行一张
 */
public class PGoodsImgAdapter extends BaseListAdapter {

    private LayoutInflater inflater;
    private List<GroupBuyRelevantImg> images;

    public PGoodsImgAdapter(Context context, List<GroupBuyRelevantImg> images) {
        inflater = LayoutInflater.from(context);
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The inflated layout's root is itself the image view, which is why convertView is
            // cast straight to SimpleDraweeView below.
            convertView = inflater.inflate(R.layout.item_pgoods_img, parent, false);
        }
        // Every bind loads the URL again, so a recycled row shows the image for its current
        // position.
        ImageUtils.setImageUrl(images.get(position).getImgUrl(), (SimpleDraweeView) convertView);
        return convertView;
    }
}
