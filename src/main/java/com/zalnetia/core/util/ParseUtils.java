/*
 * Parses strings to int or double, printing any failure and returning 0 or a caller-given default
 * instead of throwing.
 */
package com.zalnetia.core.util;

import android.text.TextUtils;

public class ParseUtils {
	
	public static int parseIntSafe(String str) {
		int value = 0;
		try {
			value = Integer.parseInt(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Null or empty text returns defaultValue without an exception. Text such as "12a" also
	 * returns it, after the error is printed.
	 */
	public static int parseIntOrDefault(String str, int defaultValue) {
		int value = defaultValue;
		try {
			if (TextUtils.isEmpty(str))
				value = defaultValue;
			else
				value = Integer.parseInt(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	public static double parseDoubleSafe(String str) {
		double value = 0;
		try {
			value = Double.parseDouble(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}
}
