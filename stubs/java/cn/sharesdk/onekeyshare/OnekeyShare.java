// Stand-in for ShareSDK's OnekeyShare (shipped as source, not served): the only share target is WeChat,
// which is never installed here. show() picks WeChat, tells the share-button listener, then reports
// the share as failed to the callback. The share content is not kept.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.ArrayList;
import java.util.List;

public class OnekeyShare {

    private PlatformActionListener callback;
    private PlatformListFakeActivity.OnShareButtonClickListener shareButtonListener;

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setOnShareButtonClickListener(PlatformListFakeActivity.OnShareButtonClickListener listener) {
        this.shareButtonListener = listener;
    }

    public void disableSSOWhenAuthorize() {
    }

    public void setSilent(boolean silent) {
    }

    public void setTitle(String title) {
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
    }

    public void setUrl(String url) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void setFilePath(String filePath) {
    }

    public void setImageUrl(String imageUrl) {
    }

    public void show(Context context) {
        Platform wechat = new Wechat(context);
        if (shareButtonListener != null) {
            List<Object> checked = new ArrayList<Object>();
            checked.add(wechat);
            shareButtonListener.onClick(null, checked);
        }
        if (callback != null) {
            callback.onError(wechat, Platform.ACTION_SHARE, new Throwable("WechatClientNotExistException"));
        }
    }
}
