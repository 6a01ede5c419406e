// Stand-in for the TalkingData analytics SDK's TCAgent (not served by any registry): records nothing.
package com.tendcloud.tenddata;

import android.content.Context;

public class TCAgent {

    /**
     * Ignored; the real SDK starts reporting.
     */
    public static void init(Context context, String appId, String channel) {
    }

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }
}
