package io.dcloud.uniplugin.utils;

import java.util.Locale;

/**
 * Small helpers of the video module.
 */
public class Tools {

    private Tools() {
    }

    /** A duration in milliseconds as "m:ss" style text: 95000 gives "01:35", 3725000 gives "1:02:05". */
    public static String getDurationString(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long rest = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, rest);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, rest);
    }
}
