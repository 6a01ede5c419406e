/*
 * Renders one comment row under a bulletin: the avatar, the commenter's name, the time formatted
 * by DateCompareUtil.formatTime, and the text. All of it is read from a
 * RequestBulletinDetails.Comment set as the item's content.
 */
package com.zalnetia.linju.renderer.linli;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalnetia.core.adapter.item.ItemFactory;
import com.zalnetia.core.util.ImageUtils;
import com.zalnetia.linju.R;
import com.zalnetia.linju.entity.linli.RequestBulletinDetails;
import com.zalnetia.linju.util.DateCompareUtil;

/**
 * One comment under a bulletin on the detail screen.
 */
public class NeighbourDetailRenderer extends ItemFactory {

    @Override
    public void render() {
        // The cast requires the list feeding this renderer to hold only Comment items.
        RequestBulletinDetails.Comment comment = (RequestBulletinDetails.Comment) getContent();
        View root = getView();
        ImageUtils.setImageUrl(comment.getIconUrl(), (SimpleDraweeView) root.findViewById(R.id.comment_image_protrait));
        ((TextView) root.findViewById(R.id.comment_tv_name)).setText(comment.getMemberName());
        ((TextView) root.findViewById(R.id.comment_tv_time)).setText(DateCompareUtil.formatTime(comment.getCreateTime()));
        ((TextView) root.findViewById(R.id.comment_tv_content)).setText(comment.getCommentsContent());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.neighbours_comment_item;
    }
}
