// Stand-in for Huawei HMS push 2.x PushReceiver: a BroadcastReceiver that turns a received intent into a callback:
// a string extra "device_token" gives onToken; a string extra "event" (an Event name) gives onEvent with the
// intent's extras.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class PushReceiver extends BroadcastReceiver {

    public enum Event {
        NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN, PLUGINRSP
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String token = intent.getStringExtra("device_token");
        if (token != null) {
            onToken(context, token);
        }
        String event = intent.getStringExtra("event");
        if (event != null) {
            for (Event e : Event.values()) {
                if (e.name().equals(event)) {
                    onEvent(context, e, intent.getExtras() != null ? intent.getExtras() : new Bundle());
                }
            }
        }
    }

    public void onToken(Context context, String token) {
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }
}
