package com.velmenex.asproject.wutongphxxb.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Assorted text, number and time helpers.
 */
public class Tools {
    private static final String BU_XIAN = "不限";
    private static final Pattern NUMBER = Pattern.compile("\\d+(\\.\\d+)?");
    /** Colour of the " | " separators in goods summaries. */
    private static final int SEPARATOR_COLOR = 0xFFCCCCCC;

    /** Whether calls to shippers go through a virtual (bound) number for the current user. */
    public static boolean isXuNiCall() {
        WtUser user = WTUserManager.INSTANCE.getCurrentUser();
        return user != null && user.isVirtualnumber();
    }

    /** Null, empty or "null" gives "", anything else the text itself. */
    public static String getString(String str) {
        return getString(str, "");
    }

    /** Null, empty or "null" gives def, anything else the text itself. */
    public static String getString(String str, String def) {
        return TextUtils.isEmpty(str) || "null".equals(str) ? def : str;
    }

    /** Like getString, for texts where the literal "null" must also vanish. */
    public static String getStringNull(String str) {
        return str == null || "null".equalsIgnoreCase(str.trim()) ? "" : str;
    }

    /** "不限" (no limit) and empty values give "", anything else the value. */
    public static String getNoBuXianString(String str) {
        return getNoBuXianString(str, "");
    }

    /** "不限" (no limit) and empty values give def, anything else the value. */
    public static String getNoBuXianString(String str, String def) {
        return TextUtils.isEmpty(str) || BU_XIAN.equals(str) ? def : str;
    }

    /**
     * Filter value for the car search from a position in the filter lists: kind 0 car type
     * (R.array.car_type), 1 car length (R.array.car_length), 2 load (R.array.car_load_search).
     * Position 0 is the "不限" put before the list and gives "", position i the list's entry i - 1.
     * For ranges ("4.2-6.8米") minMax 0 gives the lower bound and 1
     * the upper; "以上" leaves the upper bound and "以下" the lower one open ("").
     */
    public static String getNoBuXianString(Context context, int kind, int index, int minMax) {
        int arrayId = kind == 0 ? R.array.car_type : kind == 1 ? R.array.car_length : R.array.car_load_search;
        String[] values;
        try {
            values = context.getResources().getStringArray(arrayId);
        } catch (Resources.NotFoundException e) {
            return "";
        }
        if (index <= 0 || index > values.length) return "";
        String value = values[index - 1];
        if (TextUtils.isEmpty(value) || value.contains(BU_XIAN)) return "";
        if (kind == 0) return value;
        List<String> numbers = new ArrayList<>();
        Matcher m = NUMBER.matcher(value);
        while (m.find()) numbers.add(m.group());
        if (numbers.isEmpty()) return "";
        if (minMax == 0) {
            return value.contains("以下") ? "" : numbers.get(0);
        }
        return value.contains("以上") ? "" : numbers.get(numbers.size() - 1);
    }

    /** Address of the user information secrecy agreement page. */
    public static String getXieYi() {
        return "http://m.logistics.example/Register/SecrecyAgreeMentForIOS?type=ph";
    }

