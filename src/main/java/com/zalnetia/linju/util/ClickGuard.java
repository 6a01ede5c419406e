package com.zalnetia.linju.util;

/**
 * 防止连续快速点击
 */
public class ClickGuard {

    private static final long MIN_INTERVAL = 800;
    /**
     * Shared by every caller, so a tap on one button blocks taps on any other for 800 ms.
     */
    private static long lastClickTime;

    /**
     * True when this tap came within 800 ms of the previous one, which is then ignored.
     */
    public static boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        // Only accepted taps move the window. Ignored repeats never extend it.
        lastClickTime = now;
        return false;
    }
}
