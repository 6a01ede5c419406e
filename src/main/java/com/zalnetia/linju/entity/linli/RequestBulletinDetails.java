/*
 * Holds one detail answer: a page of comments plus fresh counts and the user's like and collect
 * flags for the same bulletin.
 */
package com.zalnetia.linju.entity.linli;

import java.util.List;

/**
 * Answer of requestBulletinDetails: the bulletin's counts and one page of its comments.
 */
public class RequestBulletinDetails {
    /**
     * Holds one page only, while commentsNumber is the bulletin's total, so the list can be
     * shorter than that count.
     */
    private List<Comment> commentsLists;
    private int commentsNumber;
    private int veryGoodNumber;
    /**
     * 1 when the current user liked the bulletin, the same convention NeighboursItemEntity uses;
     * isCollection follows it for collecting.
     */
    private int isVeryGood;
    private int isCollection;
    private int collectionsNumber;

    public List<Comment> getCommentsLists() {
        return commentsLists;
    }

    public int getCommentsNumber() {
        return commentsNumber;
    }

    public int getVeryGoodNumber() {
        return veryGoodNumber;
    }

    public int getIsVeryGood() {
        return isVeryGood;
    }

    public int getIsCollection() {
        return isCollection;
    }

    public int getCollectionsNumber() {
        return collectionsNumber;
    }

    /**
     * One comment of a bulletin.
     */
    public static class Comment {
        /**
         * A comment's author name, icon, text and time, all held as strings exactly as sent.
         */
        private String memberName;
        private String iconUrl;
        private String commentsContent;
        private String createTime;

        public String getMemberName() {
            return memberName;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getCommentsContent() {
            return commentsContent;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
