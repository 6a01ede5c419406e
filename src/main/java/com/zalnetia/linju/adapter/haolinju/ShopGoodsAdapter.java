/*
 * Adapter for a horizontal row of recommended goods, each cell showing name, unit price and image.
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
import com.zalnetia.core.util.StringUtils;
import com.zalnetia.linju.R;
import com.zalnetia.linju.entity.haolinju.GoodsItemEntity;

import java.util.List;

/**
 * 便利店首页横向的推荐商品
 */
public class ShopGoodsAdapter extends BaseListAdapter {

    private LayoutInflater inflater;
    private List<GoodsItemEntity> goods;

    public ShopGoodsAdapter(Context context, List<GoodsItemEntity> goods) {
        inflater = LayoutInflater.from(context);
        this.goods = goods;
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public GoodsItemEntity getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // No holder is kept, so the child views are looked up again on every bind.
            convertView = inflater.inflate(R.layout.item_shop_goods, parent, false);
        }
        // The price string is parsed with parseDoubleSafe, passed through divideByThousand and
        // shown to two places after "¥".
        GoodsItemEntity entity = goods.get(position);
        ((TextView) convertView.findViewById(R.id.goodsName)).setText(entity.getName());
        ((TextView) convertView.findViewById(R.id.tv_unit_price)).setText("¥" + NumberUtils.formatDouble(
                NumberUtils.divideByThousand(ParseUtils.parseDoubleSafe(entity.getPrice())), 2));
        // The image is loaded only when the image field is not empty.
        if (StringUtils.isNotEmpty(entity.getImager())) {
            ImageUtils.setImageUrl(entity.getImager(), (SimpleDraweeView) convertView.findViewById(R.id.img_menu));
        }
        return convertView;
    }
}
