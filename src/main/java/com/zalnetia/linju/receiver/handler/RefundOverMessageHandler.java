/*
 * Supplies the notification for a refund-finished push. The body is read from the content JSON's
 * "message" key, falling back to "content", and the title from "title". The tap intent does not
 * use the payload: it reopens HomeActivity in a new task, clears the activities above it and
 * passes a "tab" extra of 2.
 */
package com.zalnetia.linju.receiver.handler;

import android.content.Intent;

import com.zalnetia.core.base.app.AppContext;
import com.zalnetia.linju.activity.main.HomeActivity;
import com.zalnetia.linju.receiver.IM_MessageBoxEntity;
import com.zalnetia.linju.receiver.MessageListItem;

import org.json.JSONException;
import org.json.JSONObject;

public class RefundOverMessageHandler extends BaseMessageBoxMessageHandler {

    @Override
    protected CharSequence getContent(IM_MessageBoxEntity entity, MessageListItem itemRequestInfo) {
        String content = null;
        try {
            // Invalid JSON throws here and returns null, which the base class turns into its
            // default body.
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
            intent = new Intent(AppContext.context, HomeActivity.class);
            // setFlags replaces all existing flags, so it must come before addFlags; in the other
            // order FLAG_ACTIVITY_NEW_TASK would be lost. NEW_TASK is required when starting an
            // activity from a non-activity context such as the application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Integer extra read under the key "tab".
            intent.putExtra("tab",2);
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
            title = jsonObject.getString("title");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return title;
    }
}
