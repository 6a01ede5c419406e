/*
 * Holds one process-wide JobManager from the path job queue library. init must run before
 * getJobManager, which otherwise returns null, and calling init again replaces the manager. The
 * custom logger forwards debug and error messages to Logcat under the tag "JOBS", with debug
 * output always on.
 */
package com.zalnetia.core.util;

import android.content.Context;
import android.util.Log;

import com.path.android.jobqueue.JobManager;
import com.path.android.jobqueue.config.Configuration;
import com.path.android.jobqueue.log.CustomLogger;

/**
 * description:安卓任务队列
 * 
 */
public class JobHelper {
	private static JobManager jobManager = null;

	public static JobManager getJobManager() {
		return jobManager;
	}

	public static void init(Context context){
		// Runs between one and three consumer threads. loadFactor sets how many pending jobs each
		// consumer takes before another is started.
		Configuration configuration = new Configuration.Builder(context)
				.customLogger(new CustomLogger() {

					@Override
					public void d(String text, Object... args) {
						// String.format applies args to text, so the text must be a valid format
						// string for the given arguments.
						Log.d("JOBS", String.format(text, args));
					}

					@Override
					public void e(Throwable t, String text, Object... args) {
						Log.e("JOBS", String.format(text, args), t);
					}

					@Override
					public boolean isDebugEnabled() {
						return true;
					}

					@Override
					public void e(String text, Object... args) {
						Log.e("JOBS", String.format(text, args));
					}
				}).minConsumerCount(1).maxConsumerCount(3).loadFactor(3)
				.build();
		jobManager = new JobManager(context, configuration);
	}
}
