/*
 * Drives the splash screen: an optional timed advert, obtaining the request key, then either
 * automatic login or login with credentials passed from CRM, and finally handing off to the main
 * screen, an advert target, or a dialog. Network, timer and user-manager callbacks only post
 * messages or runnables to mHandler, so every view update runs on the handler's thread. Entry
 * starts at initAdverts or initAdvertsFormCrm, and may pass through checkVersion and
 * setLoadingAdvert before initKey. initKey always leads to autoLogin or loginFromCrm. Each login
 * result then comes back through mHandler as a SUCCESS, FAILED or OTHER message.
 */
package com.velmenex.asproject.wutongphxxb.main.presenter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.velmenex.asproject.wutongphxxb.CheckUpdateVersion;
import com.velmenex.asproject.wutongphxxb.MyApplication;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTActivityManager;
import com.velmenex.asproject.wutongphxxb.WTBasePresenter;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.bean.LoadingNewAdvert;
import com.velmenex.asproject.wutongphxxb.bean.LocalUser;
import com.velmenex.asproject.wutongphxxb.bean.NavigationConfig;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.biz.IOnInternetErrorModule;
import com.velmenex.asproject.wutongphxxb.biz.IWtKeyModule;
import com.velmenex.asproject.wutongphxxb.biz.IWtUserModule;
import com.velmenex.asproject.wutongphxxb.biz.WtKeyImpl;
import com.velmenex.asproject.wutongphxxb.biz.WtUserImpl;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.main.LoginNewActivity;
import com.velmenex.asproject.wutongphxxb.main.WtHeader;
import com.velmenex.asproject.wutongphxxb.main.view.ILoadingView;
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils;
import com.velmenex.asproject.wutongphxxb.utils.DateUtils;
import com.velmenex.asproject.wutongphxxb.utils.DialogUtils;
import com.velmenex.asproject.wutongphxxb.utils.ImageUtils;
import com.velmenex.asproject.wutongphxxb.utils.LogUtils;
import com.velmenex.asproject.wutongphxxb.utils.MD5Utils;
import com.velmenex.asproject.wutongphxxb.utils.PhoneUtils;
import com.velmenex.asproject.wutongphxxb.utils.PreferenceUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.view.SampleDialog;
import com.velmenex.asproject.wutongphxxb.view.SampleSingleButtonDialog;
import com.velmenex.asproject.wutongphxxb.view.dialog.SampleNewDialog;

import java.util.Timer;
import java.util.TimerTask;

public class LoadingPresenter extends WTBasePresenter<ILoadingView> {

