package com.zalnetia.linju.activity.haolinju;

import android.widget.BaseAdapter;

import com.zalnetia.linju.entity.haolinju.GoodsItemEntity;

/**
 * Told when the given adapter has changed the cart quantity of one goods entity.
 */
public interface QuantityChangeListener {
    /**
     * The adapter argument tells the listener which list made the change.
     */
    void onQuantityChanged(BaseAdapter adapter, GoodsItemEntity entity);
}
