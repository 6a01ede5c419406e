/*
 * Payment outcome handed to PayCallback.onResult. AlipayPayer builds it from a result label, an
 * error code, an error message and detail text.
 */
package com.zalnetia.paylib.common.model;

import com.zalnetia.paylib.common.callback.PayResult;

public class PayClientResult implements PayResult {

    private String result;
    private String id;
    /**
     * AlipayPayer sets 0 for success, -1 for cancel and -12 for both unconfirmed and failed
     * payments. For -12, result and errMsg tell the two cases apart.
     */
    private Integer errCode;
    private String errMsg;
    private String detailInfo;

    public PayClientResult(String result, Integer errCode, String errMsg, String detailInfo) {
        this.result = result;
        // The constructor always sets id to null, and it is read only by toString.
        this.id = null;
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.detailInfo = detailInfo;
    }

    public String getResult() {
        return result;
    }

    public String getDetailInfo() {
        return detailInfo;
    }

    @Override
    public String toString() {
        return "PayClientResult{" +
                "detailInfo='" + detailInfo + '\'' +
                ", result='" + result + '\'' +
                ", errCode=" + errCode +
                ", errMsg='" + errMsg + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
