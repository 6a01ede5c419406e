/*
 * Parcelable category holding a name, an int id and a list of GoodsItemEntity. writeToParcel
 * writes the name, the id and then the list, and the Parcel constructor reads them back in that
 * order, rebuilding each goods item through its own CREATOR.
 */
package com.zalnetia.linju.entity.haolinju;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:大分类实体
 */
public class CategoryEntity implements Parcelable {
    private String categoryName;
    private int categoryId;

    /**
     * Can be null when the object is built through the no-arg constructor; after a parcel round
     * trip it is never null, because a null list is written as a count of -1 and readList then
     * adds nothing to the fresh list.
     */
    private List<GoodsItemEntity> goodsList;

    public CategoryEntity() {
    }

    protected CategoryEntity(Parcel in) {
        categoryName = in.readString();
        categoryId = in.readInt();
        goodsList = new ArrayList<>();
        // readList appends into the new list. This class's loader is passed so that the
        // GoodsItemEntity elements, which writeList recorded with their class names, can be found
        // and rebuilt.
        in.readList(goodsList, getClass().getClassLoader());
    }

    public static final Creator<CategoryEntity> CREATOR = new Creator<CategoryEntity>() {
        @Override
        public CategoryEntity createFromParcel(Parcel in) {
            return new CategoryEntity(in);
        }

        @Override
        public CategoryEntity[] newArray(int size) {
            return new CategoryEntity[size];
        }
    };

    /**
     * Static accessor that returns the same CREATOR instance.
     */
    public static Creator<CategoryEntity> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public List<GoodsItemEntity> getGoodsList() {
        return goodsList;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setGoodsList(List<GoodsItemEntity> goodsList) {
        this.goodsList = goodsList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryName);
        dest.writeInt(categoryId);
        dest.writeList(goodsList);
    }
}
