package com.zalnetia.core.util.common;

import com.google.gson.Gson;

/**
 * JSON mapping with Gson (numbers in a Map come back as Double).
 */
public class JsonUtils {

    private static final Gson gson = new Gson();

    /**
     * Untyped: callers cast the result to type themselves.
     */
    public static Object fromJson(String json, Class type) {
        return gson.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
