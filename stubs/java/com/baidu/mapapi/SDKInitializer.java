// Stand-in for the Baidu map SDK's SDKInitializer: keeps the application context; nothing else to start.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private SDKInitializer() {
    }

    public static void setAgreePrivacy(Context context, boolean agreed) {
        BMapManager.setContext(context);
    }

    public static void initialize(Context context) {
        BMapManager.setContext(context);
    }
}
