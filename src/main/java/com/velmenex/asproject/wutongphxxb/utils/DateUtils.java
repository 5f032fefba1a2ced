package com.velmenex.asproject.wutongphxxb.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting helpers.
 */
public class DateUtils {

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getyMdhmsDateString() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** Today as "yyyy-MM-dd". */
    public static String getyMdDateString() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * Cuts a server date-time ("yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd ..." or "yyyy-MM-ddTHH:mm:ss")
     * down to "yyyy-MM-dd". Text that cannot be read is returned unchanged, null as "".
     */
    public static String getyMdDateString(String time) {
        if (TextUtils.isEmpty(time)) return "";
        String t = time.trim().replace('/', '-').replace('T', ' ');
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String p : patterns) {
            try {
                SimpleDateFormat in = new SimpleDateFormat(p, Locale.CHINA);
                in.setLenient(false);
                Date d = in.parse(t);
                if (d != null) {
                    return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(d);
                }
            } catch (ParseException ignored) {
            }
        }
        return time;
    }

    /** Milliseconds of a date written in the given pattern, or 0 when it cannot be parsed. */
    public static long getLongTime(String time, String pattern) {
        if (TextUtils.isEmpty(time)) return 0;
        try {
            Date d = new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
            return d == null ? 0 : d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
