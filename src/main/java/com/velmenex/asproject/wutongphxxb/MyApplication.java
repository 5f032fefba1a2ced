package com.velmenex.asproject.wutongphxxb;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.downloader.PRDownloader;
import com.velmenex.asproject.wutongphxxb.crash.WTCrashHandler;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpRequest;
import com.velmenex.asproject.wutongphxxb.main.LoginNewActivity;
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jpush.android.api.JPushInterface;

import org.json.JSONObject;

/**
 * Application: keeps the process-wide state (User-Agent token, last location, role, launch flag)
 * and starts the third-party SDKs. The SDKs are started only by initSdk, which runs once the user
 * has accepted the privacy agreement (LoadingActivity, or every later start).
 */
public class MyApplication extends Application {

    /**
     * 1 once LoadingActivity has run in this process. BaseActivity sends any other screen back to
     * LoadingActivity while it is not 1 (e.g. after the process was killed).
     */
    public static int APP_STATUS = 0;

    private static MyApplication instance;
    private static String userAgent;

    public BDLocation bdLocation;
    private String roleType = "";
    private boolean firstLaunch = true;
    private long lastOneLoginTime;

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static String getUserAgent() {
        return userAgent;
    }

    public static void setUserAgent(String userAgent) {
        MyApplication.userAgent = userAgent;
    }

    /** Set here, before onCreate, because manifest receivers may be created before it runs. */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        WTCrashHandler.getWtInstance().initWTCrash(this);
        HttpRequest.instance().initializeContext(this);
        if (!ActivityUtils.isFirstStart()) {
            initSdk();
        }
    }

    /**
     * Starts the SDKs that collect device data; call only after the privacy agreement.
     */
    public void initSdk() {
        SDKInitializer.setAgreePrivacy(this, true);
        SDKInitializer.initialize(this);
        PRDownloader.initialize(this);
        JPushInterface.init(this);
        JVerificationInterface.init(this);
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    /**
     * True until the home page has shown its once-per-login popups.
     */
    public boolean isFirstLaunch() {
        return firstLaunch;
    }

    public void setFirstLaunch(boolean firstLaunch) {
        this.firstLaunch = firstLaunch;
    }

    public BDLocation getBdLocation() {
        return bdLocation;
    }

    public void setBdLocation(BDLocation bdLocation) {
        this.bdLocation = bdLocation;
    }

    /**
     * The server refused the token (HTTP 401): the session ends and the login screen opens. Several
     * requests fail together, so a second call within two seconds does nothing.
     */
    public void showOneLogin() {
        long now = System.currentTimeMillis();
        if (now - lastOneLoginTime < 2000) {
            return;
        }
        lastOneLoginTime = now;
        ActivityUtils.exitLogin();
        Intent intent = new Intent(this, LoginNewActivity.class);
        intent.putExtra("canBack", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Same as showOneLogin, first showing the message of the 401 answer body when it has one.
     */
    public void showOneLogin(String json) {
        try {
            JSONObject object = new JSONObject(json);
            String msg = object.optString("detail", object.optString("msg", ""));
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showToast(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        showOneLogin();
    }
}
