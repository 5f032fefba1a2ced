/*
 * Chooses a push channel from Build.MANUFACTURER and reports the user's push settings to the
 * server. Registration first starts the app's own PushService. On Xiaomi it then registers MiPush
 * with an IMEI alias, on Huawei it makes no SDK call, and elsewhere it initialises JPush with the
 * IMEI alias; every path then posts operation "0" through updatePushType. unregisterPush removes
 * the alias and posts operation "1". The shared isFromNotify flag is written by the notification
 * receiver when it opens the home screen.
 */
package com.velmenex.asproject.wutongphxxb.pushs;

import android.content.Context;
import android.os.Build;

import cn.jpush.android.api.JPushInterface;

import com.velmenex.asproject.wutongphxxb.MyApplication;
import com.velmenex.asproject.wutongphxxb.PushService;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtilNew;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.main.WtHeader;
import com.velmenex.asproject.wutongphxxb.utils.HttpUtils;
import com.velmenex.asproject.wutongphxxb.utils.LogUtils;
import com.velmenex.asproject.wutongphxxb.utils.PreferenceUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.HashMap;
import java.util.Map;

public class PushUtils {
    /**
     * 打开通知栏触发的广播
     */
    public static final String ACTION_CLICK_NOTIFY = "notification_clicked";

    private static final String APP_ID = "YOUR_MIPUSH_APP_ID";
    private static final String APP_KEY = "YOUR_MIPUSH_APP_KEY";
    public static final String TAG = "com.xiaomi.mipushdemo";

    //从通知栏打开首页时置为true
    public static boolean isFromNotify;

    public static void registerPush(int custId) {
        registerPush(custId, null);
    }

    public static void registerPush(HttpUtils.CallBack2 callBack2) {
        // A custId of 0 makes updatePushType fall back to the current user's id.
        registerPush(0, callBack2);
    }

    //不同手机厂商注册推送
    public static void registerPush(int custId, HttpUtils.CallBack2 callBack2) {
        // The IMEI serves as the alias for MiPush and JPush; unregisterPush re-reads it to unset
        // the MiPush alias.
        String imei = WtHeader.getIMEI(MyApplication.getContext());
        LogUtils.LogEInfo("IMEI", imei);
        // The app's own MQTT push (PushService) runs beside the maker's channel
        PushService.actionStart(MyApplication.getContext());
        String deviceType = Build.MANUFACTURER;
        // The comparison is exact and case-sensitive: a manufacturer string of "xiaomi" would fall
        // through to the JPush branch.
        if (deviceType.equals(ManufactorList.XIAOMI)) {
            //小米推送初始化
            MiPushClient.registerPush(MyApplication.getContext(), APP_ID, APP_KEY);
            MiPushClient.setAlias(MyApplication.getContext(), imei, null);
            LogUtils.LogEInfo("zhefu_push_registe", "type = ManufactorList.XIAOMI");
            updatePushType(custId, "0", callBack2);
        } else if (deviceType.equals(ManufactorList.HUAWEI)) {
            // No Huawei SDK call happens here; the deviceToken sent is whatever HuaweiReceiver
            // last stored, or empty if none has arrived yet.
            LogUtils.LogEInfo("zhefu_push_registe", "type = ManufactorList.HUAWEI");
            updatePushType(custId, "0", callBack2);
        } else {
            //使用的极光推送初始化
            LogUtils.LogEInfo("zhefu_push_registe", "type = jiPush");
            JPushInterface.init(MyApplication.getContext());
            // The int is the JPush sequence number; 0 matches the value passed to deleteAlias in
            // unregisterPush.
            JPushInterface.setAlias(MyApplication.getContext(), 0, imei);
            updatePushType(custId, "0", callBack2);
        }
    }

