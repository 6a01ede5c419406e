/*
 * Stand-alone string helpers with no shared state. They cover substring search, coloring a
 * TextView range, leading-character and phone-number checks, full-width conversion and name
 * splitting. PinyinUtils relies on isLetterOrChineseStart to decide whether text can be converted.
 */
package com.zalnetia.core.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * description: 字符串工具类
 */
public class StringUtils {
    /**
     * 功能描述:查找regular在keywords中的下标
     * 
     * @param keywords
     * @param regular
     * @return 整数
     */
    public static int lastIndexOf(String keywords, String regular) {
        // Starting at 0 means a missing substring and a match at the start both return 0. For
        // example, "a_b_c" with "_" gives 3.
        int index = 0;
        
        int index1 = keywords.indexOf(regular);
        
        while (index1 != -1) {
            
            index = index1;
                
            // Searching from index1+1 lets overlapping matches count, so "aaa" with "aa" gives 1.
            index1 = keywords.indexOf(regular, index1+1);
        }
        return index;
    }

    /**
     *
     * 功能描述：set字体的颜色
     *
     * @param  textView
     * @param  firstOffindex
     * @param  secondOffIndex
     * @param  color
     */
    public static void setSpanColor(TextView textView,int firstOffindex,int secondOffIndex,int color) {
        String text = textView.getText().toString();
        SpannableStringBuilder spanInfo = new SpannableStringBuilder(text);
        ForegroundColorSpan mSpan = new ForegroundColorSpan(color);
        // Offsets are char indices with an exclusive end. Rebuilding from toString() drops any
        // spans the TextView already had.
        spanInfo.setSpan(mSpan, firstOffindex, secondOffIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spanInfo);
    }
    
    
    public static boolean isNotEmpty(String targetString) {
		return !TextUtils.isEmpty(targetString);
	}
    
    public static boolean isLetterOrChineseStart(String text){
    	// Only the first character is tested. So "张abc" and "a1" pass, while "1a" and "" fail.
    	String regEx = "^[a-zA-Z\u4e00-\u9fa5]";
    	Pattern pattern = Pattern.compile(regEx);
    	Matcher matcher = pattern.matcher(text);
    	return matcher.find();
    }
    
    public static String toHalfWidth(String text) {
        char[] charArray = text.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            // 12288 (U+3000, ideographic space) becomes a normal space. Characters 65281–65374
            // (U+FF01–U+FF5E, full-width ASCII forms) shift down by 65248, so 'Ａ' (65313) becomes
            // 'A' (65).
            if (charArray[i] == 12288) {
                charArray[i] = (char) 32;
            } else if (charArray[i] > 65280 && charArray[i] < 65375) {
                charArray[i] = (char) (charArray[i] - 65248);
            }
        }
        
        return new String(charArray);
    }
    /**
     * 判断是否为合法的手机号
     * @param phone
     * @return
     */
    public static boolean isPhoneNumber(String phone){
    	if(!TextUtils.isEmpty(phone) && phone.length() == 11){
    		// With the length fixed at 11, the pattern amounts to "1", then one of 3, 4, 5, 7 or
    		// 8, then nine digits, so "13812345678" passes.
    		Pattern pattern = Pattern.compile("1+[34578]+[0-9]{9}");  
            Matcher matcher = pattern.matcher(phone);  
            return matcher.matches();
    	}
        return false;
    }
    
    public static String[] splitLastSegment(String source){
    	// The loop only counts elements, so the last "_" segment is split on "x". For example,
    	// "img_640x480" gives ["640", "480"].
    	String[] strarray = source.split("_");
    	int i = 0;
    	for(String s:strarray){
    		i++;
    	}
    	String s = strarray[i-1];
    	return s.split("x");
    }
}
