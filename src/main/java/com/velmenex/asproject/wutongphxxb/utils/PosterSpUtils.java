package com.velmenex.asproject.wutongphxxb.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.velmenex.asproject.wutongphxxb.MyApplication;

/**
 * Bottom texts the user wrote for each poster, stored as "title|description" under the poster
 * position.
 */
public class PosterSpUtils {
    private static final String FILE = "poster_bottom";

    private static SharedPreferences sp() {
        return MyApplication.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void putBottomBody(int position, String body) {
        sp().edit().putString("bottom_" + position, body).apply();
    }

    public static String getBottomBody(int position) {
        return sp().getString("bottom_" + position, "");
    }
}
