// Stand-in for JVerification (one-click login by the carrier, a sign-in service; not served). The carrier's
// token for this device comes from the system property stub.oneclick.token; without it one-click login is
// unavailable, as on a device without a mobile data connection.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JVerificationInterface {
    private static final int LOGIN_SUCCESS = 6000;
    private static final int LOGIN_FAILED = 6001;

    public static void init(Context context) {
    }

    public static boolean checkVerifyEnable(Context context) {
        return System.getProperty("stub.oneclick.token") != null;
    }

    public static void loginAuth(Context context, boolean autoFinish, final VerifyListener listener) {
        final String token = System.getProperty("stub.oneclick.token");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (token == null) {
                    listener.onResult(LOGIN_FAILED, "no carrier token", "stand-in");
                } else {
                    listener.onResult(LOGIN_SUCCESS, token, "stand-in");
                }
            }
        });
    }
}
