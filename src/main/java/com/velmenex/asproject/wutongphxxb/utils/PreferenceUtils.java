/*
 * Wraps Android SharedPreferences so that each call reads or writes one typed value in a named
 * preferences file, which the call opens through sp(). Writers stage the value with apply(), so
 * memory reads see it at once while the disk write happens later.
 */
package com.velmenex.asproject.wutongphxxb.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes single values in a named SharedPreferences file.
 */
public class PreferenceUtils {

    /**
     * MODE_PRIVATE limits the file to this app. Every method opens the file by name again rather
     * than holding it.
     */
    private static SharedPreferences sp(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static String getPrefString(Context context, String file, String key, String defaultValue) {
        // When the key is absent, defaultValue is returned. A key stored under another type makes
        // the getter throw ClassCastException.
        return sp(context, file).getString(key, defaultValue);
    }

    public static void setPrefString(Context context, String file, String key, String value) {
        // apply() reports no result, so a failed disk write goes unnoticed by the caller.
        sp(context, file).edit().putString(key, value).apply();
    }

    public static boolean getPrefBoolean(Context context, String file, String key, boolean defaultValue) {
        return sp(context, file).getBoolean(key, defaultValue);
    }

    public static void setPrefBoolean(Context context, String file, String key, boolean value) {
        sp(context, file).edit().putBoolean(key, value).apply();
    }

    public static int getPrefInt(Context context, String file, String key, int defaultValue) {
        return sp(context, file).getInt(key, defaultValue);
    }

    public static void setPrefInt(Context context, String file, String key, int value) {
        sp(context, file).edit().putInt(key, value).apply();
    }

    public static long getPrefLong(Context context, String file, String key, long defaultValue) {
        return sp(context, file).getLong(key, defaultValue);
    }

    public static void setSettingLong(Context context, String file, String key, long value) {
        sp(context, file).edit().putLong(key, value).apply();
    }
}
