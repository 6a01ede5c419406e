package com.zalnetia.linju.receiver;

/**
 * A message-box record made from a push message: its code, title, content (the payload JSON)
 * and whether it was read (0 unread).
 */
public class IM_MessageBoxEntity {
    /**
     * Only content can be read back; the other fields are only set.
     */
    private String code;
    private String title;
    private String content;
    /**
     * 0 means unread, and the field stays 0 until setIsRead.
     */
    private int isRead;

    public void setCode(String code) {
        this.code = code;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
