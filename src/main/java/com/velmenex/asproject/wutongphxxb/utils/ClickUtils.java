package com.velmenex.asproject.wutongphxxb.utils;

import android.os.SystemClock;

/**
 * Guards buttons against a second tap that arrives too soon after the first.
 */
public class ClickUtils {
    private static final long MIN_INTERVAL = 800;
    private static long lastClickTime;

    /**
     * True when the previous accepted click was less than 800 ms ago; such a click should be
     * dropped. Otherwise the click is accepted and its time remembered.
     */
    public static boolean isDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
