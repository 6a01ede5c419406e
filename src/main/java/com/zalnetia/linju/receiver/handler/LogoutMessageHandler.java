/*
 * Supplies the notification for a logout push. The body and title are read from the entity's
 * content JSON in the same way as the other handlers: "message" is preferred over "content", and
 * "title" gives the title. The tap intent is an implicit intent for the action
 * com.zalnetia.linju.SystemMessageClick with no component and no extras, so it does not depend on
 * the payload at all.
 */
package com.zalnetia.linju.receiver.handler;

import android.content.Intent;

import com.zalnetia.linju.receiver.IM_MessageBoxEntity;
import com.zalnetia.linju.receiver.MessageListItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:退出登录
 */
public class LogoutMessageHandler extends BaseMessageBoxMessageHandler {

    @Override
    protected CharSequence getContent(IM_MessageBoxEntity entity, MessageListItem itemRequestInfo) {
        String content = null;
        try {
            JSONObject jsonObject = new JSONObject(entity.getContent());
            // Falls back to "content" only when the "message" key is absent; a present but
            // non-string "message" is still converted by getString.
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
            // Action-only intent: nothing from the entity or item is attached.
            intent = new Intent("com.zalnetia.linju.SystemMessageClick");
        }catch (Exception e){
            e.printStackTrace();
        }
        return intent;
    }

    @Override
    protected String getTitle(IM_MessageBoxEntity entity, MessageListItem itemRequestInfo) {
        String title = null;
        try {
            JSONObject jsonObject = new JSONObject(entity.getContent());
            title = jsonObject.getString("title");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return title;
    }
}