    /**
     * Message codes for mHandler; each producer below sets one of these as msg.what and the switch
     * in handleMessage dispatches on it.
     */
    private final int AUTO_LOGIN_SUCCESS = 2;
    private final int AUTO_LOGIN_FAILED = 3;
    private final int SHOW_MSG = 4;
    private final int ADVERT_COUNT = 5;
    private final int ADVERT_SHOW = 6;
    private final int ADVERT_DOWNLOAD_SUCCESS = 7;
    private final int ADVERT_DOWNLOAD_FAILED = 8;
    private final int LOGIN_FAILED = 9;
    private final int LOGIN_SUCCESS = 10;
    private final int AUTO_LOGIN_OTHER = 11;
    /**
     * Set only by the showAdvert callback in checkVersion; setLoadingAdvert, the click path and
     * clickIvAdvertNext read it, so those paths assume an advert was delivered first.
     */
    private LoadingNewAdvert advert;
    /**
     * At most one pending countdown timer; sendTimer replaces it and stopTimer cancels it.
     */
    private Timer timer;
    /**
     * Chooses, after the key is ready, between loginFromCrm with the stored userName, userPass and
     * crmId, and autoLogin with the latest local user.
     */
    private boolean isFromCrm = false;
    private FragmentActivity context;
    private ILoadingView iLoadingView;
    private IWtUserModule wtUserModule;
    private IWtKeyModule wtKeyModule;
    private String advertUrl;
    private String userName;
    private String userPass;
    private  String crmId;
    /**
     * True while the user has tapped the advert image and a login is in flight; login result
     * handlers clear it and route to the advert target instead of the main screen.
     */
    private boolean isClickIv;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the presenter, which
     * is where TimerTask and network callbacks get funnelled.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sent by autoLogin when the restored user is not type 4; the user type is read
                // again here from WTUserManager.
                case AUTO_LOGIN_OTHER:
                    WtUser currentUser = WTUserManager.INSTANCE.getCurrentUser();
                    int userType = currentUser.getUserType();
                    // Type 4 is the only type accepted by this app. Any other type is logged out,
                    // removed from the local user list and offered the matching app instead.
                    if (userType!= 4){
                        String userName = currentUser.getUserName();
                        ActivityUtils.exitLogin();
                        WTUserManager.INSTANCE.deleteLocalUser(userName);
                        // Types outside 1 to 3 keep these empty texts in the dialog.
                        String msgText =  "" ;
                        String btnText = "";
                        switch (userType) {
                            case 1:
                                msgText = "您已注册车主版\n同一手机号只能注册一个身份";
                                btnText = "登录车主版";
                                break;
                            case 2:
                                msgText = "您已注册货主版\n同一手机号只能注册一个身份";
                                btnText = "登录货主版";
                                break;
                            case 3:
                                msgText = "您已注册物流公司版\n同一手机号只能注册一个身份";
                                btnText = "登录物流公司版";
                                break;
                            case 4:
                                msgText = "您已注册配货经纪人版\n同一手机号只能注册一个身份";
                                btnText = "登录配货经纪人版";
                                break;
                            default:
                                break;
                        }
                        // toLogin launches the app for the same userType; onChange opens the login
                        // screen and closes this activity so back does not return to the splash.
                        DialogUtils.showOtherApp(context, msgText, btnText, "换个手机号试试", new SampleNewDialog.OnClickListener() {
                            @Override
                            public void toLogin() {
                                ActivityUtils.LunchOtherApplication(context, userType);
                            }

                            @Override
                            public void onChange() {
                                Intent intent = new Intent(context, LoginNewActivity.class);
                                context.startActivity(intent);
                                context.finish();
                            }
                        });
                    }else {
                        iLoadingView.toMainActivity();
                    }
                    break;
                // Automatic and CRM login share this handling. Only an advert tap changes the
                // destination from the main screen to the advert's link or route.
                case AUTO_LOGIN_SUCCESS:
                case LOGIN_SUCCESS:
                    if (isClickIv) {
                        isClickIv = false;
                        iLoadingView.dismissProgressDialog();
                        clickIvAdvertNext(advert.getIssignin() == 1);
                    } else {
                        iLoadingView.toMainActivity();
                    }
                    break;
                case AUTO_LOGIN_FAILED:
                case LOGIN_FAILED:
                    // "1" to "3" are user type codes, not texts.
                    if (msg.obj instanceof String && !TextUtils.isEmpty((String) msg.obj)
                            && !TextUtils.isDigitsOnly((String) msg.obj)) {
                        iLoadingView.showShortString((String) msg.obj);
                    }
                    // Failed logins still continue. After a tap they go to the advert target,
                    // passing the sign-in flag from advert.getIssignin(); otherwise they go to the
                    // main screen.
                    if (isClickIv) {
                        isClickIv = false;
                        iLoadingView.dismissProgressDialog();
                        clickIvAdvertNext(advert.getIssignin() == 1);
                    } else {
                        iLoadingView.toMainActivity();
                    }
                    break;
                case SHOW_MSG:
                    iLoadingView.showShortString((String) msg.obj);
                    break;
                // One tick per second, posted by MyTask. For example, from count 5 the label goes
                // 4, 3, 2, 1, and the fifth tick reaches 0 and calls initKey instead of
                // rescheduling.
                case ADVERT_COUNT:
                    count--;
                    if (count <= 0) {
                        initKey();
                    } else {
                        iLoadingView.setTvCount(count + context.getString(R.string.skip));
                        sendTimer();
                    }
                    break;
                // A failed advert download skips the advert and goes straight to key and login; a
                // successful one shows it.
                case ADVERT_DOWNLOAD_FAILED:
                    initKey();
                    break;
                case ADVERT_DOWNLOAD_SUCCESS:
                    showLoadingAdvert();
                    break;
                case ADVERT_SHOW:
                    setLoadingAdvert();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Seconds left on the advert countdown; decremented by ADVERT_COUNT and shown next to the skip
     * text. It is never reset, so a second countdown starts from its current value.
     */
    private int count = 5;

