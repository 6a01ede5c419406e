/*
 * Small numeric helpers: scaling a Double down by a thousand, and rounding a double half-up to a
 * fixed number of decimals as text.
 */
package com.zalnetia.core.util;

import java.math.BigDecimal;

/**
 * description:数字工具类
 * 
 */
public class NumberUtils {
	public static Double divideByThousand(Double doubleValue) {
		Double result = 0.00;
		try {
			// Unboxing a null argument throws NullPointerException, which the
			// NumberFormatException catch does not handle.
			if (doubleValue == 0.0) {
				result = 0.0;
			} else {
				result = 0.001 * doubleValue;
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return result;
	}
	/** Double类型按指定小数位数四舍五入并转为字符串 */
	public static String formatDouble(double number, int scale) {
		if (scale < 0) {
			throw new IllegalArgumentException("The scale must be a positive integer or zero");
		} else {
			// Going through Double.toString rounds the shortest decimal form. So 2.675 at scale 2
			// gives "2.68", where new BigDecimal(2.675) would give 2.67.
			BigDecimal formatted = new BigDecimal(Double.toString(number));
			formatted = formatted.setScale(scale, BigDecimal.ROUND_HALF_UP);
			return formatted.toString();
		}
	}
}
