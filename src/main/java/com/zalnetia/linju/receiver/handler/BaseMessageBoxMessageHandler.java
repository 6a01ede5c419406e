/*
 * Turns a raw push payload into a system notification. createMessage parses the inherited data
 * string into the inherited json field and wraps it in a MessageListItem. parseMessage then runs
 * only when message is set: it builds an unread entity from the item and asks the subclass for the
 * tap intent, title and content. It then calls the empty sendBroadcast hook and finally posts the
 * notification. sendNotifacation fills defaults for empty text and picks the broadcast or system
 * notification style from the message type parsed out of the item's content.
 */
package com.zalnetia.linju.receiver.handler;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zalnetia.linju.receiver.BaseMessageHandler;
import com.zalnetia.linju.receiver.GMDMessage;
import com.zalnetia.linju.receiver.IM_MessageBoxEntity;
import com.zalnetia.linju.receiver.MessageListItem;
import com.zalnetia.linju.receiver.TCMessageType;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseMessageBoxMessageHandler extends BaseMessageHandler {

    @Override
    protected MessageListItem createMessage() {
        // Stays null when data is not valid JSON, because the JSONException is only printed.
        MessageListItem item = null;
        try {
            json = new JSONObject(data);
            item = new MessageListItem(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }

    /**
     * Subclasses read their fields from the entity's content, which saveMessage copied from the
     * item.
     */
    protected abstract CharSequence getContent(IM_MessageBoxEntity entity, MessageListItem itemRequestInfo);

    protected abstract Intent getPaddingIntent(IM_MessageBoxEntity entity, MessageListItem itemRequestInfo);

    protected abstract String getTitle(IM_MessageBoxEntity entity, MessageListItem itemRequestInfo);

    @Override
    protected void parseMessage() {
        try {
            if (message != null) {
                // The base version only builds the entity in memory: code, content and title are
                // copied from the item, and isRead is set to 0.
                IM_MessageBoxEntity entity = saveMessage();
                Intent intent = getPaddingIntent(entity, message);
                String title = getTitle(entity, message);
                CharSequence content = getContent(entity, message);

                // All subclass values are computed before anything is sent, so a failure in any of
                // them, or in the notification step, ends in the catch below and nothing is shown.
                sendBroadcast();//发送广播
                sendNotifacation(intent, title, content, message);//发送到通知栏
            }
        } catch (Exception e) {
            // Catches every Exception, including a NullPointerException from a content without a
            // message type, so a bad payload drops the notification silently.
            e.printStackTrace();
        }
    }

    protected IM_MessageBoxEntity saveMessage() {
        IM_MessageBoxEntity entity = new IM_MessageBoxEntity();
        entity.setCode(message.getCode());
        entity.setContent(message.getContent());
        entity.setTitle(message.getTitle());
        entity.setIsRead(0);
        return entity;
    }

    /**
     * Empty hook; subclasses may override it to broadcast inside the app.
     */
    protected void sendBroadcast() {
    }

    /**
     * 发送到通知栏
     */
    protected void sendNotifacation(Intent intent, String title, CharSequence content,MessageListItem message) {
        // TextUtils.isEmpty is true only for null or "", so a title of spaces is kept as it is.
        if (TextUtils.isEmpty(title)) {
            title = "个人消息";
        }
        if (TextUtils.isEmpty(content)) {
            content = "内容消息未知";
        }
        GMDMessage gMessage = JSON.parseObject(message.getContent(), GMDMessage.class);
        // The content must parse to a GMDMessage with a non-null message type, or this throws and
        // the caller's catch drops the notification; type "4" takes the broadcast one.
        if (gMessage.getMessageType().equals(TCMessageType.Logout)){
            sendBroadcastMsgNotification(title, content, intent,gMessage);
        }else {
            sendSystemMsgNotification(title, content, intent, gMessage);
        }
    }
}
