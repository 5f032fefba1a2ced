/*
 * Keeps the last login moment as a formatted string in a private preferences file and decides from
 * it whether another login-time update is due. updateLoginTime writes the value, and
 * ifShouldUpdateLoginTime reads it back through getLastLoginTime, so both rely on the one shared
 * pattern. A static helper separately compares two day strings by whole days.
 */
package com.velmenex.asproject.wutongphxxb.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
    public static final String LOGIN_TIME = "login_time";
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SharedPreferences sharedPreferences;
    private Context context;

    public TimeUtils(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences(LOGIN_TIME, Context.MODE_PRIVATE);
    }

    public void updateLoginTime(Date date) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(LOGIN_TIME, simpleDateFormat.format(date));
        // apply() writes to disk in the background, but the in-memory preferences see the new
        // value at once, so an immediate check reads it.
        editor.apply();
    }

    /**
     * Returns true when no login time is stored yet, or when more than 120 minutes have passed
     * since it. Nothing is saved here; the time is saved when the update is actually sent.
     */
    public boolean ifShouldUpdateLoginTime() {
        if (sharedPreferences.getString(LOGIN_TIME, null) == null) {
            return true;
        }
        Date date = new Date();
        Date lastLoginTime = getLastLoginTime();
        long timeNow = date.getTime();
        long lastLogin = lastLoginTime.getTime();
        // Truncating division gives whole minutes: a gap of 7,259,000 ms gives 120 and does not
        // trigger, while 7,260,000 ms gives 121 and does.
        long timeDif = (timeNow - lastLogin) / 1000 / 60;
        if (timeDif > 120) {
            return true;
        }
        return false;
    }

    private Date getLastLoginTime() {
        try {
            // A stored string that does not match the pattern surfaces as an unchecked
            // IllegalArgumentException instead of a ParseException.
            return simpleDateFormat.parse(sharedPreferences.getString(LOGIN_TIME, null));
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static Boolean compareData(String newtime, String oldtime, int n) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");// 年月日
        Date date1 = null;
        Date date2 = null;
        try {
            date1 = sdf.parse(newtime);

            date2 = sdf.parse(oldtime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Both values parse to the start of their day, so the difference divides to whole days; a
        // day string three days after the other gives 3, which exceeds n only when n is 2 or less.
        long days = (date1.getTime() - date2.getTime()) / (1000 * 3600 * 24);

        LogUtils.LogEInfo("zhefu_time_betown", days + "");
        if (days > n) {
            return true;
        } else {
            return false;
        }
    }
}
