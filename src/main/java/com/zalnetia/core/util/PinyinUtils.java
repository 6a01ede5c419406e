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

	public static String toPinyin(String paramStr) {
		String str = "";
		String tempPinying = null;
		// These three characters are mapped to fixed initials ahead of the library lookup, as
		// surname readings that may differ from the library's first reading.
		if ("阚".equals(paramStr)) {
			str = "K";
		} else if ("谌".equals(paramStr)) {
			str = "C";
		} else if ("谬".equals(paramStr)) {
			str = "M";
		} else {
			HanyuPinyinOutputFormat localHanyuPinyinOutputFormat = new HanyuPinyinOutputFormat();
			localHanyuPinyinOutputFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
			localHanyuPinyinOutputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
			localHanyuPinyinOutputFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
			if (null == paramStr) {
				paramStr = "";
			}else{
				paramStr = paramStr.trim();
			}

			// Input that does not start with a Latin letter or a Chinese character becomes "[", as
			// does any character with no pinyin. "[" follows Z in ASCII, so such entries sort
			// last.
			if (!StringUtils.isLetterOrChineseStart(paramStr)) {
				str = String.valueOf('[');
			} else {
				char[] paramArr = paramStr.trim().toCharArray();
				try {
					for (int i = 0; i < paramArr.length; i++) {
						// Only characters in the CJK range U+4E00 to U+9FA5 are converted; all
						// other characters are kept as they are.
						if (Character.toString(paramArr[i]).matches("[\\u4E00-\\u9FA5]+")) {
							String[] localObject = PinyinHelper.toHanyuPinyinStringArray(
									paramArr[i], localHanyuPinyinOutputFormat);
							if (localObject != null && localObject.length > 0) {
								// For characters with several readings, only the first reading is
								// used. For example, "张a" becomes "ZHANGA".
								tempPinying = localObject[0];
								str = (str + tempPinying);
							}else{
								return String.valueOf('[');
							}
						} else {
							str = str + Character.toString(paramArr[i]);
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
