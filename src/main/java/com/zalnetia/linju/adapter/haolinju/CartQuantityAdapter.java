/*
 * Shared base for cart-style list adapters: it holds the QuantityChangeListener and the quantity
 * step logic. Its own list methods report an empty list, and subclasses override them.
 */
package com.zalnetia.linju.adapter.haolinju;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnetia.core.adapter.base.BaseListAdapter;
import com.zalnetia.linju.activity.haolinju.QuantityChangeListener;
import com.zalnetia.linju.entity.haolinju.GoodsItemEntity;

public class CartQuantityAdapter extends BaseListAdapter
{

    QuantityChangeListener listener;

    // type: 1 增加, 0 减少
    public void changeQuantity(int type, String currentQuantity, TextView numView)
    {
        // Empty text counts as 0, while text that is not an integer makes Integer.parseInt throw
        // NumberFormatException.
        int quantity = Integer.parseInt(TextUtils.isEmpty(currentQuantity) ? "0" : currentQuantity);

        switch (type)
        {
            case 1:
                quantity++;
                break;
            case 0:
                quantity--;
                break;
        }
        // The count is floored at 0 and then capped at stock; for example, text 5 with stock 5 and
        // type 1 gives 6, then 5. A type other than 1 or 0 changes nothing but is still clamped.
        if (quantity < 0)
            quantity = 0;


        // numView's tag must be the row's GoodsItemEntity.
        GoodsItemEntity item = (GoodsItemEntity) numView.getTag();

        if (quantity > item.getStock())
            quantity = item.getStock();



        item.cart_nums = quantity;

        numView.setText("" + quantity);

        // The listener hears about the change before the list is redrawn.
        if(listener!=null){
            listener.onQuantityChanged(this,item);
        }

        notifyDataSetChanged();

    }


    @Override
    public int getCount()
    {
        return 0;
    }

    @Override
    public Object getItem(int i)
    {
        return null;
    }

    @Override
    public long getItemId(int i)
    {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        return null;
    }


    public void setListener(QuantityChangeListener listener){
        this.listener=listener;
    }




}
