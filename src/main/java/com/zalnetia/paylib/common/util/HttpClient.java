/*
 * Shares one OkHttpClient and one Gson across all pay calls. get and post run the request on the
 * calling thread, return the Response, and throw IOException when the call fails.
 */
package com.zalnetia.paylib.common.util;

import com.google.gson.Gson;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Blocking calls to the pay gateway.
 */
public class HttpClient {

    private static final OkHttpClient client = new OkHttpClient();
    private static final Gson gson = new Gson();

    public static Response get(String url) throws IOException {
        return client.newCall(new Request.Builder().url(url).build()).execute();
    }

    public static Response post(String url, String text) throws IOException {
        return client.newCall(new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), text)).build()).execute();
    }

    public static Gson getGson() {
        return gson;
    }
}
