package com.velmenex.asproject.wutongphxxb.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Regular-expression checks for phone numbers, e-mail and ID cards, and number text cleanup.
 */
public class REUtils {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern TEL = Pattern.compile("^(0\\d{2,3}-?)?\\d{7,8}(-\\d{1,6})?$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    private static final Pattern ID18 = Pattern.compile("^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]$");
    private static final Pattern ID15 = Pattern.compile("^[1-9]\\d{7}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}$");

    /** 11-digit mainland mobile number starting with 13..19. */
    public static boolean isMobilePhoneNum(String str) {
        return !TextUtils.isEmpty(str) && MOBILE.matcher(str.trim()).matches();
    }

    /** Fixed-line number, optionally with area code and extension: "010-12345678". */
    public static boolean isTelNum(String str) {
        return !TextUtils.isEmpty(str) && TEL.matcher(str.trim()).matches();
    }

    /** Either a mobile or a fixed-line number. */
    public static boolean isPhoneAndMobile(String str) {
        return isMobilePhoneNum(str) || isTelNum(str);
    }

    public static boolean isEmail(String str) {
        return !TextUtils.isEmpty(str) && EMAIL.matcher(str.trim()).matches();
    }

    /**
     * Resident ID card number: 15 digits, or 18 characters whose last one matches the ISO 7064
     * check digit.
     */
    public static boolean checkIDCard(String id) {
        if (TextUtils.isEmpty(id)) return false;
        id = id.trim();
        if (id.length() == 15) return ID15.matcher(id).matches();
        if (!ID18.matcher(id).matches()) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        char[] check = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        return Character.toUpperCase(id.charAt(17)) == check[sum % 11];
    }

    /** True when the text is empty or a number equal to zero ("0", "0.00"). */
    public static boolean isZeroData(String str) {
        if (TextUtils.isEmpty(str) || "null".equals(str)) return true;
        try {
            return Double.parseDouble(str.trim()) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Drops trailing zeros and a trailing dot of a decimal: "3.0" gives "3", "2.50" gives "2.5". */
    public static String subZeroAndDot(String s) {
        if (s == null) return "";
        if (s.indexOf('.') > 0) {
            s = s.replaceAll("0+?$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }
}
