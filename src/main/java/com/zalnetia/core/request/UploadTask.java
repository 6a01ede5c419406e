/*
 * Uploads files in one multipart/form-data POST on an AsyncTask background thread. The body holds
 * a "request" text part with a JSON envelope, then one "file[]" part per file. When the answer's
 * resultCode is 0, its filePath value is collected into uploadedPaths. onPostExecute then runs on
 * the main thread and reports success if any path was collected and failure if none was. The paths
 * live on the task instance, and an AsyncTask can be executed only once.
 */
package com.zalnetia.core.request;

import android.os.AsyncTask;

import com.zalnetia.core.util.common.JsonUtils;
import com.zalnetia.core.util.LogUtils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: UploadTask
 */

public class UploadTask extends AsyncTask {

    private List<File> files;
    private String url;
    private UploadCallback callback;
    /**
     * No member changes this, so the envelope is always built in encrypted form.
     */
    private boolean useEncrypt = true;
    /**
     * Written in the background and read in onPostExecute; AsyncTask makes the writes visible
     * there.
     */
    private List<String> uploadedPaths = new ArrayList<String>();

    public UploadTask(String url, List<File> files, UploadCallback callback) {
        super();
        this.files = files;
        this.url = url;
        this.callback = callback;
    }

    /**
     * Data is an empty object. RequestHelper.encrypt leaves "{}" as it is when no session key is
     * stored.
     */
    public String buildRequestBody() throws JSONException {
        JSONObject dataObject = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("session", SessionManager.getInstance().getSessionId());
        if (useEncrypt) {
            jsonObject.put("encryptType", 1);
            jsonObject.put("data", RequestHelper.encrypt(dataObject.toString()));
        } else {
            jsonObject.put("encryptType", 0);
            jsonObject.put("data", dataObject.toString());
        }
        return jsonObject.toString();
    }

    protected String upload(String... params) {
        // A random UUID keeps the boundary from turning up inside the file bytes.
        String BOUNDARY = UUID.randomUUID().toString();
        String PREFIX = "--", LINE_END = "\r\n";
        String CONTENT_TYPE = "multipart/form-data"; // 内容类型
        HttpURLConnection conn = null;
        try {
            URL uri = new URL(url);
            conn = (HttpURLConnection) uri.openConnection();
            // Only the read timeout, 10 s, is set.
            conn.setReadTimeout(10 * 1000); // 读取超时
            conn.setDoInput(true);// 允许输入
            conn.setDoOutput(true);// 允许输出
            conn.setUseCaches(false); // 不允许使用缓存
            conn.setRequestMethod("POST");
            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("Charsert", "UTF-8");
            conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);
            // 首先组拼文本类型的参数
            StringBuilder sb = new StringBuilder();
            String textEntityKey = "request";
            String textEntityValue = buildRequestBody();
            String charSet = "UTF-8";
            sb.append("Content-Disposition" + ": " + "form-data; name=\""
                    + textEntityKey + "\"" + "\r\n");
            sb.append("Content-Type" + ": " + "text/plain; charset="
                    + charSet + "\r\n");
            sb.append("Content-Transfer-Encoding" + ": " + "8bit" + "\r\n");
            sb.append("\r\n");
            sb.append(textEntityValue);
            sb.append("\r\n");
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            // The first part is "--boundary\r\n", then its headers, a blank line, the envelope and
            // "\r\n"; getBytes uses the platform charset.
            dos.write((PREFIX + BOUNDARY + LINE_END + sb.toString()).getBytes());
            if (files != null) {
                for (File file : files) {
                    StringBuilder sb1 = new StringBuilder();
                    // The file name goes into the quoted header exactly as it is.
                    sb1.append("Content-Disposition" + ": " + "form-data;"
                            + " name=\"" + "file[]\"; filename=\"" + file.getName() + "\""
                            + LINE_END);
                    dos.write((PREFIX + BOUNDARY + LINE_END + sb1.toString()).getBytes());
                    sb1 = new StringBuilder();
                    sb1.append("Content-Type" + ": " + "application/octet-stream; charset="
                            + charSet + LINE_END);
                    sb1.append(LINE_END);
                    dos.write(sb1.toString().getBytes());
                    InputStream is = new FileInputStream(file);
                    byte[] bytes = new byte[1024];
                    int len;
                    // Closed even if a read or write fails; the outer catch then aborts the rest
                    // of the upload.
                    try {
                        // Copies the file in chunks of up to 1024 bytes.
                        while ((len = is.read(bytes)) != -1) {
                            dos.write(bytes, 0, len);
                        }
                    } finally {
                        is.close();
                    }
                    dos.write(LINE_END.getBytes());
                }
                // 请求结束标志
                dos.write((PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes());
                dos.flush();
                // This sends the body and waits for the status. Any status other than 200 leaves
                // uploadedPaths empty, which is reported as a failure.
                int responseCode = conn.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    // The answer is read as UTF-8 text, one char at a time.
                    InputStreamReader input = new InputStreamReader(conn.getInputStream(), "UTF-8");
                    int temp;
                    StringBuilder responseValue = new StringBuilder();
                    while ((temp = input.read()) != -1) {
                        responseValue.append((char) temp);
                    }
                    String responseText = responseValue.toString();
                    try {
                        // A body like {"resultCode":0,"data":"{\"filePath\":[\"a\",\"b\"]}"} gives
                        // the paths a and b. getString also returns a nested object as JSON text,
                        // so data may be an object or a string. A null result or null data throws
                        // here and is caught, and no paths are added.
                        YdhData ydhData = (YdhData) JsonUtils.fromJson(responseText, YdhData.class);
                        LogUtils.logDebug("uploadPictureUtil,ydhData:" + ydhData);
                        if (ydhData.getResultCode() == 0) {
                            JSONObject result = new JSONObject(responseText);
                            String data = null;
                            if (!result.isNull("data")) {
                                data = result.getString("data");
                            }
                            JSONObject dataResult = new JSONObject(data);
                            if (!dataResult.isNull("filePath")) {
                                // An array adds each element and a string adds one path. Any other
                                // type is ignored.
                                if (dataResult.get("filePath") instanceof JSONArray) {
                                    JSONArray jsonArray = dataResult.getJSONArray("filePath");
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            uploadedPaths.add(jsonArray.getString(i));
                                        }
                                    }
                                } else if (dataResult.get("filePath") instanceof String) {
                                    uploadedPaths.add(dataResult.getString("filePath"));
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                dos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Releases the connection and its streams, after an exception too.
            if (conn != null) {
                conn.disconnect();
            }
        }
        // The result is always null; the outcome travels in uploadedPaths.
        return null;
    }

    /**
     * Any collected path counts as success. For example, 3 files with 1 returned path still reach
     * onUploadSuccessWithPaths.
     */
    protected void deliverResult(String result) {
        super.onPostExecute(result);
        if (callback != null) {
            if (uploadedPaths.size() > 0) {
                callback.onUploadSuccessWithPaths(files, uploadedPaths);
            } else {
                callback.onUploadFailed(files);
            }
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return upload(); // execute() hands an Object[], which cannot be cast to String[]
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
