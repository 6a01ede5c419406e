package com.zalnetia.linju.entity.haolinju;

import com.zalnetia.linju.entity.order.OrderVouchersEntity;

import java.util.List;

/**
 * 我的抵用券列表的应答
 */
public class MyVouchersResponse {

    /**
     * Only the data part is modelled; its vouchers are Parcelable, so they can be passed to
     * another screen.
     */
    public static class MyVouchersData {
        private List<OrderVouchersEntity> vouchersList;

        public List<OrderVouchersEntity> getVouchersList() {
            return vouchersList;
        }
    }
}
