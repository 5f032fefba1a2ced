/*
 * Supplies header values and version bookkeeping: a device identifier, a DES-encrypted form of
 * "Android&" plus that identifier, and the app's version name and code. It also keeps two markers,
 * the app version code and a database version, in one private preferences file. Each check method
 * reads a stored marker and its matching write method saves a new one, so callers compare first
 * and write once the change has been handled.
 */
package com.velmenex.asproject.wutongphxxb.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.velmenex.asproject.wutongphxxb.biz.WtKeyImpl;
import com.velmenex.asproject.wutongphxxb.utils.DESUtils;
import com.velmenex.asproject.wutongphxxb.utils.DeviceIdUtils;

import java.math.BigInteger;

/**
 * WtHeader
 * 获取设备标识、版本号并记录到 SharedPreferences
 */
public class WtHeader {
    /**
     * 获取IMEI
     */
    public static String getIMEI(Context context) {
        return DeviceIdUtils.getDeviceId();
    }

    /**
     * 获取userAgentOnly
     * DES加密 Android&IMEI，密钥为空时返回空串
     */
    public static String getUserAgentOnlyByShare(Context context) {
        String rawStr = "Android&" + getIMEI(context);
        String key = new WtKeyImpl(context).readFromShare();
        if (!key.equals("")) {
            return DESUtils.encrypt(rawStr, key);
        } else {
            return "";
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo pInfo = getPackageInfo(context);
        return pInfo != null ? pInfo.versionName : "1.1";
    }

    public static int getVersionCode(Context context) {
        PackageInfo pInfo = getPackageInfo(context);
        return pInfo != null ? pInfo.versionCode : 1;
    }

    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pInfo = null;
        try {
            // Any failure is printed and swallowed and null is returned, which makes the two
            // getters above fall back to "1.1" and 1.
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pInfo;
    }

    /**
     * 判断 versionCode是否变化了
     */
    public static boolean versionDif(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("velmeNexDbVersion", Context.MODE_PRIVATE);
        String versionCodeByShare = sharedPreferences.getString("versionCode", "");
        String versionCode = getVersionCode(context) + "";
        // True on first launch, when nothing is stored and the default "" comes back, and on any
        // mismatch, upgrade or downgrade; for example, stored "12" with current 13 gives true.
        if (TextUtils.isEmpty(versionCodeByShare) || !versionCodeByShare.equals(versionCode)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 将 versionCode写入到 SharedPreferences中
     */
    public static void writeVersionToShare(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("velmeNexDbVersion", Context.MODE_PRIVATE).edit();
        String versionCode = getVersionCode(context) + "";
        editor.putString("versionCode", versionCode);
        // apply saves in the background but updates the in-memory copy at once, so a versionDif
        // call right after returns false.
        editor.apply();
    }

    /**
     * 判断 dbVersionId是否比本地保存的版本新
     */
    public static boolean versionDbDif(Context context, String dbVersionIdFormWeb) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("velmeNexDbVersion", Context.MODE_PRIVATE);
        // With nothing stored the baseline is "1.6.1": a web value of "1.6.2" counts as newer,
        // while "1.6" does not.
        String versionCodeByShare = sharedPreferences.getString("versionDb", "1.6.1");
        // An empty or null web version never counts as newer.
        if (TextUtils.isEmpty(dbVersionIdFormWeb)) {
            return false;
        } else if (compareVersion(versionCodeByShare, dbVersionIdFormWeb) < 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Compares dotted versions part by part; numeric parts by value, others as text.
     */
    private static int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        // Runs to the longer length and pads the shorter side with "0", so "1.2" equals "1.2.0".
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? pa[i] : "0";
            String y = i < pb.length ? pb[i] : "0";
            // Digit-only parts compare by value through BigInteger, so "10" beats "9" and long
            // digit strings cannot overflow; any other part, such as "2a", compares as text.
            int c = x.matches("\\d+") && y.matches("\\d+")
                    ? new BigInteger(x).compareTo(new BigInteger(y)) : x.compareTo(y);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * 将 dbVersionId写入到 SharedPreferences中
     */
    public static void writeVersionDbToShare(Context context, String dbVersionIdFormWeb) {
        SharedPreferences.Editor editor = context.getSharedPreferences("velmeNexDbVersion", Context.MODE_PRIVATE).edit();
        // Stored as given, with no check; it becomes the baseline for the next versionDbDif.
        editor.putString("versionDb", dbVersionIdFormWeb);
        editor.apply();
    }
}
