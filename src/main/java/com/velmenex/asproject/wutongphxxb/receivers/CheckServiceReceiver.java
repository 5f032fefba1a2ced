/*
 * Restarts the push service when a time-tick broadcast finds it stopped. onReceive ignores every
 * other action, and isServiceRunning scans the running services for PushService by class name.
 */
package com.velmenex.asproject.wutongphxxb.receivers;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velmenex.asproject.wutongphxxb.PushService;

import java.util.List;

/**
 * Registered by PushService for ACTION_TIME_TICK: once a minute it checks that the push service
 * still runs and starts it again when it does not.
 */
public class CheckServiceReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_TIME_TICK.equals(intent.getAction()) && !isServiceRunning(context)) {
            PushService.actionStart(context);
        }
    }

    private boolean isServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Without an ActivityManager the service counts as stopped, so actionStart is called.
        if (manager == null) {
            return false;
        }
        // Integer.MAX_VALUE asks for the whole list; the match is on the full class name of
        // PushService.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                if (PushService.class.getName().equals(info.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
