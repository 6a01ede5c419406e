/*
 * Shows one order push message: its formatted creation time, title, and content with the order
 * number appended. Tapping the row opens the order detail. render stores the message entity, and
 * onItemClick passes its source id as the order id.
 */
package com.zalnetia.linju.renderer.mime;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zalnetia.core.adapter.item.ItemFactory;
import com.zalnetia.linju.R;
import com.zalnetia.linju.activity.order.OrderDetailActivity;
import com.zalnetia.linju.entity.mime.PushMsgItemEntity;
import com.zalnetia.linju.util.DateCompareUtil;

public class OrderMsgRenderer extends ItemFactory {
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.tv_msgcontent)
    TextView tv_msgcontent;
    @Bind(R.id.tv_title)
    TextView tv_title;
    private PushMsgItemEntity pushMsgItem;
    @Override
    public void render() {
        pushMsgItem = (PushMsgItemEntity) getContent();
        if(pushMsgItem != null)
        {
            tv_time.setText(DateCompareUtil.formatTime(pushMsgItem.getCreateTime()));
            // The source id serves as the order number, e.g. content "Shipped" with source id 1001
            // displays as "Shipped 订单号为:1001".
            tv_msgcontent.setText(pushMsgItem.getContent()+" 订单号为:" + pushMsgItem.getSourceId());
            tv_title.setText(pushMsgItem.getTitle());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ordermsg_item;
    }

    @OnClick(R.id.ll_order)
    public void onItemClick(View view)
    {
        OrderDetailActivity.LaunchParam param = new OrderDetailActivity.LaunchParam();
        // Uses the entity kept by render, so render must have run for this row before a tap.
        param.orderId = pushMsgItem.getSourceId();
        OrderDetailActivity.start(getContext(),param);
    }
}
