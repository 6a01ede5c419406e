// Stand-in for OnekeyShare's ShareCore: only getPlatShareType is called (its result is ignored).
package cn.sharesdk.onekeyshare;

public class ShareCore {

    /** ShareSDK's web-page share type. */
    public static int getPlatShareType(String platform) {
        return 4;
    }
}
