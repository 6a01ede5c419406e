/*
 * Holds one bulletin row: who posted it, its text, category label and colour, its time, its
 * pictures, and counters for comments, likes and collections. Each counter has a separate flag for
 * the current user, and nothing here ties a flag to its counter. Code that changes one must
 * therefore change the other.
 */
package com.zalnetia.linju.entity.linli;

import java.util.List;

/**
 * One neighbours' bulletin; isVeryGood / isCollection are 1 when the user liked / collected it.
 */
public class NeighboursItemEntity {
    private int bulletinId;
    private String memberId;
    private String memberName;
    private String iconUrl;
    private String middleIconUrl;
    private int memberSex;
    private int memberCategory;
    private String bulletinContent;
    private String categoryName;
    private String categoryColor;
    private String createTime;
    /**
     * Stays null until it is set or filled, so check it before iterating.
     */
    private List<NeighboursBulletinImagersList> bulletinImagersList;
    /**
     * RequestBulletinDetails carries the same counters and flags under the same names, so this row
     * can be refreshed from it by copying field for field.
     */
    private int commentsNumber;
    /**
     * Keep in step with isVeryGood: liking sets isVeryGood to 1 and raises this count, for example
     * from 4 to 5, and unliking reverses both.
     */
    private int veryGoodNumber;
    private int isVeryGood;
    /**
     * Pairs with isCollection in the same way: collecting sets the flag to 1 and adds one, so 2
     * becomes 3.
     */
    private int collectionsNumber;
    private int isCollection;

    public int getBulletinId() {
        return bulletinId;
    }

    public void setBulletinId(int bulletinId) {
        this.bulletinId = bulletinId;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getMiddleIconUrl() {
        return middleIconUrl;
    }

    public int getMemberSex() {
        return memberSex;
    }

    public int getMemberCategory() {
        return memberCategory;
    }

    public String getBulletinContent() {
        return bulletinContent;
    }

    public void setBulletinContent(String bulletinContent) {
        this.bulletinContent = bulletinContent;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryColor() {
        return categoryColor;
    }

    public void setCategoryColor(String categoryColor) {
        this.categoryColor = categoryColor;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List<NeighboursBulletinImagersList> getBulletinImagersList() {
        return bulletinImagersList;
    }

    public void setBulletinImagersList(List<NeighboursBulletinImagersList> bulletinImagersList) {
        this.bulletinImagersList = bulletinImagersList;
    }

    public int getCommentsNumber() {
        return commentsNumber;
    }

    public void setCommentsNumber(int commentsNumber) {
        this.commentsNumber = commentsNumber;
    }

    public int getVeryGoodNumber() {
        return veryGoodNumber;
    }

    public void setVeryGoodNumber(int veryGoodNumber) {
        this.veryGoodNumber = veryGoodNumber;
    }

    public int getIsVeryGood() {
        return isVeryGood;
    }

    /**
     * Use 1 for liked; 0, the default when the field is never set, reads as not liked.
     */
    public void setIsVeryGood(int isVeryGood) {
        this.isVeryGood = isVeryGood;
    }

    public int getCollectionsNumber() {
        return collectionsNumber;
    }

    public void setCollectionsNumber(int collectionsNumber) {
        this.collectionsNumber = collectionsNumber;
    }

    public int getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }
}
