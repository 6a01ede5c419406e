package com.zalnetia.server;

/**
 * A member: the UserInfoEntity fields, the phone the member logs in with and the push client id.
 */
public class Member {

    public String memberId;
    public String phoneNumber;
    public String memberSex;
    public String memberName;
    public String memberNo;
    public String iconUrl;
    public String middleIconUrl;
    public String smallIconUrl;
    public String memberCategory;
    public String neighbourhoodsId;
    public String memberAge;
    public String memberTags;
    public String memberVocation;
    public String memberDescribe;
    /** Reported by requestSetClientId; never answered to the app. */
    public transient String clientId;
}
