package com.velmenex.asproject.wutongphxxb.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.velmenex.asproject.wutongphxxb.MyApplication;

import java.util.UUID;

/**
 * Stable device identifier sent as "imei". Uses ANDROID_ID; when that is unavailable a random id
 * is created once and kept in the "device_id" preferences.
 */
public class DeviceIdUtils {
    private static String deviceId;

    @SuppressLint("HardwareIds")
    public static synchronized String getDeviceId() {
        if (!TextUtils.isEmpty(deviceId)) return deviceId;
        Context context = MyApplication.getContext();
        SharedPreferences sp = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
        String id = sp.getString("device_id", "");
        if (TextUtils.isEmpty(id)) {
            try {
                id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                id = null;
            }
            if (TextUtils.isEmpty(id) || "9774d56d682e549c".equals(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
            }
            sp.edit().putString("device_id", id).apply();
        }
        deviceId = id;
        return deviceId;
    }
}
