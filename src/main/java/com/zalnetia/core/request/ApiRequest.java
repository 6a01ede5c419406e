/*
 * Parses a Volley answer whose body is a JSON envelope (resultCode, msg, encryptType, act, data)
 * into the ApiResponse object the caller supplied, and passes that object on to the success
 * listener. parseNetworkResponse fills the shared response object on Volley's worker thread,
 * decrypts data with the session key in mode 1, and turns data into the class that
 * getTargetDataClass names. deliverResponse then routes the result through onSuccess into
 * BaseRequest's delivery. addMarker records when the first marker is added.
 */
package com.zalnetia.core.request;

import android.os.SystemClock;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.zalnetia.core.entity.event.SessionExpiredEvent;
import com.zalnetia.core.http.BaseRequest;
import com.zalnetia.core.util.common.JsonUtils;
import com.zalnetia.core.util.LogUtils;
import com.zalnetia.core.util.StringUtils;
import com.zalnetia.core.util.crypto.CryptoUtils;

import de.greenrobot.event.EventBus;
import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * @ClassName: ApiRequest
 * @Description: 全部放在请求中的data那里
 */

public class ApiRequest extends BaseRequest {

    /**
     * The one instance that each parse fills and that the success listener receives.
     */
    private ApiResponse response;
    /**
     * Only 1 makes parseNetworkResponse try to decrypt the data field; any other value leaves it
     * as received.
     */
    private int encryptMode = 0;
    /**
     * Zero means no marker has been added yet.
     */
    private long requestStartTime = 0L;

    public ApiRequest(int method, String url, ApiResponse response, int encryptMode
            , Response.Listener<ApiResponse> listener, Response.ErrorListener errorlistener) {
        super(method, url, errorlistener);
        this.response = response;
        this.encryptMode = encryptMode;
        this.setResponseListener(listener);
        this.setDefaults();
    }

    protected void onSuccess(ApiResponse response) {
        super.deliverResponse(response);
        long requestTime = SystemClock.elapsedRealtime() - requestStartTime;
    }

    @Override
    public void addMarker(String tag) {
        super.addMarker(tag);
        // Only the first marker sets the start, so later markers don't move it; elapsedRealtime is
        // not changed by wall-clock adjustments.
        if (requestStartTime == 0L)
            requestStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);
    }

    @Override
    protected void deliverResponse(Object obj) {
        // The cast holds because parseNetworkResponse only succeeds with an ApiResponse.
        onSuccess((ApiResponse) obj);
    }

    @Override
    protected Response<ApiResponse> parseNetworkResponse(NetworkResponse response) {
        Response<ApiResponse> finalResponse = null;
        try {
            byte[] data = response.data;
            // The charset comes from the Content-Type header, and Volley falls back to ISO-8859-1
            // when none is given; an unknown charset ends in the ParseError branch.
            String jsonString = new String(data, HttpHeaderParser.parseCharset(response.headers));
            if (VolleyLog.DEBUG)
                VolleyLog.d("http", jsonString);
            LogUtils.logTagDebug("http-response-encrypted", jsonString);
            JSONObject jsonResponse = new JSONObject(jsonString);
            String resultCode = jsonResponse.has("resultCode") ? jsonResponse.getString("resultCode") : null;
            // A 9000 code announces the expired session but parsing goes on, so the listener still
            // gets the response, and isSuccess reports false.
            if ("9000".equals(resultCode)) {
                // session过期处理
                EventBus.getDefault().post(new SessionExpiredEvent());
            }
            // Missing keys become null instead of throwing.
            String msg = jsonResponse.has("msg") ? jsonResponse.getString("msg") : null;
            String encryptType = jsonResponse.has("encryptType") ? jsonResponse.getString("encryptType") : null;
            String action = jsonResponse.has("act") ? jsonResponse.getString("act") : null;
            // basic response info
            this.response.setAct(action);
            this.response.setMsg(msg);
            this.response.setEncryptType(encryptType);
            this.response.setResultCode(resultCode);
            // data string, decrypted below in encrypted mode
            String json = jsonResponse.has("data") ? jsonResponse.getString("data") : null;
            if (this.encryptMode == 1) {
                // Data such as {"id":1} is used as is. A non-empty value that is not wrapped in
                // braces is decrypted with the current session key.
                if (StringUtils.isNotEmpty(json) && !(json.startsWith("{") && json.endsWith("}"))) {
                    String sessionKey = SessionManager.getInstance().getSessionKey();
                    json = CryptoUtils.decrypt(sessionKey, json);
                }
                LogUtils.logTagDebug("http-response-decrypted", json);
            }
            this.response.setData(json);
            // A MapResponse, for example, gets a Map here.
            Object target = JsonUtils.fromJson(this.response.getData(), this.response.getTargetDataClass());
            this.response.setTarget(target);
            finalResponse = Response.success(this.response, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            finalResponse = Response.error(new ParseError(e));
        } catch (Exception e) {
            e.printStackTrace();
            // Bad JSON, failed decryption or failed mapping all end here with one fixed message,
            // which RequestHelper reports as a server exception.
            finalResponse = Response.error(new VolleyError("请求失败，刷新试试！"));
        }
        return finalResponse;
    }
}
