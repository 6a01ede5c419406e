/*
 * Shows the cart contents as rows with a picture, name, quantity and subtotal price, each row with
 * add, minus and delete controls. Add and minus go through the inherited changeQuantity, and
 * delete goes through resetCount. Both paths write cart_nums on the row's GoodsItemEntity, notify
 * the QuantityChangeListener set by setListener, and then redraw the list. The handlers find that
 * entity through the quantity TextView's tag, which getView sets, so the tag must always hold the
 * row's GoodsItemEntity.
 */
package com.zalnetia.linju.adapter.haolinju;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalnetia.core.util.ImageUtils;
import com.zalnetia.core.util.NumberUtils;
import com.zalnetia.core.util.ParseUtils;
import com.zalnetia.linju.R;
import com.zalnetia.linju.entity.haolinju.GoodsItemEntity;

import java.util.List;

public class CartItemAdapter extends CartQuantityAdapter implements View.OnClickListener {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Backing list read by getCount and getView; a row whose count drops to 0 stays in it, since
     * resetCount only zeroes the count.
     */
    List<GoodsItemEntity> entities;


    public CartItemAdapter(Context context,List<GoodsItemEntity> entities) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.entities=entities;
    }

    /**
     * Unit price parsed from its string by ParseUtils.parseDoubleSafe, multiplied by the cart
     * quantity; for example, a price that parses to 3.5 with 4 in the cart gives 14.0.
     */
    private double computeSubtotal(GoodsItemEntity goodsItemEntity){
        return 0.0+ParseUtils.parseDoubleSafe(goodsItemEntity.getPrice())*goodsItemEntity.getCart_nums();
    }

    @Override
    public void onClick(View view) {

    }


    /**
     * Sets the row's quantity to zero without removing the entity; numView's tag must be the row's
     * GoodsItemEntity, as getView leaves it.
     */
    private void resetCount(TextView numView) {
        GoodsItemEntity item = (GoodsItemEntity) numView.getTag();
        item.cart_nums = 0;
        numView.setText("0");

        // The listener is told about the zero quantity before the list refreshes, so it can update
        // shared cart state first.
        if(listener!=null){
            listener.onQuantityChanged(this,item);
        }

        notifyDataSetChanged();
    }


    /**
     * Caches a row's child views once per inflated view, so a recycled row skips the findViewById
     * lookups.
     */
    public class CartItemViewHolder
    {

        public TextView totalPriceView;

        public TextView nameView;

        public TextView numsView;

        private ImageView deleteView;

        private Button addButton;

        private Button minButton;

        private SimpleDraweeView imageView;
    }

    @Override
    public int getCount()
    {
        return entities.size();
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
        final GoodsItemEntity item = entities.get(i);
        CartItemViewHolder holder;
        if (view == null)
        {
            view = inflater.inflate(R.layout.shop_bmenu_item, null);
            holder = new CartItemViewHolder();
            holder.totalPriceView = (TextView) view.findViewById(R.id.tv_total_price);
            holder.nameView = (TextView) view.findViewById(R.id.tv_menu_name);
            holder.numsView = (TextView) view.findViewById(R.id.tv_nums);
            holder.deleteView = (ImageView) view.findViewById(R.id.iv_delete);
            holder.addButton = (Button) view.findViewById(R.id.btn_add);
            holder.minButton = (Button) view.findViewById(R.id.btn_min);
            holder.imageView = (SimpleDraweeView) view.findViewById(R.id.img_menu);

            view.setTag(holder);
        }
        else
        {
            holder = (CartItemViewHolder) view.getTag();
        }

        // With no image URL the view is cleared, so a recycled row drops the previous item's
        // picture.
        ImageUtils.setImageUrl(item.getImager(),holder.imageView);

        // changeQuantity later parses this text as the current count, so it must match cart_nums.
        holder.numsView.setText(""+item.cart_nums);
        holder.nameView.setText(""+item.getName());
        // The subtotal goes through NumberUtils.divideByThousand and is formatted with 2 decimals
        // after the ¥ sign.
        holder.totalPriceView.setText("\u00A5" + NumberUtils.formatDouble(NumberUtils.divideByThousand(computeSubtotal(item)),2));
        // The entity is hung on the quantity view, and changeQuantity and resetCount read it back
        // from there.
        holder.numsView.setTag(item);
        holder.deleteView.setTag(item);

        // Each button carries the holder, not the entity, and gets a new listener on every bind,
        // so a recycled row acts on the item it was last bound to.
        holder.addButton.setTag(holder);
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CartItemViewHolder cholder = (CartItemViewHolder) view.getTag();
                changeQuantity(1,cholder.numsView.getText().toString(),cholder.numsView);
            }
        });

        holder.minButton.setTag(holder);
        holder.minButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CartItemViewHolder cholder = (CartItemViewHolder) view.getTag();
                changeQuantity(0,cholder.numsView.getText().toString(),cholder.numsView);
            }
        });

        holder.deleteView.setTag(holder);
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CartItemViewHolder cholder = (CartItemViewHolder) view.getTag();
                resetCount(cholder.numsView);
            }
        });

        // At or above stock the add button shows the disabled icon; it stays clickable, and
        // changeQuantity caps the count at stock instead.
        if(item.getCart_nums()>=item.getStock()){
            holder.addButton.setBackgroundResource(R.mipmap.icon_shop_add_false);
        }else{
            holder.addButton.setBackgroundResource(R.mipmap.icon_shop_add);
        }

        return view;
    }



    /**
     * Replaces the list reference and redraws the rows; the old list itself is not changed.
     */
    public void setItems(List<GoodsItemEntity> entities){
        this.entities=entities;
        notifyDataSetChanged();
    }

}
