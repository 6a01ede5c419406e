/*
 * Parcelable goods item with text fields such as name, title, price, unit, brand, spec and
 * manufacturer, and int fields for type, sales, stock, quantity, cart count and item type.
 * writeToParcel and the Parcel constructor move all eighteen values in one fixed order that
 * differs from the declaration order, and CREATOR hands unparcelling to that constructor.
 * CategoryEntity holds a list of these, so they also travel inside a category parcel.
 */
package com.zalnetia.linju.entity.haolinju;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description:商品列表实体
 */
public class GoodsItemEntity implements Parcelable {
    private String name;
    private String goodsId;
    private String unit;
    /**
     * isCollect and this class's other flag fields are strings, not booleans, and no value of
     * theirs is interpreted in this class.
     */
    private String isCollect;
    private String title;
    /**
     * Price is a string, so no arithmetic happens here; callers must parse it and handle null.
     */
    private String price;

    private int type;
    private int sales;//销量
    private int stock;//库存
    private String imager;//图片
    private String descript;
    private String brand;//品牌名
    private String isRecommend;//是否推荐
    private String spec;//规格
    private String manu;//制造商
    private int itemType;
    private int quantity; //数量
    /**
     * cart_nums is public and also has a getter and a setter, so it can be changed either directly
     * or through setCart_nums.
     */
    public int cart_nums;

    public GoodsItemEntity() {
    }

    /**
     * Mirrors writeToParcel value by value. Ints and strings are interleaved, so reading one out
     * of turn shifts every later value and can read string data as an int.
     */
    protected GoodsItemEntity(Parcel in) {
        type = in.readInt();
        title = in.readString();
        name = in.readString();
        goodsId = in.readString();
        unit = in.readString();
        isCollect = in.readString();
        isRecommend = in.readString();
        imager = in.readString();
        sales = in.readInt();
        stock = in.readInt();
        price = in.readString();
        descript = in.readString();
        cart_nums = in.readInt();
        quantity = in.readInt();
        itemType = in.readInt();
        spec = in.readString();
        brand = in.readString();
        manu = in.readString();
    }

    /**
     * Android finds this CREATOR by name; createFromParcel delegates to the Parcel constructor,
     * and newArray only allocates an array of null slots.
     */
    public static final Creator<GoodsItemEntity> CREATOR = new Creator<GoodsItemEntity>() {
        @Override
        public GoodsItemEntity createFromParcel(Parcel in) {
            return new GoodsItemEntity(in);
        }

        @Override
        public GoodsItemEntity[] newArray(int size) {
            return new GoodsItemEntity[size];
        }
    };

    /**
     * Static accessor that returns the same CREATOR instance.
     */
    public static Creator<GoodsItemEntity> getCREATOR() {
        return CREATOR;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getBrand() {
        return brand;
    }

    public int getCart_nums() {
        return cart_nums;
    }

    public String getDescript() {
        return descript;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getImager() {
        return imager;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public String getIsRecommend() {
        return isRecommend;
    }

    public int getItemType() {
        return itemType;
    }

    public String getManu() {
        return manu;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getSales() {
        return sales;
    }

    public String getSpec() {
        return spec;
    }

    public int getStock() {
        return stock;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUnit() {
        return unit;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCart_nums(int cart_nums) {
        this.cart_nums = cart_nums;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setImager(String imager) {
        this.imager = imager;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public void setIsRecommend(String isRecommend) {
        this.isRecommend = isRecommend;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setManu(String manu) {
        this.manu = manu;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * This order is the contract with the Parcel constructor: it starts with type and title and
     * ends with spec, brand and manu. Unset ints are written as 0, and null strings are written as
     * null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(name);
        dest.writeString(goodsId);
        dest.writeString(unit);
        dest.writeString(isCollect);
        dest.writeString(isRecommend);
        dest.writeString(imager);
        dest.writeInt(sales);
        dest.writeInt(stock);
        dest.writeString(price);
        dest.writeString(descript);
        dest.writeInt(cart_nums);
        dest.writeInt(quantity);
        dest.writeInt(itemType);
        dest.writeString(spec);
        dest.writeString(brand);
        dest.writeString(manu);
    }
}
