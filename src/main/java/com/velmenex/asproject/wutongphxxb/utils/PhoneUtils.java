package com.velmenex.asproject.wutongphxxb.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.core.content.ContextCompat;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.bean.GoodsNewSource;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Phone calls and device facts.
 */
public class PhoneUtils {
    /** Number prefixes (virtual carriers) whose verification code is read out by voice call. */
    private static final Set<String> VOICE_PREFIXES = new HashSet<>(Arrays.asList("162", "165", "167", "170", "171"));

    public static boolean checkPermission(Context context, String permission) {
        return context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether the app may place calls itself (CALL_PHONE granted). */
    public static boolean checkPermissionCall(Context context) {
        return checkPermission(context, Manifest.permission.CALL_PHONE);
    }

    /**
     * Calls the number: placed directly (ACTION_CALL) when CALL_PHONE is granted, otherwise the
     * dialer opens with the number filled in (ACTION_DIAL).
     */
    @SuppressLint("MissingPermission")
    public static void callPhone(Context context, String phone) {
        if (context == null) return;
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("暂无联系电话");
            return;
        }
        String action = checkPermissionCall(context) ? Intent.ACTION_CALL : Intent.ACTION_DIAL;
        Intent intent = new Intent(action, Uri.parse("tel:" + phone.trim()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            if (Intent.ACTION_CALL.equals(action)) {
                Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
                if (!(context instanceof Activity)) dial.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(dial);
                } catch (ActivityNotFoundException ignored) {
                    ToastUtils.showToast("无法拨打电话");
                }
            } else {
                ToastUtils.showToast("无法拨打电话");
            }
        }
    }

    /**
     * Calls the shipper's number that the server bound for this goods (toPhone). When the call is
     * part of taking the order, the goods are remembered so that on returning to the app the
     * order popup is offered (BaseActivity.onResume).
     */
    public static void callPhone(Activity activity, String toPhone, GoodsNewSource.ListDTO dto, boolean isJieDan) {
        if (isJieDan && dto != null) {
            GoodsCacheUtils.getInstance().setGoodsSource(dto);
        }
        callPhone(activity, toPhone);
    }

    /** Contacts the shipper of the goods; see the full form. */
    public static void callPhone(BaseActivity activity, GoodsNewSource.ListDTO dto, boolean isJieDan, boolean isNet,
                                 boolean finishSelf, boolean isShowTop, String phone) {
        callPhone(activity, dto, isJieDan, isNet, finishSelf, isShowTop, false, phone);
    }

    /**
     * Contacts the shipper of the goods. With virtual-number calling the call goes through the
     * bound-number popup (ActivityUtils.showCallTel, flags passed on); otherwise the shipper's
     * number (phone, else the goods' own numbers) is called directly.
     */
    public static void callPhone(BaseActivity activity, GoodsNewSource.ListDTO dto, boolean isJieDan, boolean isNet,
                                 boolean finishSelf, boolean isShowTop, boolean isJieDanMore, String phone) {
        if (Tools.isXuNiCall()) {
            ActivityUtils.showCallTel(activity, dto, isJieDan, isNet, finishSelf, isShowTop, isJieDanMore, phone);
        } else {
            callPhone(activity, getPhone(dto, phone));
        }
    }

    /** phone when given, else the goods' mobile number, else its fixed-line number. */
    public static String getPhone(GoodsNewSource.ListDTO dto, String phone) {
        if (!TextUtils.isEmpty(phone)) return phone;
        if (dto == null) return "";
        if (!TextUtils.isEmpty(dto.getHuo_phone())) return dto.getHuo_phone();
        return StringUtils.StringDeal(dto.getHuo_fixed_phone());
    }

    /** True for number prefixes whose verification code comes as a voice call. */
    public static boolean isVoiceNumber(String prefix) {
        return prefix != null && VOICE_PREFIXES.contains(prefix);
    }

    public static int getDensityDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    /** Screen size in pixels: {width, height}. */
    public static int[] getSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /** The device's first non-loopback IPv4 address, or "" when there is none. */
    public static String getIpAddressString() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
