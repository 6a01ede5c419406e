/*
 * Schedules a repeating broadcast and decides on each one whether to upload logs. start() sets an
 * inexact repeating RTC alarm for ACTION_ITS_LOG_UPLOAD. The receiver of that broadcast calls
 * uploadIfReady, which uploads on a connected Wi-Fi network or once enough checks have failed.
 * stop() cancels the PendingIntent that start() kept, so start() must run first.
 */
package com.zalnetia.paylib.common.logupload;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

import com.orhanobut.hawk.Hawk;
import com.zalnetia.paylib.common.util.LogUtils;
import com.zalnetia.paylib.common.util.Logger;
import com.zalnetia.paylib.common.util.NetworkUtils;

public class LogUploadManager {
	public static final String ACTION_ITS_LOG_UPLOAD = "ACTION_ITS_LOG_TIME";
	private static final String LOG_WAIT_TIMES_KEY = "LOG_WAIT_TIMES_KEY";
	private static final int LOG_WAIT_TIMES = 5;
	private Context context;
	private PendingIntent alarmIntent;

	public LogUploadManager(Context context) {
		this.context = context;
	}

	private void startAlarm(long triggerTime) {
		Intent intent = new Intent(ACTION_ITS_LOG_UPLOAD);
		AlarmManager alarmMgr = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		alarmIntent = PendingIntent
				.getBroadcast(context, 1417, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
		// triggerTime is used as the repeat interval, and the first broadcast is due at once. The
		// fixed request code with FLAG_UPDATE_CURRENT gives the same PendingIntent on each call,
		// so calling start again replaces the alarm rather than adding a second one.
		alarmMgr.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis(), triggerTime,
				alarmIntent);
	}

	private static boolean canUpload(Context context) {
		NetworkInfo info = NetworkUtils.getActiveNetworkInfo(context);
		return info.isConnected() && NetworkUtils.isWifi(context);
	}

	public void start() {
		switch (1) {
		case 1:
			startAlarm(5000L);
			break;
		default:
			break;
		}
	}

	// 检查判断网络，如果符合条件就上传
	public void uploadIfReady(Context context) {
		int waitTimes = Hawk.get(LOG_WAIT_TIMES_KEY, 0);
		// The fail count is kept in Hawk, so it survives restarts. Trace: checks 1 to 6 fail and
		// store 1 to 6. On check 7 the count 6 exceeds 5, so the upload is forced and the key is
		// removed, which resets the count to the default 0.
		if (canUpload(context) || waitTimes > LOG_WAIT_TIMES) {
			Logger.log("符合上传条件，开始上传啦，是否强制：" + (waitTimes > LOG_WAIT_TIMES));
			LogUtils.upload();
			Hawk.remove(LOG_WAIT_TIMES_KEY);
		} else {
			waitTimes++;
			Logger.log("不符合上传条件，等待记录+1:" + waitTimes);
			Hawk.put(LOG_WAIT_TIMES_KEY, waitTimes);
		}
	}

	public void stop() {
		AlarmManager alarmMgr = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		alarmMgr.cancel(alarmIntent);
	}
}
