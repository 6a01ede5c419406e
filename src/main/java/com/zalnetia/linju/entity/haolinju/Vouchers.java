/*
 * Holds the list of received vouchers with Object as its element type, so each item must be cast
 * by the caller.
 */
package com.zalnetia.linju.entity.haolinju;

import java.io.Serializable;
import java.util.List;

/**
 * 领取到的代金券列表
 */
public class Vouchers implements Serializable {
    private List<Object> vouchersList;

    public List<Object> getVouchersList() {
        return vouchersList;
    }
}
