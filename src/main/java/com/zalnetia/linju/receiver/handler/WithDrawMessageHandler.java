/*
 * Supplies the notification for a withdrawal push. The title comes from "title" in the entity's
 * content JSON, and the body from "message", or "content" when "message" is missing. The tap
 * intent does not read the payload: it opens LoginActivity with the string
 * com.zalnetia.weile.activity.FundsManagement under the extra key "class".
 */
package com.zalnetia.linju.receiver.handler;

import android.content.Intent;

import com.zalnetia.core.base.app.AppContext;
import com.zalnetia.linju.activity.main.LoginActivity;
import com.zalnetia.linju.receiver.IM_MessageBoxEntity;
import com.zalnetia.linju.receiver.MessageListItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 收到提现通知
 */
public class WithDrawMessageHandler extends BaseMessageBoxMessageHandler {

    @Override
    protected CharSequence getContent(IM_MessageBoxEntity entity, MessageListItem itemRequestInfo) {
        String content = null;
        try {
            // Same lookup as the other handlers: the "message" key wins over "content", and null
            // comes back when neither key is present.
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
            // The intent's content is fixed, so the catch below can only be reached if building
            // the intent itself fails.
            intent = new Intent(AppContext.context, LoginActivity.class);
            // A plain string extra; no class is loaded here.
            intent.putExtra("class","com.zalnetia.weile.activity.FundsManagement");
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
            // Returns null on a missing key or invalid JSON, and the base class then uses its
            // default title.
            title = jsonObject.getString("title");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return title;
    }
}
