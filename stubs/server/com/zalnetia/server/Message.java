package com.zalnetia.server;

/**
 * A member's message-box entry (PushMsgItemEntity): messageType "0" system, "1" a delivery order,
 * "2" a group order; sourceId is the order's id; read once listed.
 */
public class Message {

    public String memberId;
    public String messageType;
    public String title;
    public String content;
    public String sourceId;
    public String createTime;
    public boolean read;
}
