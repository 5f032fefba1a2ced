// Stand-in for the Baidu map SDK's BMapManager: hands out the application context the SDK was started with.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

    private static Context sContext;

    private BMapManager() {
    }

    static void setContext(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /**
     * The context given to SDKInitializer; if the app never started the SDK, the running
     * application.
     */
    public static Context getContext() {
        if (sContext == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                if (app instanceof Context) {
                    sContext = (Context) app;
                }
            } catch (Exception ignored) {
                // no running application
            }
        }
        return sContext;
    }
}