    /** Joins the non-empty parts with sep. */
    public static String joinString(String sep, String... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (String p : parts) {
                if (TextUtils.isEmpty(p)) continue;
                if (sb.length() > 0) sb.append(sep);
                sb.append(p);
            }
        }
        return sb.toString();
    }

    /** Joins the ids with sep, in list order. */
    public static String joinString(String sep, List<Integer> ids) {
        StringBuilder sb = new StringBuilder();
        if (ids != null) {
            for (Integer id : ids) {
                if (id == null) continue;
                if (sb.length() > 0) sb.append(sep);
                sb.append(id);
            }
        }
        return sb.toString();
    }

    /** Null-safe, case-insensitive contains. */
    public static boolean contains(String str, String input) {
        if (str == null || input == null) return false;
        return str.toLowerCase(Locale.ROOT).contains(input.toLowerCase(Locale.ROOT));
    }

    /**
     * True when both coordinates are given and the two points are the same (to about a metre):
     * the goods' address is then only the area's centre point.
     */
    public static boolean checkLatLng(String lat1, String lng1, String lat2, String lng2) {
        try {
            if (TextUtils.isEmpty(lat1) || TextUtils.isEmpty(lng1) || TextUtils.isEmpty(lat2) || TextUtils.isEmpty(lng2)) {
                return false;
            }
            return Math.abs(Double.parseDouble(lat1) - Double.parseDouble(lat2)) < 0.00001
                    && Math.abs(Double.parseDouble(lng1) - Double.parseDouble(lng2)) < 0.00001;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static String formatTime(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /** Milliseconds of the time text in pattern, 0 when it cannot be read. */
    public static long getLongTime(String time, String pattern) {
        return DateUtils.getLongTime(time, pattern);
    }

    /**
     * Publish time of a car source as shown in lists: "刚刚" under a minute, "n分钟前", "n小时前"
     * within a day, otherwise "MM-dd HH:mm" ("yyyy-MM-dd HH:mm" in an earlier year).
     */
    public static String formatCarSendTime(String time) {
        if (TextUtils.isEmpty(time)) return "";
        String t = time.replace('T', ' ').replace('/', '-');
        Date date = null;
        for (String p : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                date = new SimpleDateFormat(p, Locale.CHINA).parse(t);
                break;
            } catch (ParseException ignored) {
            }
        }
        if (date == null) return time;
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff >= 0 && diff < 60 * 1000L) return "刚刚";
        if (diff >= 0 && diff < 60 * 60 * 1000L) return diff / (60 * 1000L) + "分钟前";
        if (diff >= 0 && diff < 24 * 60 * 60 * 1000L) return diff / (60 * 60 * 1000L) + "小时前";
        String year = formatTime(date.getTime(), "yyyy");
        String pattern = year.equals(formatTime(System.currentTimeMillis(), "yyyy")) ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm";
        return formatTime(date.getTime(), pattern);
    }

    /** Masks the last two parts of an IPv4 address: "61.135.1.20" gives "61.135.*.*". */
    public static String getIpHide(String ip) {
        if (TextUtils.isEmpty(ip)) return "";
        String[] parts = ip.split("\\.");
        if (parts.length != 4) return ip;
        return parts[0] + "." + parts[1] + ".*.*";
    }

    /** A context whose font scale is fixed at 1, so system font size does not change layouts. */
    public static Context getConfigurationContext(Context context) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.fontScale = 1.0f;
        return context.createConfigurationContext(configuration);
    }

    /** Number text without trailing zeros; zero or empty gives "": "9.60" gives "9.6". */
    public static String replaceLing(String number) {
        if (TextUtils.isEmpty(number)) return "";
        try {
            BigDecimal d = new BigDecimal(number.trim());
            if (d.signum() == 0) return "";
            return d.stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return number;
        }
    }

    public static String replaceLing(double number) {
        return replaceLing(BigDecimal.valueOf(number).toPlainString());
    }

    /** At most two decimals, trailing zeros dropped; zero gives "0": 4.20 gives "4.2". */
    public static String replaceLingTwo(double number) {
        BigDecimal d = BigDecimal.valueOf(number).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        return d.signum() == 0 ? "0" : d.toPlainString();
    }

    public static String replaceLingTwo(String number) {
        if (TextUtils.isEmpty(number)) return "";
        try {
            return replaceLingTwo(Double.parseDouble(number.trim()));
        } catch (NumberFormatException e) {
            return number;
        }
    }

    /** Drops the decimal part of a price: "1500.00" gives "1500". */
    public static String replaceXiaoShu(String number) {
        if (TextUtils.isEmpty(number)) return "";
        int dot = number.indexOf('.');
        return dot >= 0 ? number.substring(0, dot) : number;
    }

    public static String replaceXiaoShu(double number) {
        return String.valueOf((long) number);
    }

    /** Greys out the "|" separators in the text. */
    public static CharSequence formatShu(Context context, String text) {
        SpannableString sp = new SpannableString(text == null ? "" : text);
        String s = sp.toString();
        int idx = s.indexOf('|');
        while (idx >= 0) {
            sp.setSpan(new ForegroundColorSpan(SEPARATOR_COLOR), idx, idx + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            idx = s.indexOf('|', idx + 1);
        }
        return sp;
    }
}
