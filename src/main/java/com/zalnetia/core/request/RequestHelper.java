/*
 * Sends JSON API requests through the shared Volley queue and reports each result to a
 * ResponseCallback. The caller's body map is wrapped in an envelope that holds the session id, and
 * its data is encrypted in mode 1; in mode 2 the plain envelope is signed into the URL instead.
 * Fixed client fields and a device id are added as extra parameters. The session id and key come
 * from the SessionManager singleton. addPhoneUuid fills the AppConfig.uuid and
 * AppConfig.uuidSuffix static fields the first time they are needed.
 */
package com.zalnetia.core.request;

import android.text.TextUtils;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.zalnetia.core.base.app.AppConfig;
import com.zalnetia.core.base.app.AppContext;
import com.zalnetia.core.http.BaseRequest;
import com.zalnetia.core.http.manager.RequestManager;
import com.zalnetia.core.util.ErrorMessages;
import com.zalnetia.core.util.LogUtils;
import com.zalnetia.core.util.StringUtils;
import com.zalnetia.core.util.SwitchUtil;
import com.zalnetia.core.util.crypto.CryptoUtils;
import com.zalnetia.core.util.crypto.SignUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * @ClassName: RequestHelper
 */

public class RequestHelper {

    /**
     * With no session key stored, the text is returned unchanged.
     */
    public static String encrypt(String data) {
        String sessionKey = SessionManager.getInstance().getSessionKey();
        if (sessionKey != null) {
            data = CryptoUtils.encrypt(sessionKey, data);
        }
        return data;
    }

    /**
     * Produces {"session":…,"data":"<map as JSON text>","encryptType":0}. For example, the map
     * {a:"1"} gives data "{\"a\":\"1\"}", which is a string inside the envelope. The session is
     * left out when the URL starts with an excluded prefix or the id is empty. If a JSONException
     * occurs, the partly built envelope is still returned.
     */
    private static String buildParams(String url, Map<String, String> data,
                                      int encryptType) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject dataObject = new JSONObject();
            if (data != null) {
                // A null map gives data "{}".
                for (String param : data.keySet()) {
                    dataObject.put(param, data.get(param));
                }
            }
            String content = dataObject.toString();
            // 1: 加密
            if (encryptType == 1) {
                content = RequestHelper.encrypt(content);
            }
            String session = SessionManager.getInstance().getSessionIdFor(url);
            if (StringUtils.isNotEmpty(session))
                jsonObject.put("session", session);
            jsonObject.put("data", content);
            jsonObject.put("encryptType", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.logTagged("http", "请求参数：" + jsonObject.toString());
        return jsonObject.toString();
    }

    /**
     * Builds uuid + "_" + suffix. For example, "abc" and "x1" give "abc_x1". Each part is computed
     * once and then kept in AppConfig.
     */
    private static void addPhoneUuid(BaseRequest request) {
        StringBuilder phoneuuid = new StringBuilder();
        if (!TextUtils.isEmpty(AppConfig.uuid)) {
            phoneuuid.append(AppConfig.uuid);
        } else {
            AppConfig.uuid = SwitchUtil.getDeviceUuid(AppContext.context);
            phoneuuid.append(AppConfig.uuid);
        }
        phoneuuid.append("_");
        if (!TextUtils.isEmpty(AppConfig.uuidSuffix)) {
            phoneuuid.append(AppConfig.uuidSuffix);
        } else {
            AppConfig.uuidSuffix = AppConfig.generateSuffix(AppContext.context);
            phoneuuid.append(AppConfig.uuidSuffix);
        }
        // The parameter is left out only when both parts are empty.
        if (!TextUtils.isEmpty(AppConfig.uuid)
                || !TextUtils.isEmpty(AppConfig.uuidSuffix))
            request.addParam("phoneuuid", phoneuuid.toString());
    }

    /**
     * Null AppConfig values become the text "null" through the string concatenation.
     */
    private static void addCommonParams(BaseRequest request, Map<String, String> params) {
        request.addParam("clientos", "101")
                .addParam("osversion", "" + AppConfig.osVersion)
                .addParam("clientphone", "" + AppConfig.phoneNumber)
                .addParam("weiLeversion", "" + AppConfig.appVersion)
                .addParam("weileversion", "290");
        addPhoneUuid(request);
        if (params != null)
            request.addParams(params);
    }

    /**
     * Modes: 0 sends plain data, 1 encrypts the data, 2 signs the URL. The response object must
     * not be null.
     */
    public static void sendRequest(String url, final ApiResponse response, int method,
                                   Map<String, String> requestBody, Map<String, String> commonParams,
                                   int encryptMode, boolean cache, final ResponseCallback callback) {
        if (response == null) {
            throw new RuntimeException("响应实体必须要指定！");
        }
        String requestUrl = url;
        // 2: 签名模式
        if (encryptMode == 2) {
            // The sign is joined with '&', so the URL must already carry a query string. In mode 2
            // the envelope is built twice from the same map and session, so the body sent matches
            // the signed text.
            String sign = SignUtils.sign(buildParams(url, requestBody, 0));
            requestUrl += ("&sign=" + sign);
        }
        LogUtils.logTagged("http", "请求url:" + requestUrl);
        BaseRequest<ApiResponse> request = new ApiRequest(method, requestUrl,
                response, encryptMode,
                new Response.Listener<ApiResponse>() {
                    public void onResponse(ApiResponse responseObj) {
                        deliverResult(responseObj, callback);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    ErrorType errorType;
                    // Connection, timeout and network failures count as network errors. Everything
                    // else, including ApiRequest's parse failures, counts as a server exception.
                    if (error instanceof NoConnectionError || error instanceof TimeoutError || error instanceof NetworkError) {
                        errorType = ErrorType.ERROR_NETWORK;
                    } else {
                        errorType = ErrorType.ERROR_SERVER_EXCEPTION;
                    }
                    String errorMsg = ErrorMessages.getMessage(errorType, "请求失败，刷新试试！");
                    callback.onError(errorType, errorMsg);
                }
            }
        });
        request.setParam(
                "request",
                encryptMode == 2 ? buildParams(
                        url, requestBody, 0) : buildParams(url, requestBody,
                        encryptMode));
        addCommonParams(request, commonParams);
        // The tag is the unsigned URL, so cancelling by tag must use the URL the caller passed in.
        request.setTag(url);
        // Volley parses the answer on its worker thread and calls the listeners on the main
        // thread.
        RequestManager.getInstance().getQueue().add(request);
    }

    public static void sendRequestDefault(String url, ApiResponse response,
                                          Map<String, String> requestBody, Map<String, String> commonParams,
                                          int encryptMode, boolean cache, ResponseCallback callback) {
        // The request is sent with the Volley method POST.
        sendRequest(url, response, Request.Method.POST, requestBody, commonParams, encryptMode, cache, callback);
    }

    /**
     * Only resultCode "0" counts as success. Any other code, 9000 included, reaches onError with
     * the server's msg, which may be null.
     */
    private static void deliverResult(ApiResponse response, ResponseCallback callback) {
        response.setFromCache(false);
        if (callback != null) {
            if (response.isSuccess()) {
                callback.onSuccess(response);
            } else {
                callback.onError(ErrorType.ERROR_SERVER_EXCEPTION, response.getErrorMsg());
            }
        }
    }
}
