package com.velmenex.asproject.wutongphxxb.utils;

import android.util.Log;

/**
 * Singleton logger reached as LogUtil.INSTANCE (the shape of a Kotlin object).
 */
public final class LogUtil {
    public static final LogUtil INSTANCE = new LogUtil();

    private static final String TAG = "WtLog";

    private LogUtil() {
    }

    public void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
