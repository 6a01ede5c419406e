/*
 * Converts text to uppercase, toneless pinyin with pinyin4j, writing ü as V, and maps three single
 * surnames straight to a letter. Text that is null, empty or does not start with a Latin letter or
 * CJK ideograph becomes "[", the character after 'Z' in ASCII. The same happens when any ideograph
 * has no reading. getInstance returns a stateless instance, since toPinyin is static.
 */
package com.zalnetia.core.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * description: 汉语拼音工具类
 */
public class PinyinUtils {
	private static final PinyinUtils INSTANCE = new PinyinUtils();

	public static PinyinUtils getInstance() {
		return INSTANCE;
	}

	public static String toPinyin(String text) {
		String str = "";
		String tempPinying = null;
		// Only these exact one-character inputs are mapped directly; longer text containing them
		// goes through pinyin4j.
		if ("阚".equals(text)) {
			str = "K";
		} else if ("谌".equals(text)) {
			str = "C";
		} else if ("谬".equals(text)) {
			str = "M";
		} else {
			HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat();
			outputFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
			outputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
			outputFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
			if (null == text) {
				text = "";
			}else{
				text = text.trim();
			}

			if (!StringUtils.isLetterOrChineseStart(text)) {
				str = String.valueOf('[');
			} else {
				char[] chars = text.trim().toCharArray();
				try {
					for (int i = 0; i < chars.length; i++) {
						// Only ideographs from U+4E00 to U+9FA5 are converted. Other characters,
						// such as digits and Latin letters, are appended as they are and
						// uppercased at the end.
						if (Character.toString(chars[i]).matches("[\\u4E00-\\u9FA5]+")) {
							String[] readings = PinyinHelper.toHanyuPinyinStringArray(
									chars[i], outputFormat);
							if (readings != null && readings.length > 0) {
								// Only the first reading of a polyphonic character is used, so
								// "张三" gives "ZHANGSAN".
								tempPinying = readings[0];
								str = (str + tempPinying);
							}else{
								// An ideograph without a reading discards everything built so far.
								return String.valueOf('[');
							}
						} else {
							str = str + Character.toString(chars[i]);
						}
					}
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					e.printStackTrace();
				}
				str = str.toUpperCase();
			}
		}
		return str;
	}
}
