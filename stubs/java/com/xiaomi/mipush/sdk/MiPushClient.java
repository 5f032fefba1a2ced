// Stand-in for Xiaomi push's MiPushClient: no push connection; the alias the app sets or unsets is kept in the app's
// shared preferences ("mipush_stand_in", key "alias").
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    private static final String PREFS = "mipush_stand_in";

    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static void setAlias(Context context, String alias, String category) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("alias", alias).apply();
    }

    public static void unsetAlias(Context context, String alias, String category) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove("alias").apply();
    }
}
