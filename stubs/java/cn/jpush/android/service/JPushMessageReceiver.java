// Stand-in for JPush's JPushMessageReceiver: a BroadcastReceiver that turns a received intent into one of the
// callbacks. The intent's string extra "jpush_kind" picks it: "notify_arrived", "notify_opened", "notify_dismiss"
// (NotificationMessage from the extras "msgId", "notificationId" (int), "notificationTitle", "notificationContent",
// "notificationExtras"), "message" (CustomMessage from "messageId", "title", "message", "extra"), "multi_action"
// (the intent itself), "register" ("registrationId"), "connected" ("isConnected", boolean).
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    public static final String EXTRA_KIND = "jpush_kind";

    @Override
    public void onReceive(Context context, Intent intent) {
        String kind = intent == null ? null : intent.getStringExtra(EXTRA_KIND);
        if (kind == null) {
            return;
        }
        switch (kind) {
            case "notify_arrived":
                onNotifyMessageArrived(context, notification(intent));
                break;
            case "notify_opened":
                onNotifyMessageOpened(context, notification(intent));
                break;
            case "notify_dismiss":
                onNotifyMessageDismiss(context, notification(intent));
                break;
            case "message":
                CustomMessage m = new CustomMessage();
                m.messageId = intent.getStringExtra("messageId");
                m.title = intent.getStringExtra("title");
                m.message = intent.getStringExtra("message");
                m.extra = intent.getStringExtra("extra");
                onMessage(context, m);
                break;
            case "multi_action":
                onMultiActionClicked(context, intent);
                break;
            case "register":
                onRegister(context, intent.getStringExtra("registrationId"));
                break;
            case "connected":
                onConnected(context, intent.getBooleanExtra("isConnected", false));
                break;
            default:
                break;
        }
    }

    private static NotificationMessage notification(Intent intent) {
        NotificationMessage n = new NotificationMessage();
        n.msgId = intent.getStringExtra("msgId");
        n.notificationId = intent.getIntExtra("notificationId", 0);
        n.notificationTitle = intent.getStringExtra("notificationTitle");
        n.notificationContent = intent.getStringExtra("notificationContent");
        n.notificationExtras = intent.getStringExtra("notificationExtras");
        return n;
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    /**
     * Nothing in this stub calls onCommandResult, onTagOperatorResult, onCheckTagOperatorResult,
     * onAliasOperatorResult or onMobileNumberOperatorResult. The JPush SDK delivers the results of
     * command, tag, alias and mobile-number operations through these callbacks.
     */
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
