/*
 * Serializable wrapper holding one Vouchers value with a getter and a setter; the value stays null
 * until it is set.
 */
package com.zalnetia.linju.entity.haolinju;

import java.io.Serializable;

public class BenefitsEntity implements Serializable {
    private Vouchers vouchers;

    public Vouchers getVouchers() {
        return vouchers;
    }

    public void setVouchers(Vouchers vouchers) {
        this.vouchers = vouchers;
    }
}
