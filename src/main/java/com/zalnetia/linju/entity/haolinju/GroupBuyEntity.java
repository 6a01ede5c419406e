/*
 * Parcelable model for a group-buy activity: ids, category, begin and end times, name, minimum
 * group size, per-person limit, unit, three prices, introduction, status, sold and lacking counts,
 * result, system time, a participation flag, a list of main image strings and a list of
 * GroupBuyRelevantImg. All scalar values except time are strings, so comparing prices, counts or
 * times needs parsing by the caller. writeToParcel writes twenty strings first and the two lists
 * last, and the Parcel constructor, reached through CREATOR, reads them in the same order.
 */
package com.zalnetia.linju.entity.haolinju;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GroupBuyEntity implements Parcelable {

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * mainImg holds plain strings, so writeList stores each one as a string value, and readList
     * rebuilds them without needing a custom class.
     */
    private List<String> mainImg;
    private String providersGroupActivitiesId;//活动ID
    private String providersId;//供应商id
    private String category;//商品分类ID
    private String beginDateTime;//活动开始时间
    private String endDateTime;//结束时间
    private String activitiesName;//活动名称
    /**
     * Like the other numeric values here, the minimum group size is a string, and this class does
     * no arithmetic with it or with lackNumber and soldNumber.
     */
    private String minimumNumber;//最少成团数
    private String eachNumber;//每人限购
    private String unit;//单位
    private String alonePurchasePrice;//单独购买价
    private String groupPurchasePrice;//拼团价
    private String marketPrice;//市场价
    private String activitiesIntroduce;//拼团介绍
    /**
     * 活动状态
     */
    private String status;
    /**
     * createTime, like the begin, end and system times, is a string with no format enforced here.
     */
    private String createTime;
    /**
     * 已售数量
     */
    private String soldNumber;
    /**
     * 结果
     */
    private String result;
    /**
     * 还差几人可以成团
     */
    private String lackNumber;
    /**
     * 系统当前时间
     */
    private String systemTime;
    /**
     * isParticipate is a string flag that is parcelled with the others; no value of it is
     * interpreted in this class.
     */
    private String isParticipate;

    /**
     * time is a long that changes only through setTime; nothing in this class derives it from the
     * string times.
     */
    private long time;
    /**
     * Rebuilt by readList with this class's loader, which must be able to resolve whatever type
     * writeList recorded for each element.
     */
    private List<GroupBuyRelevantImg> relevantImages;

    /**
     * Reads the twenty strings in write order, then creates each list fresh and lets readList fill
     * it, so a null list that was written comes back as an empty list rather than null.
     */
    protected GroupBuyEntity(Parcel in) {
        providersGroupActivitiesId = in.readString();
        providersId = in.readString();
        category = in.readString();
        beginDateTime = in.readString();
        endDateTime = in.readString();
        activitiesName = in.readString();
        minimumNumber = in.readString();
        eachNumber = in.readString();
        unit = in.readString();
        alonePurchasePrice = in.readString();
        groupPurchasePrice = in.readString();
        marketPrice = in.readString();
        activitiesIntroduce = in.readString();
        status = in.readString();
        createTime = in.readString();
        soldNumber = in.readString();
        result = in.readString();
        lackNumber = in.readString();
        systemTime = in.readString();
        isParticipate = in.readString();
        mainImg = new ArrayList<>();
        in.readList(mainImg, getClass().getClassLoader());
        relevantImages = new ArrayList<>();
        in.readList(relevantImages, getClass().getClassLoader());
    }

    /**
     * Android finds this CREATOR by name; createFromParcel calls the protected Parcel constructor,
     * and newArray only allocates an array of null slots.
     */
    public static final Creator<GroupBuyEntity> CREATOR = new Creator<GroupBuyEntity>() {
        @Override
        public GroupBuyEntity createFromParcel(Parcel in) {
            return new GroupBuyEntity(in);
        }

        @Override
        public GroupBuyEntity[] newArray(int size) {
            return new GroupBuyEntity[size];
        }
    };

    public String getActivitiesIntroduce() {
        return activitiesIntroduce;
    }

    public String getActivitiesName() {
        return activitiesName;
    }

    public String getAlonePurchasePrice() {
        return alonePurchasePrice;
    }

    public String getBeginDateTime() {
        return beginDateTime;
    }

    public String getCategory() {
        return category;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEachNumber() {
        return eachNumber;
    }

    public String getEndDateTime() {
        return endDateTime;
    }

    public String getGroupPurchasePrice() {
        return groupPurchasePrice;
    }

    public String getIsParticipate() {
        return isParticipate;
    }

    public String getLackNumber() {
        return lackNumber;
    }

    public List<String> getMainImg() {
        return mainImg;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public String getMinimumNumber() {
        return minimumNumber;
    }

    public String getProvidersGroupActivitiesId() {
        return providersGroupActivitiesId;
    }

    public String getProvidersId() {
        return providersId;
    }

    public List<GroupBuyRelevantImg> getRelevantImages() {
        return relevantImages;
    }

    public String getResult() {
        return result;
    }

    public String getSoldNumber() {
        return soldNumber;
    }

    public String getStatus() {
        return status;
    }

    public String getSystemTime() {
        return systemTime;
    }

    public long getTime() {
        return time;
    }

    public String getUnit() {
        return unit;
    }

    public void setActivitiesIntroduce(String activitiesIntroduce) {
        this.activitiesIntroduce = activitiesIntroduce;
    }

    public void setActivitiesName(String activitiesName) {
        this.activitiesName = activitiesName;
    }

    public void setAlonePurchasePrice(String alonePurchasePrice) {
        this.alonePurchasePrice = alonePurchasePrice;
    }

    public void setBeginDateTime(String beginDateTime) {
        this.beginDateTime = beginDateTime;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEachNumber(String eachNumber) {
        this.eachNumber = eachNumber;
    }

    public void setEndDateTime(String endDateTime) {
        this.endDateTime = endDateTime;
    }

    public void setGroupPurchasePrice(String groupPurchasePrice) {
        this.groupPurchasePrice = groupPurchasePrice;
    }

    public void setIsParticipate(String isParticipate) {
        this.isParticipate = isParticipate;
    }

    public void setLackNumber(String lackNumber) {
        this.lackNumber = lackNumber;
    }

    public void setMainImg(List<String> mainImg) {
        this.mainImg = mainImg;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public void setMinimumNumber(String minimumNumber) {
        this.minimumNumber = minimumNumber;
    }

    public void setProvidersGroupActivitiesId(String providersGroupActivitiesId) {
        this.providersGroupActivitiesId = providersGroupActivitiesId;
    }

    public void setProvidersId(String providersId) {
        this.providersId = providersId;
    }

    public void setRelevantImages(List<GroupBuyRelevantImg> relevantImages) {
        this.relevantImages = relevantImages;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSoldNumber(String soldNumber) {
        this.soldNumber = soldNumber;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSystemTime(String systemTime) {
        this.systemTime = systemTime;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Any parcelled field must be written and read at the same position in both methods. A string
     * inserted before the lists on one side only would make readList read string data as list
     * content.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(providersGroupActivitiesId);
        dest.writeString(providersId);
        dest.writeString(category);
        dest.writeString(beginDateTime);
        dest.writeString(endDateTime);
        dest.writeString(activitiesName);
        dest.writeString(minimumNumber);
        dest.writeString(eachNumber);
        dest.writeString(unit);
        dest.writeString(alonePurchasePrice);
        dest.writeString(groupPurchasePrice);
        dest.writeString(marketPrice);
        dest.writeString(activitiesIntroduce);
        dest.writeString(status);
        dest.writeString(createTime);
        dest.writeString(soldNumber);
        dest.writeString(result);
        dest.writeString(lackNumber);
        dest.writeString(systemTime);
        dest.writeString(isParticipate);
        dest.writeList(mainImg);
        dest.writeList(relevantImages);
    }
}
