package com.zalnetia.core.request;

import java.io.Serializable;

/**
 * Holds one server envelope; subclasses choose the class that data is mapped into via
 * getTargetDataClass.
 */
public abstract class ApiResponse implements Serializable {
    private Object target;
    private String resultCode;
    private String encryptType;
    private String act;
    private String msg;
    private String data;
    private boolean fromCache;

    /**
     * Called during parsing to map the data string; it must return a class that JsonUtils can map
     * data into.
     */
    public abstract Class getTargetDataClass();

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * @return the target
     */
    public Object getTarget() {
        return target;
    }

    /**
     * @param target the target to set
     */
    public void setTarget(Object target) {
        this.target = target;
    }

    /**
     * Only the exact string "0" counts as success, and a missing resultCode counts as failure.
     */
    public boolean isSuccess() {
        return "0".equals(resultCode);
    }

    /**
     * @return the act
     */
    public String getAct() {
        return act;
    }

    /**
     * @param act the act to set
     */
    public void setAct(String act) {
        this.act = act;
    }

    /**
     * @return the resultCode
     */
    public String getResultCode() {
        return resultCode;
    }

    /**
     * @param resultCode the resultCode to set
     */
    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * @return the encryptType
     */
    public String getEncryptType() {
        return encryptType;
    }

    /**
     * @param encryptType the encryptType to set
     */
    public void setEncryptType(String encryptType) {
        this.encryptType = encryptType;
    }


    /**
     * @return the data
     */
    public String getData() {
        return data;
    }

    /**
     * @param data the data to set
     */
    public void setData(String data) {
        this.data = data;
    }

    /**
     * Returns the same server msg as getMsg; it is what deliverResult reports on failure.
     */
    public String getErrorMsg() {
        return msg;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }
}
