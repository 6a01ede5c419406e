// Stand-in for the Alipay SDK's PayTask: no Alipay here, so pay() answers "cancelled by the user" (6001);
// only a test's own call to setAnswer gives another answer.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public static final String CANCELLED = "resultStatus={6001};memo={用户中途取消};result={}";

    private static String answer = CANCELLED;

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        // Ignores orderInfo and showLoading; the real SDK opens Alipay to pay that order.
        return answer;
    }

    /** For tests: the raw result later pay() calls return; null restores CANCELLED. */
    public static void setAnswer(String result) {
        answer = result != null ? result : CANCELLED;
    }
}
