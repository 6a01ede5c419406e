/*
 * Backs a grouped goods list in which the first row of each type shows its section title, and
 * every row shows price, sales, picture and plus/minus buttons that go through the inherited
 * changeQuantity. On scroll, the first visible position is handed to PinnedHeaderListView.
 * getPinnedHeaderState and configurePinnedHeader answer that list as its PinnedHeaderAdapter.
 * configurePinnedHeader also sets the floating header's title and, while a ListView and type map
 * are bound, restyles the rows of that bound ListView. The same goods list also feeds the cart:
 * getCartItems, getCollectedItems and getGoodsItems filter it, and syncItem and updateItemCount
 * write counts into it by goods id.
 */
package com.zalnetia.linju.adapter.haolinju;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalnetia.core.base.app.AppContext;
import com.zalnetia.core.util.ColorUtils;
import com.zalnetia.core.util.ImageUtils;
import com.zalnetia.core.util.NumberUtils;
import com.zalnetia.core.util.ParseUtils;
import com.zalnetia.linju.R;
import com.zalnetia.linju.activity.haolinju.Condition;
import com.zalnetia.linju.entity.haolinju.GoodsItemEntity;
import com.zalnetia.linju.view.haolinju.MyListViewButton;
import com.zalnetia.linju.view.haolinju.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PinnedGoodsAdapter extends CartQuantityAdapter implements
        AbsListView.OnScrollListener,
        PinnedHeaderListView.PinnedHeaderAdapter {

    private static final String TAG = PinnedGoodsAdapter.class.getSimpleName();
    /**
     * Set by bindListView; only its values are read, to check that a header's type is one of them
     * before highlighting.
     */
    private HashMap<Integer, Integer> typePositions;
    /**
     * Source for isSelectionEnabled; while it is null, highlightSection gives every row the plain
     * style.
     */
    Condition selectionCondition;


    public PinnedGoodsAdapter(Context context, List<GoodsItemEntity> goods) {
        super();
        // The caller's list is kept by reference, so replaceItems, syncItem and updateItemCount
        // change it in place.
        this.goods = goods;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 商品列表
     */
    private List<GoodsItemEntity> goods;

    private LayoutInflater inflater;

    // 分组是否已启用排它性高亮
    public boolean headerEnabled = true;

    /**
     * Bound by bindListView and cleared by releaseListView; while null, highlightSection does
     * nothing.
     */
    private ListView listView;

    private class GoodsViewHolder {

        /**
         * 分组标题
         */
        TextView titleView;

        public TextView nameView;

        /**
         * 操作区域
         */
        private LinearLayout actionLayout;

        private RelativeLayout rangeLayout;

        /**
         * 减少购买数量按钮
         */
        private MyListViewButton minButton;


        private TextView numView;

        /**
         * 增加购买数量按钮
         */
        private MyListViewButton addButton;

        private TextView priceView;

        private TextView salesView;

        private TextView unitView;

        private SimpleDraweeView imageView;
    }

    public void bindListView(ListView listView, HashMap<Integer, Integer> types) {
        this.listView = listView;
        typePositions = types;
    }


    public void setListener(Condition selectionCondition) {
        this.selectionCondition = selectionCondition;
    }

    /**
     * Copies the count onto every entry with the same goods id, duplicates included, without
     * redrawing; the caller must call notifyDataSetChanged.
     */
    public void updateItemCount(GoodsItemEntity goodsItemEntity) {
        for (int i = 0; i < goods.size(); i++) {
            if (goods.get(i).getGoodsId().equals(goodsItemEntity.getGoodsId())) {
                goods.get(i).setCart_nums(goodsItemEntity.getCart_nums());

            }
        }

    }

    /**
     * Clears the held list and refills it; passing that same list would empty it before addAll,
     * leaving no items.
     */
    public void replaceItems(List<GoodsItemEntity> entities) {
        goods.clear();
        goods.addAll(entities);
        notifyDataSetChanged();
    }

    public void releaseListView() {
        this.listView = null;
    }

    /**
     * 是否激活选中
     */
    public boolean isSelectionEnabled() {
        if (this.selectionCondition != null) {
            return this.selectionCondition.check();
        }

        return false;
    }

    /**
     * Entries with a positive count, leaving out those whose item type is -1; the new list holds
     * the same entity objects.
     */
    public List<GoodsItemEntity> getCartItems() {
        List<GoodsItemEntity> items = new ArrayList<GoodsItemEntity>();
        for (int i = 0; i < goods.size(); i++) {
            if (goods.get(i).cart_nums > 0&& goods.get(i).getItemType()!=-1) {
                items.add(goods.get(i));
            }
        }

        return items;
    }

    /**
     * Like updateItemCount, but also copies the collect flag; nothing is redrawn.
     */
    public void syncItem(GoodsItemEntity entity) {
        for (int i = 0; i < goods.size(); i++) {
            if (goods.get(i).getGoodsId().equals(entity.getGoodsId())) {
                goods.get(i).setCart_nums(entity.getCart_nums());
                goods.get(i).setIsCollect(entity.getIsCollect());
            }
        }

    }


    /**
     * An entry counts as collected when its flag equals the string "1"; entries of item type -1
     * are left out.
     */
    public List<GoodsItemEntity> getCollectedItems() {
        List<GoodsItemEntity> items = new ArrayList<GoodsItemEntity>();
        for (int i = 0; i < goods.size(); i++) {
            if ("1".equals(goods.get(i).getIsCollect())&& goods.get(i).getItemType()!=-1) {
                items.add(goods.get(i));
            }
        }

        return items;
    }


    /**
     * The position must be below getCount, since getItem returns null past the end and getTitle
     * would then throw. An empty title leaves the header text unchanged and skips the highlight.
     */
    @Override
    public void configurePinnedHeader(View headerView, int position, int alpha) {
        Object object = getItem(position);

        GoodsItemEntity item = (GoodsItemEntity) object;

        String headerTitle = item.getTitle();

        int type = item.getType();
        if (!TextUtils.isEmpty(headerTitle)) {
            TextView headerTextView = (TextView) headerView
                    .findViewById(R.id.header);

            headerTextView.setText(headerTitle);

            // 高亮选取的section
            if (typePositions != null && this.headerEnabled && typePositions.containsValue(type))
                highlightSection(type);
        }
    }


    private void highlightSection(int type) {
        if (this.listView != null) {
            int first = this.listView.getFirstVisiblePosition();
            int count = this.listView.getChildCount();
            // The list's first and last rows (its header and footer) are skipped. The type is
            // compared with the row's position in the list, wherever the list is scrolled.
            int last = Math.min(first + count, this.listView.getCount() - 1);
            // Example: first visible 3, 6 children and 20 rows give last = min(9, 19) = 9, so rows
            // 3 to 8 are styled and only the row whose position equals the type is highlighted.
            for (int i = Math.max(first, 1); i < last; i++) {

                // Row i's view is getChildAt(i - first); child 0 is toggled as the sign and child
                // 1 is recoloured as a TextView, so every row layout must keep that order.
                ViewGroup layout = (ViewGroup) this.listView.getChildAt(i - first);
                if (i == type && isSelectionEnabled()) {
                    layout.getChildAt(0).setVisibility(View.VISIBLE);
                    ((TextView) layout.getChildAt(1)).setTextColor(ColorUtils.getColor(AppContext.context,R.color.colorAccent));
                    layout.setBackgroundColor(Color.WHITE);
                } else {
                    layout.getChildAt(0).setVisibility(View.GONE);
                    ((TextView) layout.getChildAt(1)).setTextColor(ColorUtils.getColor(AppContext.context,R.color.title_bar_title_text_color));
                    layout.setBackgroundColor(ColorUtils.getColor(AppContext.context,R.color.app_bg));
                }
            }
        }
    }

    // 0: 隐藏, 1: 显示, 2: 被下一组顶起
    @Override
    public int getPinnedHeaderState(int position) {

        // Example: types 2, 2, 3 give state 2 at position 1; the last position has no next row, so
        // it gets 1.
        if (getCount() == 0 || position < 0) {
            return 0;
        }
        if (isGroupEnd(position)) {
            return 2;
        }

        return 1;
    }

    /**
     * A change of type starts a group, but type 0 on either side never does; position 0 always
     * counts as a start, so the first row shows its title.
     */
    private boolean isGroupStart(int position) {
        if (position == 0)
            return true;
        else if (position < 0)
            return false;

        GoodsItemEntity current = (GoodsItemEntity) getItem(position);
        GoodsItemEntity previous = (GoodsItemEntity) getItem(position - 1);
        if (current != null && previous != null) {
            int currType = current.getType();
            int previousType = previous.getType();
            return (previousType != 0 && currType != 0) && currType != previousType;
        }
        return false;
    }

    /**
     * Mirrors isGroupStart against the next row; a null next row, at the end, is no boundary.
     */
    private boolean isGroupEnd(int position) {
        GoodsItemEntity current = (GoodsItemEntity) getItem(position);
        GoodsItemEntity next = (GoodsItemEntity) getItem(position + 1);
        if (current != null && next != null) {
            int currType = current.getType();
            int nextType = next.getType();
            return (nextType != 0 && currType != 0) && currType != nextType;
        }
        return false;
    }

    @Override
    public int getCount() {
        return goods != null ? goods.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Past the end this returns null, which isGroupEnd relies on; a negative position reaches
        // List.get and throws.
        return (goods != null && position < getCount()) ? goods.get(position)
                : null;
    }

    /**
     * Copy of every entry, item type -1 included, holding the same entity objects.
     */
    public List<GoodsItemEntity> getAllItems() {
        List<GoodsItemEntity> items = new ArrayList<GoodsItemEntity>();
        for (int i = 0; i < goods.size(); i++) {
            items.add(goods.get(i));
        }

        return items;
    }

    /**
     * Copy that leaves out entries of item type -1.
     */
    public List<GoodsItemEntity> getGoodsItems() {
        List<GoodsItemEntity> items = new ArrayList<GoodsItemEntity>();
        for (int i = 0; i < goods.size(); i++) {
            if(goods.get(i).getItemType()!=-1)
                items.add(goods.get(i));
        }

        return items;
    }



    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GoodsViewHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.shop_right_list_item,
                    null);
            holder = new GoodsViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.imageView = (SimpleDraweeView) convertView.findViewById(R.id.img_menu);
            holder.actionLayout = (LinearLayout) convertView
                    .findViewById(R.id.ll_cart_action);
            holder.nameView = (TextView) convertView.findViewById(R.id.goodsName);
            holder.minButton = (MyListViewButton) convertView
                    .findViewById(R.id.iv_min);
            holder.addButton = (MyListViewButton) convertView
                    .findViewById(R.id.iv_add);
            holder.numView = (TextView) convertView
                    .findViewById(R.id.tv_buy_nums);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_unit_price);
            holder.salesView = (TextView) convertView.findViewById(R.id.tv_month_sales);
            holder.unitView = (TextView) convertView.findViewById(R.id.tv_unit);
            holder.rangeLayout = (RelativeLayout) convertView.findViewById(R.id.rl_select_range);


            // 操作区域本身不处理触摸和点击
            convertView.findViewById(R.id.ll_cart_action).setOnTouchListener(
                    null);
            convertView.findViewById(R.id.ll_cart_action).setClickable(false);

            convertView.setTag(holder);
        } else {
            holder = (GoodsViewHolder) convertView.getTag();
        }

        final GoodsItemEntity entity = goods.get(position);

        // Only the first row of a group shows the title, and other rows hide it so that a recycled
        // row drops an old title.
        if (isGroupStart(position)) {
            holder.titleView.setText(entity.getTitle());
            holder.titleView.setVisibility(View.VISIBLE);
        } else {
            holder.titleView.setVisibility(View.GONE);
        }

        holder.nameView.setText(""+entity.getName());
        holder.priceView.setText("\u00A5" + NumberUtils.formatDouble(NumberUtils.divideByThousand(ParseUtils.parseDoubleSafe(entity.getPrice())),2));
        holder.salesView.setText("销量："+entity.getSales()+entity.getUnit());
        holder.unitView.setText("/"+entity.getUnit());

        // With no count, the number is hidden and reset to "0" because changeQuantity parses that
        // text; INVISIBLE keeps the minus button's space in the layout.
        if (entity.cart_nums != 0) {
            holder.numView.setVisibility(View.VISIBLE);
            holder.minButton.setVisibility(View.VISIBLE);
            holder.numView.setText("" + entity.cart_nums);
        }else{
            holder.numView.setVisibility(View.GONE);
            holder.numView.setText("0");
            holder.minButton.setVisibility(View.INVISIBLE);
        }


        //显示商品图片; an empty address clears the picture a recycled row still shows.
        ImageUtils.setImageUrl(entity.getImager(),holder.imageView);



        // changeQuantity finds the item through this tag, while each button's tag holds the
        // holder.
        holder.numView.setTag(entity);
        holder.numView.setClickable(false);

        holder.addButton.setTag(holder);
        holder.addButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                GoodsViewHolder cholder = (GoodsViewHolder) v.getTag();
                changeQuantity(1, cholder.numView.getText().toString(), cholder.numView);
            }
        });

        holder.minButton.setTag(holder);
        holder.minButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                GoodsViewHolder cholder = (GoodsViewHolder) v.getTag();
                changeQuantity(0, cholder.numView.getText().toString(), cholder.numView);

            }
        });

        // At or above stock the add button shows the disabled icon, and changeQuantity still caps
        // the count at stock.
        if(entity.getCart_nums()>=entity.getStock()){
            holder.addButton.setBackgroundResource(R.mipmap.icon_shop_add_false);
        }else{
            holder.addButton.setBackgroundResource(R.mipmap.icon_shop_add);
        }


        return convertView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Only a PinnedHeaderListView is given the first visible position to place its header.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).controlPinnedHeader(firstVisibleItem);
        }

    }
}
