package com.zalnetia.server;

import java.util.List;
import java.util.Map;

/**
 * One request as an act sees it.
 */
public class Call {

    public final String act;
    /** The caller's session; null when none or unknown (only public acts get that). */
    public final Session session;
    /** The request's data, decrypted. */
    public final Map<String, String> data;
    /** The data as it came, encrypted or not. */
    public final String rawData;
    public final boolean encrypted;
    /** The uploaded files of a multipart request. */
    public final List<Upload> files;

    public Call(String act, Session session, Map<String, String> data, String rawData,
                boolean encrypted, List<Upload> files) {
        this.act = act;
        this.session = session;
        this.data = data;
        this.rawData = rawData;
        this.encrypted = encrypted;
        this.files = files;
    }

    public String get(String key) {
        return data.get(key);
    }

    /** The value, or the error a server answers for a missing parameter. */
    public String require(String key) throws ActError {
        String value = data.get(key);
        if (value == null || value.trim().length() == 0)
            throw new ActError("缺少参数：" + key);
        return value;
    }

    /** One file part of a multipart request. */
    public static class Upload {
        public final String fileName;
        public final byte[] bytes;

        public Upload(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }
}
