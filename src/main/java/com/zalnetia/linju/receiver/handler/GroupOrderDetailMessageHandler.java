/*
 * Supplies the notification text and tap target for a group order push. Each method parses the
 * entity's content JSON again on its own: the body comes from "message", or from "content" when
 * "message" is absent, and the title comes from "title". The intent opens GroupOrderDetailActivity
 * with a param that carries "orderId". A parse failure makes a method return null; the base class
 * replaces a null title or body with default text.
 */
package com.zalnetia.linju.receiver.handler;

import android.content.Intent;

import com.zalnetia.core.base.app.AppContext;
import com.zalnetia.linju.activity.order.GroupOrderDetailActivity;
import com.zalnetia.linju.receiver.IM_MessageBoxEntity;
import com.zalnetia.linju.receiver.MessageListItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 拼单详情
 */
public class GroupOrderDetailMessageHandler extends BaseMessageBoxMessageHandler {

    @Override
    protected CharSequence getContent(IM_MessageBoxEntity entity, MessageListItem itemRequestInfo) {
        // When neither "message" nor "content" exists, getString throws, null is returned, and the
        // base class falls back to its default body.
        String content = null;
        try {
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
            intent = new Intent(AppContext.context, GroupOrderDetailActivity.class);
            JSONObject jsonObject = new JSONObject(entity.getContent());

            // getString throws when "orderId" is missing; the catch then returns a null intent
            // rather than one without the launch param.
            String orderId = jsonObject.getString("orderId");
            GroupOrderDetailActivity.GroupOrderDetailParam param = new GroupOrderDetailActivity.GroupOrderDetailParam();
            param.orderId = orderId;
            // param was just constructed, so this check always passes.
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
            // A missing "title" key leaves null, which the base class swaps for its default title.
            title = jsonObject.getString("title");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return title;
    }
}
