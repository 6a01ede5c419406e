/*
 * Member profile model that extends BaseEntity and implements Parcelable, so it can be put into an
 * Android Bundle or Intent. writeToParcel writes thirteen strings in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. Besides the accessors,
 * hasDetail tells whether memberNo is filled in, and roleType maps memberCategory onto a RoleType
 * constant.
 */
package com.zalnetia.linju.entity.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalnetia.core.entity.base.BaseEntity;
import com.zalnetia.core.util.StringUtils;

public class UserInfoEntity extends BaseEntity implements Parcelable {
    private String memberId;
    private String memberSex;
    private String memberName;
    private String memberNo;
    private String iconUrl;
    private String middleIconUrl;
    private String smallIconUrl;
    /**
     * memberCategory is only compared with the string "1" in roleType; any other value, including
     * null, counts as an owner.
     */
    private String memberCategory;
    private String neighbourhoodsId;
    private String collectionCount;
    private String memberAge;
    private String bulletinCount;
    private String veryGoodCount;
    private String memberTags;
    private String memberVocation;
    private String memberDescribe;
    private String messageCount;

    /**
     * Used to build an empty instance that setters then fill; unparcelling goes through the
     * protected constructor instead.
     */
    public UserInfoEntity() {
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them. Parcel strings carry no names,
     * so swapping two lines on either side silently puts values into the wrong fields. A null that
     * was written comes back as null.
     */
    protected UserInfoEntity(Parcel in) {
        memberId = in.readString();
        memberSex = in.readString();
        memberName = in.readString();
        memberNo = in.readString();
        iconUrl = in.readString();
        middleIconUrl = in.readString();
        smallIconUrl = in.readString();
        memberCategory = in.readString();
        bulletinCount = in.readString();
        memberTags = in.readString();
        memberVocation = in.readString();
        memberDescribe = in.readString();
        messageCount = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name when unparcelling; createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an array of null slots.
     */
    public static final Creator<UserInfoEntity> CREATOR = new Creator<UserInfoEntity>() {
        @Override
        public UserInfoEntity createFromParcel(Parcel in) {
            return new UserInfoEntity(in);
        }

        @Override
        public UserInfoEntity[] newArray(int size) {
            return new UserInfoEntity[size];
        }
    };

    public String getBulletinCount() {
        return bulletinCount;
    }

    public String getCollectionCount() {
        return collectionCount;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getMemberAge() {
        return memberAge;
    }

    public String getMemberCategory() {
        return memberCategory;
    }

    public String getMemberDescribe() {
        return memberDescribe;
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

    public String getMemberSex() {
        return memberSex;
    }

    public String getMemberTags() {
        return memberTags;
    }

    public String getMemberVocation() {
        return memberVocation;
    }

    public String getMessageCount() {
        return messageCount;
    }

    public String getMiddleIconUrl() {
        return middleIconUrl;
    }

    public String getNeighbourhoodsId() {
        return neighbourhoodsId;
    }

    public String getSmallIconUrl() {
        return smallIconUrl;
    }

    public String getVeryGoodCount() {
        return veryGoodCount;
    }

    /**
     * Uses memberNo as the marker that a full profile is present; returns true only when
     * StringUtils.isNotEmpty accepts it.
     */
    public boolean hasDetail() {
        return StringUtils.isNotEmpty(memberNo);
    }

    /**
     * The literal is on the left, so a null memberCategory gives TYPE_OWNER instead of throwing.
     * For example, "1" gives TYPE_TALENT (2), while "0" or null gives TYPE_OWNER (3);
     * TYPE_SERVICE_STATION is never returned here.
     */
    public int roleType() {
        return "1".equals(memberCategory) ? RoleType.TYPE_TALENT : RoleType.TYPE_OWNER;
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

    public void setMemberAge(String memberAge) {
        this.memberAge = memberAge;
    }

    public void setMemberCategory(String memberCategory) {
        this.memberCategory = memberCategory;
    }

    public void setMemberDescribe(String memberDescribe) {
        this.memberDescribe = memberDescribe;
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

    public void setMemberSex(String memberSex) {
        this.memberSex = memberSex;
    }

    public void setMemberTags(String memberTags) {
        this.memberTags = memberTags;
    }

    public void setMemberVocation(String memberVocation) {
        this.memberVocation = memberVocation;
    }

    public void setMessageCount(String messageCount) {
        this.messageCount = messageCount;
    }

    public void setMiddleIconUrl(String middleIconUrl) {
        this.middleIconUrl = middleIconUrl;
    }

    public void setNeighbourhoodsId(String neighbourhoodsId) {
        this.neighbourhoodsId = neighbourhoodsId;
    }

    public void setSmallIconUrl(String smallIconUrl) {
        this.smallIconUrl = smallIconUrl;
    }

    public void setVeryGoodCount(String veryGoodCount) {
        this.veryGoodCount = veryGoodCount;
    }

    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the thirteen strings in the order the Parcel constructor reads them; a new parcelled
     * field has to go into both methods at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(memberId);
        dest.writeString(memberSex);
        dest.writeString(memberName);
        dest.writeString(memberNo);
        dest.writeString(iconUrl);
        dest.writeString(middleIconUrl);
        dest.writeString(smallIconUrl);
        dest.writeString(memberCategory);
        dest.writeString(bulletinCount);
        dest.writeString(memberTags);
        dest.writeString(memberVocation);
        dest.writeString(memberDescribe);
        dest.writeString(messageCount);
    }
}
