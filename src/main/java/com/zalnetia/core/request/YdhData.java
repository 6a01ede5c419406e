/*
 * Gson model of the upload answer envelope. UploadTask reads only resultCode from it, and toString
 * prints every field for logging.
 */
package com.zalnetia.core.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * @ClassName: YdhData
 */

public class YdhData {
    @Expose
    private int resultCode;
    @Expose
    private int encryptCode;
    @Expose
    private String act;
    @Expose
    private String msg;
    @Expose
    @SerializedName("dat__")
    private String data;

    public int getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        return "YDHData [resultCode=" + resultCode + ", encryptCode="
                + encryptCode + ", act=" + act + ", msg=" + msg + ", data="
                + data + "]";
    }
}
