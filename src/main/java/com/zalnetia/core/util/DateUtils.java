/*
 * Converts between epoch milliseconds and text. It parses "yyyy-MM-dd" and "yyyy-MM-dd HH:mm:ss"
 * strings with two shared static formatters, and it renders durations as Chinese
 * day/hour/minute/second text or as dash-separated numbers. It also labels a date string as today,
 * tomorrow or the day after. Parse failures are printed and yield 0 instead of being thrown, so a
 * caller cannot tell a bad string from the epoch itself.
 */
package com.zalnetia.core.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * description:时间按格式解析
 */
public class DateUtils {


	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * Returns 0 when the text does not match "yyyy-MM-dd". Parsing uses the default time zone, so
	 * the result is midnight local time.
	 */
	public static long parseDate(String date) {
		long time = 0;
		try {
			time = dateFormat.parse(date).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}
		
	public static String formatDuration(long time){
		String result;
		// Durations of 365 days or more (31,536,000,000 ms) return the fixed text for "over a
		// year". The long literal keeps this product from overflowing int.
		if(time >= 1000l*60*60 *24*365){
			result="一年以上";
		}else {
			SimpleDateFormat pattern;
			if (time >= 1000l * 60 * 60 * 24) {
				// The DD pattern formats the day of the year 1970, which starts at 1, so one day
				// is subtracted first. For example, 1 day 2 hours prints "01天02小时…".
				time -= 1000l * 60 * 60 * 24;
				pattern = new SimpleDateFormat("DD天HH小时mm分ss秒");
			} else {
				pattern = new SimpleDateFormat("HH小时mm分ss秒");
			}
			// Formatting in GMT makes the duration read as a time on 1 Jan 1970 UTC, so 3,723,000
			// ms prints "01小时02分03秒".
			pattern.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
			result = pattern.format(time);
		}
        return result;
	}
	
	public static long parseDateTime(String date) {
		long time = 0;
		try {	
			time = dateTimeFormat.parse(date).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * 格式化毫秒数为天时分秒的说明，返回格式为:1天12小时59分59秒
	 * 
	 * @param time
	 * @return
	 */
	public static String formatChineseDuration(long time) {
        // Each unit is taken by remainder and then division. For example, 95,000,000 ms gives
        // 1天2小时23分20秒.
        return time/(1000*60*60*24)+"天"+time%(1000*60*60*24)/(1000*60*60)+"小时"+time%(1000*60*60)/(1000*60)+"分"+time%(1000*60)/1000+"秒";
	}

    /**
     * 将剩余时间转换为dashes格式
     * 
     * @param time
     * @return
     */
    public static String formatDurationDashes(long time) {
        // Uses the same split as formatChineseDuration with dashes between the parts, so
        // 95,000,000 ms gives "1-2-23-20".
        return time /(1000l * 60 * 60 * 24)+"-"+time%(1000l*60*60*24)/(1000l*60*60)+"-"+time%(1000l*60*60)/(1000*60)+"-"+time%(1000*60)/1000;
    }
	
	/**
	 * 描述某个具体日期,它是:今天，明天,还是后天
	 * 时间单位是"天"
	 * 
	 * @param curDate：2014-10-10
	 * @return
	 */
	public static String describeDay(String curDate) {
		// 计算今天、明天和后天。
        Calendar cal = Calendar.getInstance();
        // Any date outside the next three days is returned unchanged. The comparison is by
        // formatted string, so curDate must be zero-padded "yyyy-MM-dd".
        String result = curDate;
        SimpleDateFormat myDate = new SimpleDateFormat("yyyy-MM-dd");
        if (myDate.format(cal.getTime()).equals(curDate)) {
            result = "今天";
        } else {
            // Calendar.add carries into the next month or year, so on 31 Dec the next check
            // compares against 1 Jan of the following year.
            cal.add(Calendar.DAY_OF_YEAR, 1);
            if (myDate.format(cal.getTime()).equals(curDate)) {
                result = "明天";
            } else {
                cal.add(Calendar.DAY_OF_YEAR, 1);
                if (myDate.format(cal.getTime()).equals(curDate)) {
                    result = "后天";
                } 
            }
        }
        return result;
	}
}
