package com.velmenex.asproject.wutongphxxb.utils;

import android.content.Context;

import com.velmenex.asproject.wutongphxxb.MyApplication;

/**
 * App flags kept in the "sp_utils" preferences.
 */
public class SpUtils {
    private static final String FILE = "sp_utils";

    /** Whether the "contact the shipper" hint should still be shown. */
    public static void putLianXiHuoDanDialog(boolean show) {
        MyApplication.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE)
                .edit().putBoolean("LianXiHuoDanDialog", show).apply();
    }
}
