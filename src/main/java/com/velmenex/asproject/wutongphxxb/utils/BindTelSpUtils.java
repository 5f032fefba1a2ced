package com.velmenex.asproject.wutongphxxb.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.velmenex.asproject.wutongphxxb.MyApplication;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;

/**
 * Per-user cache of the bound phone numbers (the JSON list from the server) and of which of them
 * the user calls from (0 the fixed number, 1 the editable one).
 */
public class BindTelSpUtils {
    private static final String FILE = "bind_tel";

    private static SharedPreferences sp() {
        return MyApplication.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private static String userKey(String key) {
        WtUser user = WTUserManager.INSTANCE.getCurrentUser();
        return key + "_" + (user == null ? 0 : user.getUserId());
    }

    public static String getBindTel() {
        return sp().getString(userKey("bindTel"), "");
    }

    public static void putBindTel(String json) {
        sp().edit().putString(userKey("bindTel"), json).apply();
    }

    public static int getCallNum() {
        return sp().getInt(userKey("callNum"), 0);
    }

    public static void putCallNum(int num) {
        sp().edit().putInt(userKey("callNum"), num).apply();
    }
}
