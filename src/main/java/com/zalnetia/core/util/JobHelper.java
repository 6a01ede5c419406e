package com.zalnetia.core.util;

import android.content.Context;
import android.util.Log;

import com.c.a.a.d_2;

/**
 * description:安卓任务队列
 * 
 */
public class JobHelper {
	/**
	 * Stays null until init runs, so getJobManager returns null before then.
	 */
	private static d_2 jobManager = null;

	public static d_2 getJobManager() {
		return jobManager;
	}

	public static void init(Context context){
		com.c.a.a.b.a_2 configuration = new com.c.a.a.b.a_2.a_3(context)
				.a(new com.c.a.a.e.a_2() {

					@Override
					public void a(String text, Object... args) {
						Log.d("JOBS", String.format(text, args));
					}

					@Override
					public void a(Throwable t, String text, Object... args) {
						Log.e("JOBS", String.format(text, args), t);
					}

					@Override
					public boolean a() {
						// Returning true enables debug output, so every job log line reaches
						// Log.d.
						return true;
					}

					@Override
					public void b(String text, Object... args) {
						Log.e("JOBS", String.format(text, args));
					}
				}).b(1).a(3).c(3)
				.a();
		// Must be called once, for example from the Application, before any job is queued through
		// getJobManager.
		jobManager = new d_2(context, configuration);
	}
}
