package com.velmenex.asproject.wutongphxxb.utils;

/**
 * Null-safe text helpers. Null, blank and the literal "null" (as sent by the server) are empty.
 */
public class TextUtilsWT {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0 || "null".equals(str.trim());
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /** Same test as isEmpty, for values that must be present to be used. */
    public static boolean isEmptyStr(String str) {
        return isEmpty(str);
    }

    /** Parses an int, giving 0 for empty or non-numeric text. */
    public static int isEmptyInt(String str) {
        if (isEmpty(str)) return 0;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Returns "" for empty values, otherwise the value itself. */
    public static String getStringEmpty(String str) {
        return isEmpty(str) ? "" : str;
    }

    /**
     * Masks the middle of a phone number: "13812345678" becomes "138****5678". Numbers shorter
     * than 7 characters keep their first 3 characters and mask the rest.
     */
    public static String getHidePhone(String phone) {
        if (isEmpty(phone)) return "";
        phone = phone.trim();
        if (phone.length() >= 11) {
            return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
        } else if (phone.length() >= 7) {
            return phone.substring(0, 3) + "****" + phone.substring(7);
        } else if (phone.length() > 3) {
            StringBuilder sb = new StringBuilder(phone.substring(0, 3));
            for (int i = 3; i < phone.length(); i++) sb.append('*');
            return sb.toString();
        }
        return phone;
    }
}