    /**
     * 取消推送
     */
    public static void unregisterPush() {
        String deviceType = Build.MANUFACTURER;
        if (deviceType.equals(ManufactorList.XIAOMI)) {
            MiPushClient.unsetAlias(MyApplication.getContext(), WtHeader.getIMEI(MyApplication.getContext
                    ()), null);
            // Operation "1" is the unregister counterpart of the "0" sent on registration.
            updatePushType("1");
        } else if (deviceType.equals(ManufactorList.HUAWEI)) {
            updatePushType("1");
            LogUtils.LogEInfo("zhefu_push_delete", "Const.HuaWeiToken = " + PreferenceUtils.getPrefString
                    (MyApplication.getContext(), "huawei_token", "huawei_token", ""));
        } else {
            //终止极光推送
            JPushInterface.deleteAlias(MyApplication.getContext(), 0);
            updatePushType("1");
        }
    }

    public static void updatePushType(String type) {
        updatePushType(type, null);
    }

    public static void updatePushType(String type, HttpUtils.CallBack2 callBack2) {
        updatePushType(0, type, callBack2);
    }

    //更改推送方式
    public static void updatePushType(int custId, String operation, final HttpUtils.CallBack2 callBack2) {
        Map<String, String> params = new HashMap<>();
        // 0 acts as "unknown" and is replaced by the logged-in user's id, so a real id of 0 can
        // never be sent.
        if (custId == 0) {
            custId = WTUserManager.INSTANCE.getCurrentUser().getUserId();
        }

        params.put("cust_id", String.valueOf(custId));
        params.put("operation", operation);
        // Computed from the same manufacturer check as registerPush, so it agrees with the channel
        // chosen there.
        params.put("pushkind", getPushType());
        // The stored Huawei token is sent on every device; it is the empty default unless
        // HuaweiReceiver has stored a token.
        params.put("deviceToken", PreferenceUtils.getPrefString(MyApplication.getContext(), "huawei_token", "huawei_token", ""));
        LogUtils.LogEInfo("zhefu_push_updata", "Const.HuaWeiToken = " + PreferenceUtils.getPrefString(MyApplication.getContext(), "huawei_token", "huawei_token", ""));
        params.put("version", "" + WtHeader.getVersionCode(MyApplication.getContext()));

        HttpUtilNew.Companion.getInstance().getService()
                .setPushKindData(params)
                .enqueue(new BaseCallback<BaseResult<String>>() {
                    @Override
                    protected void onSuccess(BaseResult<String> result) {
                        // Exceptions thrown by the caller's success handler are caught and printed
                        // so they do not escape the network callback.
                        try {
                            if (callBack2 != null) callBack2.success(result.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFail(int reason, String callbackContent) {
                        // fail() receives neither the reason code nor the message.
                        if (callBack2 != null) callBack2.fail();
                    }
                });
    }

    //Read-通知点击次数接口
    public static void tj(String operation, String ver, String pushId) {
        // Reports a notification event for click counting; PushMessageReceiver sends operation "0"
        // on arrival and "1" on open, both with pushkind "0".
        Map<String, String> params = new HashMap<>();
        params.put("type", "Read");
        params.put("ver_version", "1");
        params.put("huiyuan_id", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().getUserId()));
        params.put("operation", operation);
        params.put("pushkind", ver);
        params.put("huo_id", pushId);
        HttpUtil.Companion.getInstance().getService()
                .countNotificationClicksData(params)
                .enqueue(new BaseCallback<BaseResult<String>>() {
                    @Override
                    protected void onSuccess(BaseResult<String> result) {

                    }

                    @Override
                    protected void onFail(int reason, String callbackContent) {
                        // Failures reach the user as a toast with the callback's message; success
                        // does nothing.
                        ToastUtils.showToast(callbackContent);
                    }
                });
    }

    /**
     * 重新初始化小米推送服务
     */
    public static void reInitPush(Context context) {
        // Only MiPush is registered again; the alias set in registerPush is not touched here.
        MiPushClient.registerPush(context.getApplicationContext(), APP_ID, APP_KEY);
    }

    /**
     * Returns the codes sent as pushkind: "1" for Xiaomi, "3" for Huawei, "0" for every other
     * maker.
     */
    public static String getPushType() {
        String deviceType = Build.MANUFACTURER;
        if (deviceType.equals(ManufactorList.XIAOMI)) {
            return "1";
        } else if (deviceType.equals(ManufactorList.HUAWEI)) {
            return "3";
        } else {
            return "0";
        }
    }
}
