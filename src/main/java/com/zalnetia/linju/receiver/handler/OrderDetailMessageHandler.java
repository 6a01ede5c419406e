/*
 * Supplies the notification for an order detail push. Title and body come from the entity's
 * content JSON: "title" gives the title, and "message" is preferred over "content" for the body.
 * The tap intent opens OrderDetailActivity with a LaunchParam holding "orderId", stored under the
 * extra key EXTRA_LAUNCHER_PARAM. A missing key or invalid JSON gives null from the method
 * concerned.
 */
package com.zalnetia.linju.receiver.handler;

import android.content.Intent;

import com.zalnetia.core.base.app.AppContext;
import com.zalnetia.linju.activity.order.OrderDetailActivity;
import com.zalnetia.linju.receiver.IM_MessageBoxEntity;
import com.zalnetia.linju.receiver.MessageListItem;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailMessageHandler extends BaseMessageBoxMessageHandler {

    @Override
    protected CharSequence getContent(IM_MessageBoxEntity entity, MessageListItem itemRequestInfo) {
        String content = null;
        try {
            // The content is parsed again in each method; the three parses are independent, so a
            // failure in one does not affect the others.
            JSONObject jsonObject = new JSONObject(entity.getContent());
            if (jsonObject.has("message")){
                content = jsonObject.getString("message");
            }else {
                content = jsonObject.getString("content");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return content;
    }

    @Override
    protected Intent getPaddingIntent(IM_MessageBoxEntity entity, MessageListItem itemRequestInfo) {
        Intent intent = null;
        try {
            intent = new Intent(AppContext.context, OrderDetailActivity.class);
            JSONObject jsonObject = new JSONObject(entity.getContent());

            // Without "orderId" this throws, and the whole intent is discarded (set to null) in
            // the catch.
            String orderId = jsonObject.getString("orderId");
            OrderDetailActivity.LaunchParam param = new OrderDetailActivity.LaunchParam();
            param.orderId = orderId;
            // Always true, since param is created two lines above.
            if (param != null) {
                intent.putExtra("EXTRA_LAUNCHER_PARAM", param);
            }
        }catch (Exception e){
            e.printStackTrace();
            intent = null;
        }
        return intent;
    }

    @Override
    protected String getTitle(IM_MessageBoxEntity entity, MessageListItem itemRequestInfo) {
        String title = null;
        try {
            JSONObject jsonObject = new JSONObject(entity.getContent());
            // A null title from a missing key is replaced by the base class default.
            title = jsonObject.getString("title");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return title;
    }
}
