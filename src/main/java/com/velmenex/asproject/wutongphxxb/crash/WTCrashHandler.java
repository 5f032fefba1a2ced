/*
 * Single process-wide handler for uncaught exceptions. initWTCrash must be called once with a
 * context before any crash: it saves the previous default handler, installs this one and creates
 * errorMsgBiz. On a crash it builds an ErrorMsg from the exception chain's messages, device model,
 * OS version, user id, app version, IMEI and time, and stores it through errorMsgBiz. It then
 * shows a toast from a new thread, waits three seconds, finishes all activities and kills the
 * process.
 */
package com.velmenex.asproject.wutongphxxb.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;

import com.velmenex.asproject.wutongphxxb.WTActivityManager;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.crash.bean.ErrorMsg;
import com.velmenex.asproject.wutongphxxb.crash.biz.ErrorMsgBiz;
import com.velmenex.asproject.wutongphxxb.crash.biz.IErrorMsgBiz;
import com.velmenex.asproject.wutongphxxb.main.WtHeader;
import com.velmenex.asproject.wutongphxxb.utils.DateUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;

/**
 * 处理未捕获的异常   单例模式
 */
public class WTCrashHandler implements Thread.UncaughtExceptionHandler {
    //单例自己
    private static WTCrashHandler wtInstance = new WTCrashHandler();
    //系统默认的异常处理类
    private Thread.UncaughtExceptionHandler mDefaultWTCrashHandler;
    //上下文.
    private Context context;
    /**
     * Null until initWTCrash runs.
     */
    private IErrorMsgBiz errorMsgBiz;

    //私有化空参的构造方法，
    private WTCrashHandler() {
    }

    //获取该类的实例的方法
    public static WTCrashHandler getWtInstance() {
        // The instance is created eagerly when the class loads.
        return wtInstance;
    }

    /**
     * 初始化，注册context对象， 获取系统默认的UncaughtException处理器， 设置该CrashHandler为程序的默认处理器
     */
    public void initWTCrash(Context context) {
        // Keeps the handler that was the default before this one.
        mDefaultWTCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        // Keeps the application context so the handler is not tied to one activity's lifetime.
        this.context = context.getApplicationContext();
        errorMsgBiz = new ErrorMsgBiz(context);
    }

    /**
     * 当UncaughtException 发生时调用
     */
    @Override
    public void uncaughtException(Thread thread, Throwable tht) {
        tht.printStackTrace();
        // 获取异常信息。
        String msg = tht.getMessage();
        // 循环给msg赋值
        for (Throwable th = tht.getCause(); th != null; th = th.getCause()) {
            // Messages are joined with no separator: "A" caused by "B" gives "AB". A null top
            // message with a cause gives "nullB".
            msg += th.getMessage();
        }
        // Only when the top message is null and there is no cause.
        if (msg == null) {
            msg = "";
        }
        // Single quotes become spaces.
        msg = msg.replace("'", " ");
        // Keeps only the first 179 characters; a 250-character message is cut to 179.
        if (msg.length() > 179) {
            msg = msg.substring(0, 179);
        }

        //获取手机型号和系统版本
        String mb = Build.MODEL;
        String version = Build.VERSION.RELEASE;

        //user_id
        String userId = "";
        WtUser user = WTUserManager.INSTANCE.getCurrentUser();
        // With no logged-in user, the id stays "".
        if (user != null) {
            userId = String.valueOf(user.userId);
        }
        //获取应用版本号
        String versionName = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // If the package lookup fails, versionName stays "".
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException error) {
            error.printStackTrace();
        }

        //封装异常错误信息对象
        ErrorMsg errorMsg = new ErrorMsg();
        // Packs device details as key=value pairs separated by ';'.
        errorMsg.setUrl("version=" + versionName + ";user_id=" + userId + ";mobile_model=" + mb + ";system_version=" + version);
        errorMsg.setMsg(msg);
        errorMsg.setImei(WtHeader.getIMEI(context));
        errorMsg.setTime(DateUtils.getyMdhmsDateString());
        // Kept for the next start, where the main screen sends it to the server
        errorMsgBiz.writeErrorToShare(errorMsg);

        // 提示错误。
        showTip();
        // The 3000 ms pause gives the toast thread time to show before the process is killed.
        try {
            //沉睡
            Thread.sleep(3000);
        } catch (InterruptedException e) {
        }
        //杀死该应用程序
        WTActivityManager.INSTANCE.finishAllActivity();
        // Ends the app's own process.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    // 提示错误。
    private void showTip() {
        new Thread() {
            @Override
            public void run() {
                // The new thread needs its own Looper to show a toast away from the crashed
                // thread; loop() keeps it alive until the process is killed.
                Looper.prepare();
                ToastUtils.showToast("哦，哪里出错了，重新启动试试");
                Looper.loop();
            }
        }.start();
    }
}
