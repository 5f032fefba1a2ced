/*
 * Handles JPush callbacks. When a notification with pushKind goods arrives, its goods id is
 * reported through PushUtils.tj as operation "0". When a notification is opened, pushKind decides
 * which extras go on an in-package ACTION_CLICK_NOTIFY broadcast, which
 * NotificationBroadcastReceiver turns into a screen. goods sends id and reports operation "1",
 * activity sends activityLink, bidLine sends the whole extras JSON as bidJSON, and couponLine
 * sends jumpType 101. The other callbacks only log or defer to the superclass.
 */
package com.velmenex.asproject.wutongphxxb.pushs.jiguang;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.velmenex.asproject.wutongphxxb.MyApplication;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.bean.LocalUser;
import com.velmenex.asproject.wutongphxxb.pushs.PushUtils;
import com.velmenex.asproject.wutongphxxb.utils.LogUtils;
import com.velmenex.asproject.wutongphxxb.utils.TextUtilsWT;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageReceiver extends JPushMessageReceiver {

    private static final String TAG = "zhefu_jiguang";

    /**
     * Captured once when this receiver instance is created, not read again for each callback.
     */
    LocalUser localUser = WTUserManager.INSTANCE.getLatestUser();

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        LogUtils.LogEInfo(TAG, "[onMessage] " + customMessage);
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        LogUtils.LogEInfo(TAG, "[onNotifyMessageArrived] " + message);

        try {
            // notificationExtras is a JSON string; a null or malformed value throws, is caught
            // below, and the report is skipped.
            JSONObject jObject = new JSONObject(message.notificationExtras);
            String jumpType = jObject.optString("pushKind", "");
            // Only goods notifications with a non-empty goodsID are counted; missing keys default
            // to empty strings.
            if (jumpType.equals("goods")) {
                String pushId = jObject.optString("goodsID", "");
                if (!TextUtils.isEmpty(pushId)) {
                    PushUtils.tj("0", "0", pushId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both branches log the same auto-login value; any other value logs nothing.
        if (localUser.getAuto_login()==1) {
            LogUtils.LogEInfo("登录方式：",""+localUser.getAuto_login());
        }else if (localUser.getAuto_login()==0){
            LogUtils.LogEInfo("登录方式：",""+localUser.getAuto_login());
        }
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        LogUtils.LogEInfo(TAG, "[onNotifyMessageOpened] " + message);


        try {
            // Only JSONException is caught here; a malformed extras string means no broadcast is
            // sent for the click.
            JSONObject jObject = new JSONObject(message.notificationExtras);
            String jumpType = jObject.optString("pushKind", "");

            if (jumpType.equals("goods")) {
                String pushId = jObject.optString("goodsID", "");
                if (!TextUtilsWT.isEmpty(pushId)) {
                    Intent intent = new Intent();
                    intent.setAction(PushUtils.ACTION_CLICK_NOTIFY);
                    // Restricting the broadcast to this package keeps other apps from receiving
                    // it.
                    intent.setPackage(context.getPackageName());
                    intent.putExtra("id", pushId);
                    // The broadcast goes out before the click is counted; with only id set, the
                    // receiver routes to LoadingActivity with this goods id.
                    MyApplication.getContext().sendBroadcast(intent);
                    PushUtils.tj("1", "0", pushId);
                }
            } else if (jumpType.equals("activity")) {
                // The link is forwarded unchanged; a non-empty activityLink makes the receiver
                // open WebActivity.
                String pushId = jObject.optString("activityLink", "");
                if (!TextUtilsWT.isEmpty(pushId)) {
                    Intent intent = new Intent();
                    intent.setAction(PushUtils.ACTION_CLICK_NOTIFY);
                    intent.setPackage(context.getPackageName());
                    intent.putExtra("activityLink", pushId);
                    MyApplication.getContext().sendBroadcast(intent);
                }
            } else if (jumpType.equals("bidLine")) {
                Intent intent = new Intent();
                intent.setAction(PushUtils.ACTION_CLICK_NOTIFY);
                intent.setPackage(context.getPackageName());
                // The raw extras string is forwarded; it is non-empty whenever parsing succeeded,
                // so the receiver opens BidDetailActivity with it.
                intent.putExtra("bidJSON", message.notificationExtras);
                MyApplication.getContext().sendBroadcast(intent);
            } else if (jumpType.equals("couponLine")) {
                Intent intent = new Intent();
                intent.setAction(PushUtils.ACTION_CLICK_NOTIFY);
                intent.setPackage(context.getPackageName());
                // 101 is the code the receiver checks first, so CouponActivity opens whatever
                // other extras are present.
                intent.putExtra("jumpType", 101);
                MyApplication.getContext().sendBroadcast(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        LogUtils.LogEInfo(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
        // Reads the extra that JPush attaches to identify which notification button was pressed.
        String nActionExtra = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");

        //开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
        if (null == nActionExtra) {
            Log.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        // The three known extras only produce different log lines; no action follows from any of
        // them.
        if (nActionExtra.equals("my_extra1")) {
            LogUtils.LogEInfo(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            LogUtils.LogEInfo(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            LogUtils.LogEInfo(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            LogUtils.LogEInfo(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }

    //清除通知栏的通知
    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        LogUtils.LogEInfo(TAG, "[onNotifyMessageDismiss] " + message);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        // The registration id is only logged, not sent to the server.
        LogUtils.LogEInfo(TAG, "[onRegister] " + registrationId);
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        LogUtils.LogEInfo(TAG, "[onConnected] " + isConnected);
    }


    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        LogUtils.LogEInfo(TAG, "[onCommandResult] " + cmdMessage);


    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // The remaining callbacks only delegate to JPushMessageReceiver's default behaviour.
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }
}
