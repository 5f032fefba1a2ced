package com.velmenex.asproject.wutongphxxb.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.velmenex.asproject.wutongphxxb.MyApplication;
import com.velmenex.asproject.wutongphxxb.popup.PopupPermission;
import com.yanzhenjie.permission.AndPermission;

/**
 * Runtime permissions (through AndPermission), with an explanation banner shown while the system
 * asks; the notification switch; and the API bearer token kept for the request headers.
 */
public class PermissionUtils {
    private static final String FILE = "permission_utils";
    private static final String KEY_TOKEN = "access_token";
    private static final String KEY_LOCATION_CLOSED = "location_banner_closed";

    public static final String[] Storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] Loading = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final String[] Audio = {Manifest.permission.RECORD_AUDIO};
    public static final String[] Camera = {Manifest.permission.CAMERA};
    public static final String[] Camera2 = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] Camera3 = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static final String StorageMsg = "存储权限使用说明：用于保存图片到相册、分享图片";
    public static final String StorageMsg2 = "存储权限使用说明：用于选择、保存和分享图片";
    public static final String LoadingMsg = "位置权限使用说明：用于获取您所在的城市，为您推荐附近的货源和车源";
    public static final String AudioMsg = "麦克风权限使用说明：用于语音输入，帮您快速填写和搜索";
    public static final String CameraMsg = "相机权限使用说明：用于拍摄照片、扫描";
    public static final String CameraMsg2 = "相机和存储权限使用说明：用于拍摄或选择认证资料照片";
    public static final String CameraMsg3 = "相机、麦克风和存储权限使用说明：用于拍摄和上传视频";

    private static PermissionUtils instance;
    private static String token;

    public static synchronized PermissionUtils getInstance() {
        if (instance == null) {
            instance = new PermissionUtils();
        }
        return instance;
    }

    private static SharedPreferences sp() {
        return MyApplication.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    // ---------------------------------------------------------------- token

    /** Bearer token of the logged-in user ("" when logged out). */
    public static String getToken() {
        if (token == null) {
            token = sp().getString(KEY_TOKEN, "");
        }
        return token;
    }

    public static void setToken(String newToken) {
        token = newToken == null ? "" : newToken;
        sp().edit().putString(KEY_TOKEN, token).apply();
    }

    // ---------------------------------------------------------------- runtime permissions

    /**
     * Reports at once when all permissions are granted; otherwise shows msg at the top while the
     * system asks, then reports whether all were granted. When the user has refused for good, msg
     * is toasted with a hint to allow it in the settings.
     */
    public void permissionCall(Activity activity, String[] permissions, String msg, PermissionCallBack cb) {
        permissionCall(activity, permissions, null, msg, cb);
    }

    /**
     * Like the 4-argument form; key names the request so that a refusal is remembered: once
     * refused for good, a later call with the same key opens the app's settings page instead of
     * asking again.
     */
    public void permissionCall(Activity activity, String[] permissions, String key, String msg, PermissionCallBack cb) {
        if (activity == null || permissions == null) return;
        if (AndPermission.hasPermissions(activity, permissions)) {
            if (cb != null) cb.permissionChange(true);
            return;
        }
        if (!TextUtils.isEmpty(key) && sp().getBoolean("refused_" + key, false)
                && AndPermission.hasAlwaysDeniedPermission(activity, permissions)) {
            ToastUtils.showToast(msg + "，请在设置中开启");
            openAppSettings(activity);
            if (cb != null) cb.permissionChange(false);
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
            PopupPermission.getInstance().create(activity, msg).show();
        }
        AndPermission.with(activity)
                .runtime()
                .permission(permissions)
                .onGranted(granted -> {
                    PopupPermission.getInstance().dismiss();
                    if (!TextUtils.isEmpty(key)) sp().edit().remove("refused_" + key).apply();
                    if (cb != null) cb.permissionChange(true);
                })
                .onDenied(denied -> {
                    PopupPermission.getInstance().dismiss();
                    if (AndPermission.hasAlwaysDeniedPermission(activity, denied)) {
                        if (!TextUtils.isEmpty(key)) sp().edit().putBoolean("refused_" + key, true).apply();
                        if (!TextUtils.isEmpty(msg)) ToastUtils.showToast(msg + "，请在设置中开启");
                    }
                    if (cb != null) cb.permissionChange(false);
                })
                .start();
    }

    private static void openAppSettings(Activity activity) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ---------------------------------------------------------------- location banner

    /** The user closed the home page's "turn on location" banner; it stays hidden. */
    public void setLocationShow() {
        sp().edit().putBoolean(KEY_LOCATION_CLOSED, true).apply();
    }

    /** Whether to show the "turn on location" banner: location not granted and not closed. */
    public boolean isLocationShow(Activity activity) {
        if (activity == null) return false;
        return !AndPermission.hasPermissions(activity, Loading) && !sp().getBoolean(KEY_LOCATION_CLOSED, false);
    }

    // ---------------------------------------------------------------- notifications

    public void checkNotify(Activity activity) {
        checkNotify(activity, null);
    }

    /**
     * When notifications are switched off for the app, asks the user to switch them on; cb is then
     * told whether they are on.
     */
    public void checkNotify(Activity activity, PermissionCallBack cb) {
        if (activity == null) return;
        boolean enabled = NotificationManagerCompat.from(activity).areNotificationsEnabled();
        if (!enabled) {
            showNotifyDialog(activity);
        }
        if (cb != null) cb.permissionChange(enabled);
    }

    /** If notifications are off, offers to open the app's notification settings. */
    public void showNotifyDialog(Activity activity) {
        if (activity == null || NotificationManagerCompat.from(activity).areNotificationsEnabled()) return;
        DialogUtils.showDialogClose(activity, "开启通知", "开启通知后，才能及时收到最新货源的提醒", "取消", "去开启", 1, isRight -> {
            if (!isRight) return;
            try {
                Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                intent.putExtra("app_package", activity.getPackageName());
                intent.putExtra("app_uid", activity.getApplicationInfo().uid);
                activity.startActivity(intent);
            } catch (Exception e) {
                openAppSettings(activity);
            }
        });
    }

    public interface PermissionCallBack {
        void permissionChange(boolean granted);
    }
}
