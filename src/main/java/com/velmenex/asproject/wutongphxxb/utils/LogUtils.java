package com.velmenex.asproject.wutongphxxb.utils;

import android.util.Log;

/**
 * Logcat helpers used across the app. Null messages are logged as "null" instead of throwing.
 */
public class LogUtils {

    public static void LogEInfo(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void LogIInfo(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
