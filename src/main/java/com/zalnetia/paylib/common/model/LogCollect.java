/*
 * Serializable log record of device, network and order details. Each field is filled through its
 * own setter, and no getters are defined, so toString is the only way shown here to read the
 * values back. Unset strings print as 'null', and operationTime prints as 0 until it is set.
 */
package com.zalnetia.paylib.common.model;

import java.io.Serializable;

public class LogCollect implements Serializable {
    /**
     * OS, plugin, network and device fields. Each one stays null until its setter is called.
     */
    private String osType;
    private String osVersion;
    private String pluginVersion;
    private String network;
    private String ip;
    private String brand;
    private String model;

    /**
     * apiDomain and payType are set independently of the device fields. No setter checks or
     * changes the value it receives.
     */
    private String apiDomain;
    private String payType;

    /**
     * This is the only numeric field, so it is the only one printed without quotes.
     */
    private long operationTime;
    private String orderDetail;
    private String orderDetailLocal;

    public void setOperationTime(long operationTime) {
        this.operationTime = operationTime;
    }

    public void setApiDomain(String apiDomain) {
        this.apiDomain = apiDomain;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setOrderDetail(String orderDetail) {
        this.orderDetail = orderDetail;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPluginVersion(String pluginVersion) {
        this.pluginVersion = pluginVersion;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public void setOrderDetailLocal(String orderDetailLocal) {
        this.orderDetailLocal = orderDetailLocal;
    }

    /**
     * Prints apiDomain first, and otherwise follows the declaration order. Each string is wrapped
     * in single quotes, so a null value shows as 'null'.
     */
    @Override
    public String toString() {
        return "LogCollect{" +
                "apiDomain : '" + apiDomain + '\'' +
                ", osType : '" + osType + '\'' +
                ", osVersion : '" + osVersion + '\'' +
                ", pluginVersion : '" + pluginVersion + '\'' +
                ", network : '" + network + '\'' +
                ", ip : '" + ip + '\'' +
                ", brand : '" + brand + '\'' +
                ", model : '" + model + '\'' +
                ", payType : '" + payType + '\'' +
                ", operationTime : " + operationTime +
                ", orderDetail : '" + orderDetail + '\'' +
                ", orderDetailLocal : '" + orderDetailLocal + '\'' +
                '}';
    }
}
