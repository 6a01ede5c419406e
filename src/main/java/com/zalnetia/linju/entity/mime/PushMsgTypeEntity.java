/*
 * Holds, as read-only text, the newest message of each of the system, order and group-buy kinds,
 * with one field per kind.
 */
package com.zalnetia.linju.entity.mime;

import java.io.Serializable;

/**
 * 系统、订单和拼团三类消息各自最新的一条
 */
public class PushMsgTypeEntity implements Serializable {
    private String systemLatestNews;
    private String menuLatestNews;
    private String groupOrderLatestNews;

    public String getSystemLatestNews() {
        return systemLatestNews;
    }

    public String getMenuLatestNews() {
        return menuLatestNews;
    }

    public String getGroupOrderLatestNews() {
        return groupOrderLatestNews;
    }
}
