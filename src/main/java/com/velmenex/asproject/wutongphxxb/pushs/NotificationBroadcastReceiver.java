/*
 * Turns a notification-click broadcast into an activity launch. Extras on the broadcast pick the
 * screen in a fixed order. jumpType 101 opens coupons, then a non-empty activityLink opens a web
 * page, then a non-empty bidJSON opens bid detail. After those, a missing id opens the main view
 * and sets PushUtils.isFromNotify, and any other id goes to LoadingActivity. Each launch carries
 * FLAG_ACTIVITY_NEW_TASK because the receiver's context is not an activity.
 */
package com.velmenex.asproject.wutongphxxb.pushs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.mobstat.StatService;
import com.velmenex.asproject.wutongphxxb.aboutmine.CouponActivity;
import com.velmenex.asproject.wutongphxxb.main.BidDetailActivity;
import com.velmenex.asproject.wutongphxxb.main.LoadingActivity;
import com.velmenex.asproject.wutongphxxb.main.PhxxbMainViewActivity;
import com.velmenex.asproject.wutongphxxb.ui.WebActivity;
import com.velmenex.asproject.wutongphxxb.utils.TextUtilsWT;

/**
 * 点击通知栏消息的Receiver
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Broadcasts without an action are ignored, so the equals check below cannot be called on
        // null.
        if (action == null) {
            return;
        }
        if (action.equals(PushUtils.ACTION_CLICK_NOTIFY)) {
            String s = intent.getStringExtra("bidJSON");
            // Defaults to 0 when absent; only 101 is treated specially, and it wins over every
            // other extra on the intent.
            int type = intent.getIntExtra("jumpType", 0);
            if (type == 101) {
                Intent intent1 = new Intent(context, CouponActivity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);
                return;
            } else if (!TextUtilsWT.isEmpty(intent.getStringExtra("activityLink"))) {
                //跳转到活动页
                Intent intent1 = new Intent(context, WebActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.putExtra("linkUrl", intent.getStringExtra("activityLink"));
                context.startActivity(intent1);
                return;
            }
            if (!TextUtilsWT.isEmpty(s)) {
                StatService.onEvent(context, "clilck_notify_bidDetail", "", 1);
                //唤起APP，打开竞价详情
                Intent i = new Intent(context, BidDetailActivity.class);
                i.putExtra("bidJSON", s);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else if (TextUtilsWT.isEmpty(intent.getStringExtra("id"))) {
                StatService.onEvent(context, "clilck_notify_goodfragment", "", 1);
                //唤起APP，打开首页
                Intent i = new Intent(context, PhxxbMainViewActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
                // Only this branch sets the flag; the other branches leave its current value as it
                // is.
                PushUtils.isFromNotify = true;
            } else {
                //打开货源详情
                Intent i = new Intent(context, LoadingActivity.class);
                // The goods id is handed on under the key push_goods_id rather than id.
                i.putExtra("push_goods_id", intent.getStringExtra("id"));
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        }
    }
}
