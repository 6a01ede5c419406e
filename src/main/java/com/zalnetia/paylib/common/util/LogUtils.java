/*
 * Keeps pay diagnostics in a static list shared by all threads and guarded by locking on that
 * list. collectLog builds one record from the device, network and order details and appends it.
 * upload posts every record collected so far as one text body, one toString per line.
 */
package com.zalnetia.paylib.common.util;

import android.content.Context;
import android.os.Build;

import com.zalnetia.paylib.common.context.PayContext;
import com.zalnetia.paylib.common.model.LogCollect;

import java.util.ArrayList;
import java.util.List;

/**
 * Pay diagnostics: collected before each payment, sent to the pay gateway's log by upload().
 */
public class LogUtils {

    private static final List<LogCollect> pending = new ArrayList<>();

    public static LogCollect collectLog(Context context, String payTypeId, String serviceDetail, String orderDetail) {
        LogCollect log = new LogCollect();
        log.setOsType("android");
        log.setOsVersion(Build.VERSION.RELEASE);
        log.setPluginVersion(NetworkUtils.getAppVersion(context));
        log.setNetwork(NetworkUtils.isWifi(context) ? "wifi" : "mobile");
        log.setBrand(Build.BRAND);
        log.setModel(Build.MODEL);
        log.setApiDomain(PayContext.baseUrl);
        log.setPayType(payTypeId);
        log.setOperationTime(System.currentTimeMillis());
        log.setOrderDetail(serviceDetail);
        log.setOrderDetailLocal(orderDetail);
        synchronized (pending) {
            pending.add(log);
        }
        return log;
    }

    /** Sends the collected logs on a background thread; they are kept when sending fails. */
    public static void upload() {
        final StringBuilder text = new StringBuilder();
        final int count;
        synchronized (pending) {
            // Only this many entries are sent; records added while the post runs come after them
            // in the list.
            count = pending.size();
            for (LogCollect log : pending) {
                text.append(log).append('\n');
            }
        }
        // Nothing is posted when no record is waiting.
        if (count == 0)
            return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (HttpClient.post(PayContext.baseUrl + "/paygate/log", text.toString()).isSuccessful()) {
                        synchronized (pending) {
                            // Removes just the sent records from the front and leaves newer ones
                            // for the next upload. An unsuccessful status or an exception leaves
                            // all of them.
                            pending.subList(0, count).clear();
                        }
                    }
                } catch (Exception e) {
                    Logger.log("log upload failed: " + e);
                }
            }
        }).start();
    }
}
