/*
 * Runs in the background to drive periodic log uploads and to start itself again when destroyed.
 * onCreate registers the receiver for the upload broadcast and then starts the manager's alarm,
 * and the receiver forwards each broadcast to uploadIfReady. onDestroy undoes both steps and sets
 * a one-shot alarm that starts the service again five seconds later.
 */
package com.zalnetia.paylib.common.logupload;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.zalnetia.paylib.common.util.Logger;

public class PayLogService extends Service {

	private LogUploadManager logUploadManager;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		Logger.log("PayLogService -> onCreate");
		// The receiver must be in place before start(), because the alarm's first broadcast is due
		// immediately.
		registerReceiver(uploadReceiver,
				new IntentFilter(LogUploadManager.ACTION_ITS_LOG_UPLOAD));
		logUploadManager = new LogUploadManager(this);
		logUploadManager.start();

		super.onCreate();
	}

	@Override
	public void onDestroy() {
		Logger.log("onDestroy");
		logUploadManager.stop();
		unregisterReceiver(uploadReceiver);
		scheduleRestart();
		super.onDestroy();
	}

	@Override
	public void onLowMemory() {
		Logger.log("onLowMemory");
		super.onLowMemory();
	}

	private BroadcastReceiver uploadReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Logger.log("接收到log upload 广播");
			logUploadManager.uploadIfReady(context);
		}
	};

	private void scheduleRestart() {
		Logger.log("restartService");
		Intent i = new Intent(this, PayLogService.class);
		final AlarmManager mgr = (AlarmManager) getSystemService(ALARM_SERVICE);
		PendingIntent pi = PendingIntent.getService(this, -1, i,
				PendingIntent.FLAG_ONE_SHOT);
		// An RTC alarm does not wake the device, so the restart can be delayed until the device is
		// awake.
		mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 5000, pi);
	}

}
