/*
 * Opens the ShareSDK one-key share panel for the app. The panel is filled with a fixed title
 * prefix, text, link and site, plus the caller's first image and AppConfig.filePath when it is
 * set. shareApp initialises the SDK and configures the OnekeyShare. It installs
 * setShareClickListener's handler before show, so a tap on a WeChat target first checks that
 * WeChat is installed.
 */
package com.zalnetia.linju.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.PlatformListFakeActivity;
import cn.sharesdk.onekeyshare.ShareCore;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import com.zalnetia.core.base.app.AppConfig;
import com.zalnetia.core.base.app.AppContext;

import java.util.HashMap;
import java.util.List;

public class ShareUtils {
	public static void shareApp(Context context, String title, List<String> imgList){
		ShareSDK.initSDK(context);
		OnekeyShare oks = new OnekeyShare();
		oks.setCallback(new PlatformActionListener() {

			@Override
			public void onCancel(Platform platform, int action) {
				platform.getContext();
			}

			@Override
			public void onComplete(Platform platform, int action,
					HashMap<String, Object> result) {
				ShareCore.getPlatShareType(platform.getName());
			}

			@Override
			public void onError(Platform platform, int action, Throwable t) {
			}
		});
		oks.disableSSOWhenAuthorize();
		oks.setSilent(true);
		oks.setTitle("示例家园 " + title);
		oks.setTitleUrl("http://m.app.example/");// 标题的超链接
		oks.setText("邻里手工技艺共享平台,在这里发现每个人的价值~");
		oks.setUrl("http://m.app.example/");
		oks.setSite("示例家园");
		oks.setSiteUrl("http://m.app.example/");
		if (AppConfig.filePath != null) {
			oks.setFilePath(AppConfig.filePath);
		}
		// imgList must hold at least one element, because get(0) on an empty list throws; a null
		// or empty first entry just leaves the image URL unset.
		if (!TextUtils.isEmpty(imgList.get(0)))
			oks.setImageUrl(imgList.get(0));
		// The button listener has to be attached before show, since the panel is built from the
		// configured OnekeyShare at that point.
		setShareClickListener(oks);
		oks.show(context);
	}
	//设置分享点击监听事件
	public static void setShareClickListener(OnekeyShare oks) {
		oks.setOnShareButtonClickListener(new PlatformListFakeActivity.OnShareButtonClickListener() {

			@Override
			public void onClick(View v, List<Object> checkedPlatforms) {
				// Only the first checked platform is inspected. The check runs only for Wechat or
				// WechatMoments.
				if (checkedPlatforms != null && checkedPlatforms.size() > 0) {
					Object obj = checkedPlatforms.get(0);
					if (obj != null) {
						try {
							if (obj instanceof Wechat
									|| obj instanceof WechatMoments) {
								IWXAPI api = WXAPIFactory.createWXAPI(
										AppContext.context, "YOUR_WECHAT_APP_ID");
								// If WeChat is missing or its installed version does not support
								// the API, a long toast asks the user to install it. Any exception
								// from this check is caught and ignored.
								if (!api.isWXAppInstalled()
										|| !api.isWXAppSupportAPI()) {
									Toast.makeText(AppContext.context,
											"未安装微信，请先安装微信！",
											Toast.LENGTH_LONG).show();
								}
							}
						} catch (Exception e) {
						}
					}
				}
			}
		});
	}
}
