/*
 * Carries one user voucher as a Parcelable: its amount and threshold in li, display texts,
 * validity dates and state. The only constructor reads from a Parcel, and writeToParcel writes the
 * same nine fields in the same order, so the two must always be edited together.
 */
package com.zalnetia.linju.entity.order;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户的一张抵用券，金额以厘计。status：1 可用，2 已使用，0 已失效
 */
public class OrderVouchersEntity implements Parcelable {
    private String vouchersUserId;
    private String vouchersName;
    /**
     * Example: 5000 is 5 yuan.
     */
    private int vouchersMoney;
    /** 满多少可用 */
    private int useLimit;
    private String vouchersShowId;
    private String descript;
    /** yyyy-MM-dd */
    private String beginTime;
    private String endTime;
    /**
     * Check for 1 before offering the voucher for use; 2 and 0 both mean it cannot be used.
     */
    private int status;

    /**
     * Reads ints and strings in the exact order writeToParcel writes them. Reading an int where a
     * string was written would corrupt every later field.
     */
    protected OrderVouchersEntity(Parcel in) {
        vouchersUserId = in.readString();
        vouchersName = in.readString();
        vouchersMoney = in.readInt();
        useLimit = in.readInt();
        vouchersShowId = in.readString();
        descript = in.readString();
        beginTime = in.readString();
        endTime = in.readString();
        status = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(vouchersUserId);
        dest.writeString(vouchersName);
        dest.writeInt(vouchersMoney);
        dest.writeInt(useLimit);
        dest.writeString(vouchersShowId);
        dest.writeString(descript);
        dest.writeString(beginTime);
        dest.writeString(endTime);
        dest.writeInt(status);
    }

    /**
     * No file descriptors are written, so the flag is 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds vouchers from a Parcel; newArray lets arrays of vouchers be unparcelled as well.
     */
    public static final Creator<OrderVouchersEntity> CREATOR = new Creator<OrderVouchersEntity>() {
        @Override
        public OrderVouchersEntity createFromParcel(Parcel in) {
            return new OrderVouchersEntity(in);
        }

        @Override
        public OrderVouchersEntity[] newArray(int size) {
            return new OrderVouchersEntity[size];
        }
    };

    public String getVouchersUserId() {
        return vouchersUserId;
    }

    public String getVouchersName() {
        return vouchersName;
    }

    public int getVouchersMoney() {
        return vouchersMoney;
    }

    public int getUseLimit() {
        return useLimit;
    }

    public String getVouchersShowId() {
        return vouchersShowId;
    }

    public String getDescript() {
        return descript;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getStatus() {
        return status;
    }
}
