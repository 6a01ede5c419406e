/*
 * Shows a group-buy push message as a list row and opens its group order when the order area is
 * tapped. bindData keeps the message in msgItem and fills time, content and title. onItemClick
 * later reads that same msgItem and passes its sourceId as the order id to
 * GroupOrderDetailActivity.
 */
package com.zalnetia.linju.renderer.mime;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zalnetia.core.adapter.item.ItemFactory;
import com.zalnetia.linju.R;
import com.zalnetia.linju.activity.order.GroupOrderDetailActivity;
import com.zalnetia.linju.entity.mime.PushMsgItemEntity;
import com.zalnetia.linju.util.DateCompareUtil;

public class GroupBuyMsgRenderer extends ItemFactory {
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.tv_msgcontent)
    TextView tv_msgcontent;
    @Bind(R.id.tv_title)
    TextView tv_title;
    private PushMsgItemEntity msgItem;

    @Override
    public void bindData() {
        msgItem = (PushMsgItemEntity) getContent();
        if (msgItem != null) {
            tv_time.setText(DateCompareUtil.formatTime(msgItem.getCreateTime()));
            // The source id doubles as the order number: content "A" with source id "17" is shown
            // as "A 订单号为:17".
            tv_msgcontent.setText(msgItem.getContent() + " 订单号为:" + msgItem.getSourceId());
            tv_title.setText(msgItem.getTitle());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.groupbuymsg_item;
    }

    @OnClick(R.id.ll_order)
    public void onItemClick(View v) {
        GroupOrderDetailActivity.GroupOrderDetailParam param = new  GroupOrderDetailActivity.GroupOrderDetailParam();
        // The order opened is the one whose id was shown in the row text at the last bindData.
        param.orderId = msgItem.getSourceId();
        GroupOrderDetailActivity.start(getContext(),param);
    }
}
