/*
 * Receives Huawei push callbacks. A new token is saved under huawei_token, where PushUtils reads
 * it as the deviceToken it sends to the server. Click events are logged and then given to the
 * default handling.
 */
package com.velmenex.asproject.wutongphxxb.pushs.huawei;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;
import com.velmenex.asproject.wutongphxxb.utils.LogUtils;
import com.velmenex.asproject.wutongphxxb.utils.PreferenceUtils;

public class HuaweiReceiver extends PushReceiver {
    private String TAG = "zhefu_huawei_receiver";

    @Override
    public void onToken(Context context, String token) {
        // The superclass call runs first, then the new token overwrites any earlier stored one.
        super.onToken(context, token);
        PreferenceUtils.setPrefString(context, "huawei_token", "huawei_token", token);
        LogUtils.LogEInfo(TAG, "Const.HuaWeiToken = " + token);
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        LogUtils.LogEInfo(TAG, "收到通知栏消息点击事件,notifyId:" + context);
        super.onEvent(context, event, extras);
    }
}
