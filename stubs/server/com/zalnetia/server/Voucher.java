package com.zalnetia.server;

/**
 * A member's voucher (OrderVouchersEntity), amounts in thousandths; providersId null means any
 * shop. status: 1 usable, 2 used, 0 void.
 */
public class Voucher {

    public String vouchersUserId;
    public String memberId;
    public String providersId;
    public String vouchersName;
    public int vouchersMoney;
    public int useLimit;
    public String vouchersShowId;
    public String descript;
    /** yyyy-MM-dd, both days included. */
    public String beginTime;
    public String endTime;
    public int status;
}
