/*
 * Shows a push message as a list row: bindData writes the formatted creation time and the message
 * content into the two bound text views, and leaves them unchanged when the content is null.
 */
package com.zalnetia.linju.renderer.mime;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zalnetia.core.adapter.item.ItemFactory;
import com.zalnetia.linju.R;
import com.zalnetia.linju.entity.mime.PushMsgItemEntity;
import com.zalnetia.linju.util.DateCompareUtil;

public class ManagerMsgRenderer extends ItemFactory {

    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.tv_msgcontent)
    TextView tv_msgcontent;

    @Override
    public void bindData() {
        PushMsgItemEntity msgItem = (PushMsgItemEntity) getContent();
        if (msgItem != null) {
            tv_time.setText(DateCompareUtil.formatTime(msgItem.getCreateTime()));
            // Unlike the group-buy row, the content is shown as is, with no order number appended
            // and no title.
            tv_msgcontent.setText(msgItem.getContent());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pushmsg_item;
    }

    @OnClick(R.id.ll_item)
    public void onItemClick(View v) {

    }
}
