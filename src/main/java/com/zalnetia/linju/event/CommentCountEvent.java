package com.zalnetia.linju.event;

import com.zalnetia.core.entity.event.EventMessage;

/**
 * A bulletin's comment count, posted by the detail screen so the list row shows it.
 */
public class CommentCountEvent extends EventMessage {

    private int commentsNumber;
    /**
     * Tells receivers which bulletin's row the count belongs to.
     */
    private int bulletinId;

    /**
     * Both values are fixed here and have no setters.
     */
    public CommentCountEvent(int commentsNumber, int bulletinId) {
        this.commentsNumber = commentsNumber;
        this.bulletinId = bulletinId;
    }

    public int getCommentsNumber() {
        return commentsNumber;
    }

    public int getBulletinId() {
        return bulletinId;
    }
}
