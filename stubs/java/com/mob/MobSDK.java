// Stand-in for MobSDK (Mob ShareSDK core): nothing to start.
package com.mob;

import android.content.Context;

public class MobSDK {

    private MobSDK() {
    }

    public static void init(Context context) {
    }
}
