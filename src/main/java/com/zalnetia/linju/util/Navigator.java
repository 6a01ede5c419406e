/*
 * Each public method opens one fixed information page in WebActivity by passing a page key and a
 * Chinese title to openPage. openPage builds the address and the extras. Adding a page means
 * adding a method with its own key and title.
 */
package com.zalnetia.linju.util;

import android.app.Activity;
import android.content.Intent;

import com.zalnetia.linju.activity.other.WebActivity;
import com.zalnetia.linju.net.ServerConfig;

/**
 * Opens the app's information pages, served by the app's own server under /page/.
 */
public class Navigator {

    public static void openUserAgreement(Activity activity) {
        openPage(activity, "userAgreement", "用户协议");
    }

    public static void openGroupBuyRules(Activity activity) {
        openPage(activity, "groupBuyRules", "拼团规则");
    }

    public static void openExpert(Activity activity) {
        openPage(activity, "expert", "达人申请");
    }

    public static void openAddService(Activity activity) {
        openPage(activity, "addService", "申请服务站");
    }

    public static void openVoucherTransfer(Activity activity) {
        openPage(activity, "voucherTransfer", "抵用券转赠");
    }

    public static void openEntryPage(Activity activity) {
        openPage(activity, "entry", "商家入驻");
    }

    public static void openMasterPage(Activity activity) {
        openPage(activity, "master", "达人");
    }

    public static void openActivityPage(Activity activity) {
        openPage(activity, "activity", "活动");
    }

    private static void openPage(Activity activity, String page, String title) {
        Intent intent = new Intent(activity, WebActivity.class);
        // The key becomes the file name, so entry opens serviceUrl/page/entry.html.
        intent.putExtra("url", ServerConfig.serviceUrl + "/page/" + page + ".html");
        intent.putExtra("title", title);
        // The title goes out twice, as both the title extra and the from extra.
        intent.putExtra("from", title);
        activity.startActivity(intent);
    }
}