    /**
     * Cancels the countdown so no ADVERT_COUNT tick reaches the handler after the screen is
     * destroyed.
     */
    public void onDestory() {
        stopTimer();
    }

    /**
     * The activity must implement ILoadingView, because it is cast directly; a non-implementing
     * activity throws ClassCastException here.
     */
    public LoadingPresenter( FragmentActivity context) {
        this.context = context;
        iLoadingView = (ILoadingView) context;
        wtKeyModule = new WtKeyImpl( context);
        wtUserModule = new WtUserImpl(context);
    }

    /**
     * Ensures a user agent exists before any login. If none is cached it fetches key data, stores
     * its MD5 hash and rebuilds the agent from shared storage; either way it then continues to the
     * chosen login path.
     */
    public void initKey() {
        if ( MyApplication.getUserAgent() == null || MyApplication.getUserAgent().equals("")) {
            HttpUtil.Companion.getInstance().getService().requestKeyData().enqueue(new BaseCallback<BaseResult<String>>() {
                @Override
                protected void onSuccess(BaseResult<String> result) {
                    String data = result.getData();
                    // An empty key response stops the flow here: no login message is sent and no
                    // dialog is shown.
                    if (TextUtils.isEmpty(data)) return;
                    // The hash must be written to shared storage before the next line, because the
                    // user agent is rebuilt from that stored value.
                    wtKeyModule.writeToShare(MD5Utils._MD5(data));
                    MyApplication.setUserAgent(WtHeader.getUserAgentOnlyByShare(context));
                    if (isFromCrm){
                        loginFromCrm(userName,userPass,crmId);
                    }else {
                        autoLogin();
                    }
                }

                @Override
                protected void onFail(int code, String msg) {
                    ToastUtils.showToast(msg);
                    // Positive retries the whole key request, which may open this dialog again on
                    // repeated failure; negative finishes the splash activity.
                    DialogUtils.showDialog(context, "", "网络异常，请检查网络或重试", "取消","重试", 1, new DialogUtils.CallBack() {
                        @Override
                        public void onClickListener(boolean isPositive) {
                            if(isPositive){
                                initKey();
                            }else {
                                context.finish();
                            }
                        }
                    });
                }
            });
        } else {
            // Key already known: skip the request and log in immediately.
            if (isFromCrm){
                loginFromCrm(userName,userPass,crmId);
            }else {
                autoLogin();
            }

        }
    }

