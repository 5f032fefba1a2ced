package com.velmenex.asproject.wutongphxxb.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * Small general helpers. (The *_ViewBinding classes use butterknife.internal.Utils, not this.)
 */
public class Utils {

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /** True when the WeChat app (com.tencent.mm) is installed. */
    public static boolean isWeChatAvailable(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            List<PackageInfo> infos = pm.getInstalledPackages(0);
            if (infos != null) {
                for (PackageInfo info : infos) {
                    if ("com.tencent.mm".equals(info.packageName)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Keeps letters (any script), digits and whitespace; every other character (punctuation,
     * symbols, emoji) is dropped, character by character.
     */
    public static String trimSpecialCharsManual(String text) {
        if (text == null) return "";
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            int cp = text.codePointAt(i);
            if (Character.isLetterOrDigit(cp) || Character.isWhitespace(cp)) {
                sb.appendCodePoint(cp);
            }
            i += Character.charCount(cp);
        }
        return sb.toString().trim();
    }

    /** Drops a trailing "市" from a city name: "北京市" gives "北京". */
    public static String removeCitySuffix(String name) {
        if (name == null) return "";
        String s = name.trim();
        if (s.length() > 1 && s.endsWith("市")) {
            return s.substring(0, s.length() - 1);
        }
        return s;
    }
}
