package com.zalnetia.linju.activity.haolinju;

import android.widget.BaseAdapter;

import com.zalnetia.linju.entity.haolinju.GoodsItemEntity;

/**
 * Fills one goods entity into an item owned by the given adapter.
 */
public interface GoodsBinder {
    void bindGoodsItem(BaseAdapter adapter, GoodsItemEntity entity);
}
