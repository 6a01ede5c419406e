/*
 * Carries one push message's title, content, time and related order id as read-only strings. It is
 * Serializable, so it can be serialized inside PushMsgListEntity.
 */
package com.zalnetia.linju.entity.mime;

import java.io.Serializable;

/**
 * 一条推送消息：标题、内容、时间和所关联的订单号
 */
public class PushMsgItemEntity implements Serializable {
    private String title;
    private String content;
    private String createTime;
    private String sourceId;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getSourceId() {
        return sourceId;
    }
}
