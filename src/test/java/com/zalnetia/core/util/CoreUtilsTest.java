/*
 * Pins down the results of NumberUtils, DateUtils, StringUtils and ParseUtils on edge values:
 * rounding, scales, duration splitting, strict date patterns and fallbacks on bad text.
 */
package com.zalnetia.core.util;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;

/** The price, date and parse rules that every screen's figures rest on. */
public class CoreUtilsTest {

    @Test
    public void pricesRoundHalfUpFromTheDecimalText() {
        // 2.675 has no exact double, so rounding the binary value would give 2.67; "2.68" shows
        // the rounding works on the decimal text.
        assertEquals("2.68", NumberUtils.formatDouble(2.675, 2));
        assertEquals("10.00", NumberUtils.formatDouble(10, 2));
        // 10 keeps both zeros, and 0.05 rounds half up to 0.1 at one place.
        assertEquals("0.1", NumberUtils.formatDouble(0.05, 1));
        assertEquals(2.5, NumberUtils.divideByThousand(2500.0), 1e-9);
        assertEquals(0.0, NumberUtils.divideByThousand(0.0), 0);
    }

    @Test(expected = IllegalArgumentException.class)
    public void aNegativeScaleIsRefused() {
        NumberUtils.formatDouble(1.5, -1);
    }

    @Test
    public void durationsAreSplitIntoDaysHoursMinutesSeconds() {
        // 129599000 ms is 1 day (86400000), 11 hours (39600000), 59 minutes and 59 seconds.
        assertEquals("1天11小时59分59秒", DateUtils.formatChineseDuration(129599000L));
        assertEquals("1-1-1-1", DateUtils.formatDurationDashes(90061000L));
        // formatDuration pads to two digits and drops a zero day part. 40 days still counts days,
        // while 366 days reads as more than a year.
        assertEquals("01天02小时00分05秒", DateUtils.formatDuration(26L * 3600000 + 5000));
        assertEquals("02小时00分05秒", DateUtils.formatDuration(2L * 3600000 + 5000));
        assertEquals("40天01小时00分00秒", DateUtils.formatDuration(40L * 24 * 3600000 + 3600000));
        assertEquals("一年以上", DateUtils.formatDuration(366L * 24 * 3600000));
    }

    @Test
    public void theLastMatchIsFound() {
        // Counts characters, so the second "小时" starts at index 5.
        assertEquals(5, StringUtils.lastIndexOf("1小时后2小时", "小时"));
    }

    @Test
    public void datesParseInLocalTimeAndBadTextGivesZero() throws Exception {
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2016-03-01 08:30:00").getTime(),
                DateUtils.parseDateTime("2016-03-01 08:30:00"));
        // Only the full dash pattern parses; other text gives 0.
        assertEquals(0, DateUtils.parseDateTime("2016/03/01"));
        assertEquals(0, DateUtils.parseDate("yesterday"));
    }

    @Test
    public void daysNearTodayAreNamed() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        assertEquals("今天", DateUtils.describeDay(f.format(cal.getTime())));
        cal.add(Calendar.DAY_OF_YEAR, 2);
        // Two days ahead is named, while a distant date comes back unchanged.
        assertEquals("后天", DateUtils.describeDay(f.format(cal.getTime())));
        assertEquals("2001-01-01", DateUtils.describeDay("2001-01-01"));
    }

    @Test
    public void parseFallsBackOnBadInput() {
        // A trailing letter makes the whole text invalid and gives 0. parseIntOrDefault gives its
        // default for bad or empty text, and null parses to 0.0.
        assertEquals(0, ParseUtils.parseIntSafe("12a"));
        assertEquals(7, ParseUtils.parseIntOrDefault("x", 7));
        assertEquals(7, ParseUtils.parseIntOrDefault("", 7));
        assertEquals(42, ParseUtils.parseIntOrDefault("42", 7));
        assertEquals(0.0, ParseUtils.parseDoubleSafe(null), 0);
        assertEquals(3.5, ParseUtils.parseDoubleSafe("3.5"), 0);
    }
}
