/*
 * Carries a shop's ordering conditions, delivery days and goods between the menu page and the
 * goods detail page as a Parcelable. A Parcel has no field names, so the Parcel constructor and
 * writeToParcel must handle the same fields in the same order. categoryList is left out of both,
 * so a copy rebuilt from a Parcel has a null categoryList. CREATOR is the entry point Android uses
 * to rebuild the object from a Parcel.
 */
package com.zalnetia.linju.entity.haolinju;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalnetia.linju.entity.order.DeliveryTimeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 便利店菜单：店铺的下单条件和商品。服务器按分类返回商品（categoryList），
 * 菜单页和商品详情页之间传递的是平铺的商品列表（dataList）。
 */
public class ShopMenuGoodsEntity implements Parcelable {
    private String title;
    private String enable;
    private double minimumAmount;
    private String providersId;
    private String providersName;
    private List<DeliveryTimeEntity> reserveDays;
    private String functionIntroduce;
    private String providersImgLogo;
    private String functionBackgroundImage;
    private int recommend;
    private List<GoodsItemEntity> dataList;
    // Only in the server's answer; not parcelled.
    private List<CategoryEntity> categoryList;

    /**
     * Empty constructor for building the object from the server's answer or by hand with the
     * setters.
     */
    public ShopMenuGoodsEntity() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Swapping two reads, say the
     * first two strings, would silently put title into enable and enable into title.
     */
    protected ShopMenuGoodsEntity(Parcel in) {
        title = in.readString();
        enable = in.readString();
        minimumAmount = in.readDouble();
        providersId = in.readString();
        providersName = in.readString();
        // readList appends to an existing list, so an empty one must be made first; the class
        // loader lets each stored element be rebuilt.
        reserveDays = new ArrayList<>();
        in.readList(reserveDays, getClass().getClassLoader());
        functionIntroduce = in.readString();
        providersImgLogo = in.readString();
        functionBackgroundImage = in.readString();
        recommend = in.readInt();
        // Yields null if dataList was null when written, because writeTypedList marks a null list
        // and createTypedArrayList returns null for that mark.
        dataList = in.createTypedArrayList(GoodsItemEntity.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(enable);
        dest.writeDouble(minimumAmount);
        dest.writeString(providersId);
        dest.writeString(providersName);
        // writeList stores each element by its runtime type; DeliveryTimeEntity is Serializable,
        // so each day goes through Java serialization.
        dest.writeList(reserveDays);
        dest.writeString(functionIntroduce);
        dest.writeString(providersImgLogo);
        dest.writeString(functionBackgroundImage);
        dest.writeInt(recommend);
        // Each goods item writes itself through its own Parcelable code, which matches
        // createTypedArrayList with GoodsItemEntity.CREATOR on the reading side.
        dest.writeTypedList(dataList);
    }

    public static final Creator<ShopMenuGoodsEntity> CREATOR = new Creator<ShopMenuGoodsEntity>() {
        @Override
        public ShopMenuGoodsEntity createFromParcel(Parcel in) {
            return new ShopMenuGoodsEntity(in);
        }

        @Override
        public ShopMenuGoodsEntity[] newArray(int size) {
            return new ShopMenuGoodsEntity[size];
        }
    };

    /**
     * No file descriptors are written, so the contents flag is 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * title has a setter but no getter here, yet it is still written to and read from the Parcel.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public double getMinimumAmount() {
        return minimumAmount;
    }

    public void setMinimumAmount(double minimumAmount) {
        this.minimumAmount = minimumAmount;
    }

    public String getProvidersId() {
        return providersId;
    }

    public void setProvidersId(String providersId) {
        this.providersId = providersId;
    }

    public String getProvidersName() {
        return providersName;
    }

    public void setProvidersName(String providersName) {
        this.providersName = providersName;
    }

    public List<DeliveryTimeEntity> getReserveDays() {
        return reserveDays;
    }

    public void setReserveDays(List<DeliveryTimeEntity> reserveDays) {
        this.reserveDays = reserveDays;
    }

    public void setFunctionIntroduce(String functionIntroduce) {
        this.functionIntroduce = functionIntroduce;
    }

    public void setProvidersImgLogo(String providersImgLogo) {
        this.providersImgLogo = providersImgLogo;
    }

    public void setFunctionBackgroundImage(String functionBackgroundImage) {
        this.functionBackgroundImage = functionBackgroundImage;
    }

    public int getRecommend() {
        return recommend;
    }

    public List<GoodsItemEntity> getDataList() {
        return dataList;
    }

    public void setDataList(List<GoodsItemEntity> dataList) {
        this.dataList = dataList;
    }

    /**
     * Null on any copy built by the Parcel constructor, so read it only from the object built from
     * the server's answer.
     */
    public List<CategoryEntity> getCategoryList() {
        return categoryList;
    }
}
