package com.velmenex.asproject.wutongphxxb.utils;

/**
 * Null-safe text checks (older name of {@link TextUtilsWT}, still used by some screens).
 */
public class TextUtilWT {

    /** Null, empty, blank or the literal "null" count as empty. */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.toString().trim().length() == 0 || "null".equals(str.toString().trim());
    }

    /** Returns "" for empty values, otherwise the value itself. */
    public static String getStringEmpty(String str) {
        return isEmpty(str) ? "" : str;
    }
}
