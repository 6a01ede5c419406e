/*
 * Plain Serializable holder for the member data returned at login: a session and a key, the
 * member's id, number, name, phone and icon URL, three counts, a latitude and longitude, and the
 * neighbourhood's id, name and address. Each field has only a getter and a setter with no checks,
 * so any field stays null until it is set.
 */
package com.zalnetia.linju.entity.common;

import java.io.Serializable;

/**
 * Every field is a String, so instances go through Java serialization with no custom read or write
 * code.
 */
public class LoginData implements Serializable {
    /**
     * session and key are the same two values LogoutData holds, so a logout payload can be filled
     * from this object's getters.
     */
    private String session;
    /**
     * The bulletin, collection and message counts are kept as strings; a caller that needs a
     * number must parse them and handle null or non-numeric text.
     */
    private String bulletinCount;
    private String collectionCount;
    private String iconUrl;
    private String key;
    /**
     * Latitude and longitude are strings too, so no range or number format is enforced here.
     */
    private String latitude;
    private String longitude;
    private String memberId;
    private String memberName;
    private String memberNo;
    private String messageCount;
    /**
     * The neighbourhood address, id and name are stored side by side and are never checked against
     * each other.
     */
    private String neighbourhoodsAddress;
    private String neighbourhoodsId;
    private String neighbourhoodsName;
    private String phoneNumber;

    public String getBulletinCount() {
        return bulletinCount;
    }

    public String getCollectionCount() {
        return collectionCount;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getKey() {
        return key;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMemberNo() {
        return memberNo;
    }

    public String getMessageCount() {
        return messageCount;
    }

    public String getNeighbourhoodsAddress() {
        return neighbourhoodsAddress;
    }

    public String getNeighbourhoodsId() {
        return neighbourhoodsId;
    }

    public String getNeighbourhoodsName() {
        return neighbourhoodsName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getSession() {
        return session;
    }

    public void setBulletinCount(String bulletinCount) {
        this.bulletinCount = bulletinCount;
    }

    public void setCollectionCount(String collectionCount) {
        this.collectionCount = collectionCount;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }

    public void setMessageCount(String messageCount) {
        this.messageCount = messageCount;
    }

    public void setNeighbourhoodsAddress(String neighbourhoodsAddress) {
        this.neighbourhoodsAddress = neighbourhoodsAddress;
    }

    public void setNeighbourhoodsId(String neighbourhoodsId) {
        this.neighbourhoodsId = neighbourhoodsId;
    }

    public void setNeighbourhoodsName(String neighbourhoodsName) {
        this.neighbourhoodsName = neighbourhoodsName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setSession(String session) {
        this.session = session;
    }
}
