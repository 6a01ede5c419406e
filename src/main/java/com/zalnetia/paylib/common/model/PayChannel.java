/*
 * Serializable payment channel record holding merchant credentials and channel settings. Only
 * code, merchantId, name and privateKey have accessors. PaymentTask reads privateKey and
 * merchantId and passes them to PayOrderParams to sign an order.
 */
package com.zalnetia.paylib.common.model;

import java.io.Serializable;

public class PayChannel implements Serializable {
    private int id;
    private String merchantId;
    /**
     * PayOrderParams.buildSignedOrder passes this key to SignUtil.sign.
     */
    private String privateKey;
    private String code;
    private double rate;
    /**
     * id, rate, createTime, state, returnUrl, type and notifyUrl have no accessors here and appear
     * only in toString.
     */
    private long createTime;
    private int state;
    private String returnUrl;
    private String name;
    private int type;
    private String notifyUrl;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    /**
     * Lists every field, quoting the strings and leaving the numbers bare.
     */
    @Override
    public String toString() {
        return "PayChannel{" +
                "code : '" + code + '\'' +
                ", id : " + id +
                ", name : '" + name + '\'' +
                ", merchantId : '" + merchantId + '\'' +
                ", privateKey : '" + privateKey + '\'' +
                ", rate : " + rate +
                ", returnUrl : '" + returnUrl + '\'' +
                ", notifyUrl : '" + notifyUrl + '\'' +
                ", state : " + state +
                ", createTime : " + createTime +
                ", type : " + type +
                '}';
    }
}
