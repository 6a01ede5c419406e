/*
 * Draws one collected bulletin row and opens its detail screen when the row is tapped. render
 * casts the row content to a NeighboursItemEntity, fills the text and avatar, and keeps the entity
 * in a field. onItemClick hands that same entity to CacheEntity and then starts
 * NeighboursDetailActivity, so a tap relies on render having run first for this row.
 */
package com.zalnetia.linju.renderer.mime;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalnetia.core.adapter.item.ItemFactory;
import com.zalnetia.core.util.ImageUtils;
import com.zalnetia.linju.R;
import com.zalnetia.linju.activity.linli.NeighboursDetailActivity;
import com.zalnetia.linju.entity.linli.CacheEntity;
import com.zalnetia.linju.entity.linli.NeighboursItemEntity;
import com.zalnetia.linju.util.emoji.MyEmojiTextView;

public class MyCollectRenderer extends ItemFactory {
    @Bind(R.id.image_protrait)
    SimpleDraweeView image_protrait;
    @Bind(R.id.tv_content)
    MyEmojiTextView tv_content;
    @Bind(R.id.ll_item)
    LinearLayout ll_item;
    /**
     * Only render assigns this field and only onItemClick reads it, so a tap always acts on the
     * item last drawn into this renderer.
     */
    NeighboursItemEntity neighboursItem;
    @Override
    public void render() {
        neighboursItem = (NeighboursItemEntity) getContent();

        if(neighboursItem != null)
        {
            tv_content.setText(neighboursItem.getBulletinContent());
            // A null or empty icon URL falls back to the bundled default head image, with the
            // image a recycled row loaded cleared off it.
            if(TextUtils.isEmpty(neighboursItem.getMiddleIconUrl()))
            {
                image_protrait.setBackgroundResource(R.mipmap.userhead);
                ImageUtils.setImageUrl(null, image_protrait);
            }
            else{
                ImageUtils.setImageUrl(neighboursItem.getMiddleIconUrl(),image_protrait);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mycollcet_item;
    }

    @OnClick(R.id.ll_item)
    public void onItemClick(View view)
    {
        // The detail screen gets the item through the CacheEntity slot set just before start; only
        // the context and the false flag are passed to start itself.
        CacheEntity.setInstance(neighboursItem);
        NeighboursDetailActivity.start(getContext(),false);
    }
}