    /**
     * Restores the most recent local user when auto-login is enabled and both name and password
     * are stored. Every other case reports AUTO_LOGIN_FAILED, which still leads to the main
     * screen.
     */
    private void autoLogin() {
        LocalUser user = WTUserManager.INSTANCE.getLatestUser();
        if (ActivityUtils.isAutoLogin() && user != null && !TextUtils.isEmpty(user.getUserName()) && !TextUtils.isEmpty(user.getUserPwd())) {
                // The listener is registered before setCurrentUser is called, so it is already in
                // place for the outcome of restoring that user.
                WTUserManager.INSTANCE.setInitUserInfoListener(new WTUserManager.InitUserInfoListener() {
                    @Override
                    public void onSuccess() {
                        Message msg = new Message();
                        WtUser currentUser = WTUserManager.INSTANCE.getCurrentUser();
                        if (currentUser != null) {
                            // Restored type 4 users are set as current again and succeed. Other
                            // types go to AUTO_LOGIN_OTHER, and a missing user counts as a
                            // failure.
                            if (currentUser.getUserType()!= 4){
                                 msg.what = AUTO_LOGIN_OTHER;
                            }else {
                                 WTUserManager.INSTANCE.setCurrentUser(currentUser);
                                 msg.what = AUTO_LOGIN_SUCCESS;
                            }
                        } else {
                            msg.what = AUTO_LOGIN_FAILED;
                        }
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onFailed() {
                        Message msg = new Message();
                        msg.what = AUTO_LOGIN_FAILED;
                        mHandler.sendMessage(msg);
                    }
                });
                WTUserManager.INSTANCE.setCurrentUser(user);
        } else {
            Message msg = new Message();
            msg.what = AUTO_LOGIN_FAILED;
            mHandler.sendMessage(msg);
        }
    }
    /**
     * Validates the CRM credentials in order: account, then password, then CRM id. The first empty
     * one yields LOGIN_FAILED with its message. userName and userPass are compared with equals, so
     * they are expected to be non-null.
     */
    private void loginFromCrm(String userName, String userPass, String crmId){
        if (!userName.equals("")) {
            if (!userPass.equals("")) {
                if (!TextUtils.isEmpty(crmId)){
                    loginformCrm(userName, userPass,crmId);
                }else {
                    Message msg = mHandler.obtainMessage();
                    msg.what = LOGIN_FAILED;
                    msg.obj = "获取crm账号异常";
                    mHandler.sendMessage(msg);
                }
            } else {
                Message msg = mHandler.obtainMessage();
                msg.what = LOGIN_FAILED;
                msg.obj = "密码不能为空!";
                mHandler.sendMessage(msg);
            }
        } else {
            Message msg = mHandler.obtainMessage();
            msg.what = LOGIN_FAILED;
            msg.obj = "账号不能为空!";
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Shows a progress dialog, registers error handlers before the request so network, empty-data
     * and timeout failures can close it with a dialog, then asks the server for the user.
     */
    private void loginformCrm(final String userName, final String passWord, String crmId) {
        iLoadingView.showProgressDialog();

        /**
         *请求网络数据之前注册回调监听，用以返回异常情况
         */
        wtUserModule.setInternetErrorListener(new IOnInternetErrorModule.InternetErrorListener() {
            @Override
            public void netError() {
                // Posting to mHandler moves the dialog work onto the handler's thread, because
                // this callback may arrive elsewhere.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        iLoadingView.dismissProgressDialog();
                        iLoadingView.showSingleButtonDialog(
                                "提示",
                                "网络不给力，请检查网络",
                                "好的",
                                new SampleSingleButtonDialog.OnClickListener() {
                                    @Override
                                    public void click() {
                                        iLoadingView.dismissDialog();
                                    }
                                }
                        );
                    }
                });
            }

            @Override
            public void noData() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        iLoadingView.dismissProgressDialog();
                        iLoadingView.showSingleButtonDialog(
                                "提示",
                                "服务器异常，请与客服联系",
                                "好的",
                                new SampleSingleButtonDialog.OnClickListener() {
                                    @Override
                                    public void click() {
                                        iLoadingView.dismissDialog();
                                    }
                                }
                        );
                    }
                });
            }

            @Override
            public void timeOut() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        iLoadingView.dismissProgressDialog();
                        iLoadingView.showSingleButtonDialog(
                                "提示",
                                "请求超时，请重试",
                                "好的",
                                new SampleSingleButtonDialog.OnClickListener() {
                                    @Override
                                    public void click() {
                                        iLoadingView.dismissDialog();
                                    }
                                }
                        );
                    }
                });
            }
        });
        wtUserModule.getUserFromServerWithCrm(userName, passWord,crmId, new WtUserImpl.OnGetUserInfoListener() {
            @Override
            public void onGetUserInfoSuccess(WtUser user) {
                Message msg = mHandler.obtainMessage();
                // Types 1, 2 and 3 fail with the type digit as obj, which the handler does not
                // show as a toast. Only type 4 succeeds.
                if (user.getUserType() == 1) {
                    msg.what = LOGIN_FAILED;
                    msg.obj = "1";
                } else if (user.getUserType() == 2) {
                    msg.what = LOGIN_FAILED;
                    msg.obj = "2";
                } else if (user.getUserType() == 4) {
                    // On success the password is put on the user before writing it to storage. The
                    // user becomes current and auto-login is switched on, so the next launch can
                    // take the autoLogin path.
                    msg.what = LOGIN_SUCCESS;
                    //需中心接口调通后才能将值写入缓存
                    user.setPassword(passWord);
                    wtUserModule.writeToShare(user);
                    //全局变量
                    WTUserManager.INSTANCE.setCurrentUser(user);
                    //设置自动登录状态
                    ActivityUtils.setAutoLogin(true);
                    /*将用户密码存入本地，推送需要用到*/
                    PreferenceUtils.setPrefInt(context, "pushService", "userId", user.getUserId());
                    // Push setup reads these: the user id is stored under key "userId", and the
                    // password is stored under the user id as text, for example key "42" for user
                    // 42.
                    PreferenceUtils.setPrefString(context, "pushService", user.getUserId() + "", passWord);
                } else if (user.getUserType() == 3) {
                    msg.what = LOGIN_FAILED;
                    msg.obj = "3";
                } else {
                    // Unknown types fail with a readable message, which the handler does show.
                    msg.what = LOGIN_FAILED;
                    msg.obj = "请使用物流公司版账户登录";
                }
                mHandler.sendMessage(msg);
            }

            @Override
            public void onGetUserInfoFailed(String msg) {
                Message msg1 = mHandler.obtainMessage();
                msg1.what = LOGIN_FAILED;
                msg1.obj = msg;
                mHandler.sendMessage(msg1);
            }
        });
    }

    /**
     * If WtHeader.versionDif reports a difference, the view's adverts are shown and checkVersion
     * is not called. Otherwise the update check runs, and it either supplies an advert or goes
     * straight to initKey.
     */
    public void initAdverts() {
        if (WtHeader.versionDif(context)) {
            iLoadingView.showAdverts();
        } else {
            checkVersion();
        }
    }
    //初始化新增来自crm的用户信息
    public void initAdvertsFormCrm(boolean isFromCrm, String userName, String userPass,String crmId) {
        // Fields saved here are read later by initKey once the key is available.
        this.isFromCrm = isFromCrm;
        this.userName = userName;
        this.userPass = userPass;
        this.crmId = crmId;
        // Unlike initAdverts, this branch also builds the navigation config and records the
        // current version, so the next launch takes the checkVersion path.
        if (WtHeader.versionDif(context)) {
            iLoadingView.showAdverts();
            NavigationConfig.createNavigationConfig(context);
            WtHeader.writeVersionToShare(context);
        } else {
            checkVersion();
        }
    }

    /**
     * Every update-check outcome continues to initKey except two. showAdvert takes the advert
     * path, and showNoNetworkDialog lets the user retry this check or close all activities.
     */
    public void checkVersion() {
        new CheckUpdateVersion(context, true).setCheckUpdateListener(new CheckUpdateVersion.CheckUpdateListener() {
            @Override
            public void showNeedUpdateDialog() {
                initKey();
            }

            @Override
            public void showNoUpdateDialog() {
                initKey();
            }

            @Override
            public void mustUpdateDialog() {
                initKey();
            }

            @Override
            public void showAdvert(LoadingNewAdvert a) {
                advert = a;
                mHandler.sendEmptyMessage(ADVERT_SHOW);
            }

            @Override
            public void initApplicationKey() {
                initKey();
            }

            @Override
            public void showNoNetworkDialog() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        iLoadingView.showDialog("温馨提示", "网络不给力，请检查网络", 1, "取消", "重试", new SampleDialog.OnClickListener() {
                            @Override
                            public void onPositive() {
                                checkVersion();
                                iLoadingView.dismissDialog();
                            }

                            @Override
                            public void onNegative() {
                                WTActivityManager.INSTANCE.finishAllActivity();
                                iLoadingView.dismissDialog();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Picks the GIF variant for the screen size and builds its URL. The advert is shown only when
     * the current time lies within its inclusive start and end window; outside it, the flow moves
     * on to initKey.
     */
    public void setLoadingAdvert() {
        LogUtils.LogEInfo("devuser", "setLoadingAdvert");
        String rightGif = ImageUtils.getRightGif(PhoneUtils.getSize(MyApplication.getContext()), advert.getUrllist());
        // Both bounds are parsed with the pattern yyyy/MM/dd HH:mm:ss and compared as epoch
        // milliseconds with System.currentTimeMillis.
        long startTime = DateUtils.getLongTime(advert.getStartTime(), "yyyy/MM/dd HH:mm:ss");
        long endTime = DateUtils.getLongTime(advert.getEndTime(), "yyyy/MM/dd HH:mm:ss");
        long currentTime = System.currentTimeMillis();
        advertUrl = "https://android.app-host.example/img/" + rightGif;
        if (currentTime <= endTime && currentTime >= startTime) {
            showLoadingAdvert();
        } else {
            initKey();
        }
    }

    /**
     * Starts the visible countdown at the current count and schedules the first one-second tick.
     */
    public void initAdvert() {
        iLoadingView.setAdvertShow();
        iLoadingView.setTvCount(count + context.getString(R.string.skip));
        sendTimer();
    }

    /**
     * Replaces the view's advert pages with the single image advert and removes any progress
     * dialog left from earlier steps.
     */
    private void showLoadingAdvert() {
        iLoadingView.hideAdverts();
        iLoadingView.dismissProgressDialog();
        iLoadingView.setIvAdvert(advertUrl, true);
    }

    /**
     * Runs on the Timer's background thread, so it only sends ADVERT_COUNT to mHandler.
     */
    class MyTask extends TimerTask {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(ADVERT_COUNT);
        }
    }

    /**
     * Each call replaces the previous Timer with a fresh one holding a single task due in 1000 ms.
     * The ADVERT_COUNT handler calls this again, so the countdown advances one second at a time.
     */
    public void sendTimer() {
        try {
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            timer.schedule(new MyTask(), 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The field keeps the cancelled Timer; sendTimer replaces it with a new one.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Tapping the advert stops the countdown and starts key and login with isClickIv set. The
     * login result handler then calls clickIvAdvertNext instead of opening the main screen.
     */
    public void clickIvAdvert() {
        isClickIv = true;
        iLoadingView.showProgressDialog();
        stopTimer();
        initKey();
    }

    /**
     * A link URL takes precedence and is opened through the "WebActivity|" route prefix. Otherwise
     * the advert's own route is used. If both are empty, no screen is started here.
     */
    private void clickIvAdvertNext(boolean isSignIn) {
        if (!TextUtils.isEmpty(advert.getLinkurl())) {
            stopTimer();
            ActivityUtils.startRouteMain(context, "WebActivity|" + advert.getLinkurl(), isSignIn);
        } else if (!TextUtils.isEmpty(advert.getRoute())) {
            stopTimer();
            ActivityUtils.startRouteMain(context, advert.getRoute(), isSignIn);
        }
    }

    /**
     * The skip label ends the countdown early and goes straight on to key and login.
     */
    public void clickTvCount() {
        stopTimer();
        initKey();
    }
}
