/*
 * Base for push message handlers. A caller invokes startParseMessage with the raw JSON text; it
 * stores the text, lets the subclass build its MessageListItem, then runs the subclass's
 * parseMessage. Subclasses use the shared helpers to send app-wide broadcasts, make a blocking
 * HTTP callback and post notifications. The PendingIntent request codes come from a counter kept
 * in shared preferences, which each notification method reads at its start and increments at its
 * end.
 */
package com.zalnetia.linju.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.zalnetia.core.base.app.AppContext;
import com.zalnetia.core.util.ToastUtils;
import com.zalnetia.linju.R;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public abstract class BaseMessageHandler {
	protected String data;
	protected JSONObject json;
	protected boolean needSound;
	protected MessageListItem message;

	protected abstract MessageListItem createMessage();

	protected abstract void parseMessage();
	
	protected void sendBroadCastToUpdateNoReadMsgNo(){

	}

	protected void sendBroadcast(String action) {
		this.sendBroadcast(action, null);
	}

	protected void sendBroadcast(String action, Bundle bundle) {
		Intent intent = new Intent(action);
		// Extras are copied only when a bundle is given. The broadcast goes through the
		// application-wide AppContext.context.
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		AppContext.context.sendBroadcast(intent);
	}

	protected void sendCallBack(String callBackUrl) {
		if (!TextUtils.isEmpty(callBackUrl)) {
			HttpURLConnection urlConnection = null;
			try {
				URL url = new URL(callBackUrl);
				urlConnection = (HttpURLConnection) url.openConnection();
				// getResponseCode sends the request, a GET by default, and blocks until the
				// response arrives. Any exception is printed, and then no toast is shown.
				if (urlConnection.getResponseCode() == 200) {
					ToastUtils.showToast("回调服务端成功");
				} else {
					ToastUtils.showToast("回调服务端失败");
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (urlConnection != null) {
					urlConnection.disconnect();
				}
			}
		}
	}

	protected void sendSystemMsgNotification(String title, CharSequence text,
			Intent intent, GMDMessage gmdMessage) {
		Context context = AppContext.context;
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		SharedPreferences sp = AppContext.context.getSharedPreferences("WEILE_SYSTEMMSG_NOTIFI", 0);
		// The counter serves as both the PendingIntent request code and the notification id, so
		// each system notification gets its own slot and does not replace an earlier one. The
		// value 1 is used when nothing is stored.
		int NOTIFI = sp.getInt("NOTIFI", 1);
		intent.putExtra("NOTIFI_ID", NOTIFI);
		intent.putExtra("NOTIFI_TYPE", "SYSTEMMSG_NOTIFI"+gmdMessage.getMessageType());
		PendingIntent pi = PendingIntent.getActivity(context, NOTIFI, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				context);
		builder.setTicker(title);
		builder.setSmallIcon(R.mipmap.push);
		builder.setContentTitle(title);
		builder.setContentText(text);
		builder.setAutoCancel(true);
		builder.setContentIntent(pi);
        builder.setDefaults(Notification.DEFAULT_ALL);
		Notification build = builder.build();
		notificationManager.notify("SYSTEMMSG_NOTIFI"+gmdMessage.getMessageType(), NOTIFI, build);

		// Notification id counter wraps around after 9999
		SharedPreferences.Editor edit = sp.edit();
		// A stored value of 10000 is still used for this notification, and then 2 is stored, so
		// after the first wrap the sequence restarts at 2.
		if (NOTIFI > 9999) {
			NOTIFI = 1;
			edit.putInt("NOTIFI", NOTIFI + 1);
		} else {
			edit.putInt("NOTIFI", NOTIFI + 1);
		}
		edit.commit();
	}


	protected void sendBroadcastMsgNotification(String title, CharSequence text, Intent intent, GMDMessage gmdMessage) {
		Context context = AppContext.context;
		NotificationManager manager =(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		SharedPreferences sp = AppContext.context.getSharedPreferences("WEILE_SYSTEMMSG_NOTIFI", 0);
		int NOTIFI = sp.getInt("NOTIFI", 1);
		PendingIntent pi = PendingIntent.getBroadcast(context, NOTIFI, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				context);
		builder.setTicker(title);
		builder.setSmallIcon(R.mipmap.push);
		builder.setContentTitle(title);
		builder.setContentText(text);
		builder.setAutoCancel(true);
		builder.setContentIntent(pi);
        builder.setDefaults(Notification.DEFAULT_ALL);
		Notification build = builder.build();
		// Here the id is the numeric message type under a fixed tag, so a newer notification of
		// the same type replaces the older one. A non-numeric type makes parseInt throw
		// NumberFormatException.
		manager.notify("LONG_OFFLINEMSG_NOTIFI", Integer.parseInt(gmdMessage.getMessageType()), build);
		SharedPreferences.Editor edit = sp.edit();
		if (NOTIFI > 9999) {
			NOTIFI = 1;
			edit.putInt("NOTIFI", NOTIFI + 1);
		} else {
			edit.putInt("NOTIFI", NOTIFI + 1);
		}
		edit.commit();
	}

	public void startParseMessage(String data, boolean needSound) {
		this.data = data;
		// data is assigned first so that createMessage can read it. needSound is set only
		// afterwards, so createMessage still sees its earlier value. parseMessage runs last, with
		// all three fields set.
		this.message = createMessage();
		this.needSound = needSound;
		parseMessage();
	}

}
