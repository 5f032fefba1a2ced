/*
 * Drives the login screen: it checks input read from an ILoginView, starts password, SMS-code or
 * saved-user logins through an IWtUserModule or WTUserManager, and requests verification codes
 * over HTTP. Each result from those callbacks becomes a Message whose what is one of the six int
 * constants, sent to mHandler. mHandler then hides the progress dialog and navigates, shows a
 * toast or opens a dialog. A failed login whose text is "1", "2" or "3" offers to open another app
 * edition instead of an error dialog. It also starts app updates, either through a background
 * service or through LookingForUpdate with a progress dialog that installAPK later completes.
 */
package com.velmenex.asproject.wutongphxxb.main.presenter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.velmenex.asproject.wutongphxxb.MyApplication;
import com.velmenex.asproject.wutongphxxb.UpdataService;
import com.velmenex.asproject.wutongphxxb.WTBasePresenter;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.bean.LocalUser;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.biz.IOnInternetErrorModule;
import com.velmenex.asproject.wutongphxxb.biz.IWtUserModule;
import com.velmenex.asproject.wutongphxxb.biz.LookingForUpdate;
import com.velmenex.asproject.wutongphxxb.biz.WtUserImpl;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpRequest;
import com.velmenex.asproject.wutongphxxb.httpfactory.callback.StringCallBack;
import com.velmenex.asproject.wutongphxxb.main.LoginNewActivity;
import com.velmenex.asproject.wutongphxxb.main.WtHeader;
import com.velmenex.asproject.wutongphxxb.main.view.ILoginView;
import com.velmenex.asproject.wutongphxxb.utils.LogUtils;
import com.velmenex.asproject.wutongphxxb.utils.MD5Utils;
import com.velmenex.asproject.wutongphxxb.utils.PhoneUtils;
import com.velmenex.asproject.wutongphxxb.utils.PreferenceUtils;
import com.velmenex.asproject.wutongphxxb.utils.REUtils;
import com.velmenex.asproject.wutongphxxb.utils.TextUtilsWT;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.view.SampleSingleButtonDialog;
import com.velmenex.asproject.wutongphxxb.view.dialog.SampleNewDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter extends WTBasePresenter<ILoginView> {
    private IWtUserModule wtUserModule;
    /**
     * Message codes handled by mHandler; LOGIN_FAILED carries in obj either a server message or a
     * user type, always as a String.
     */
    private final int LOGIN_SUCCESS = 0;
    private final int LOGIN_FAILED = 1;
    private final int AUTO_LOGIN_SUCCESS = 2;
    private final int AUTO_LOGIN_FAILED = 3;
    private static final int FAIL = 4;
    private static final int AUTH_CODE_SUCCESS = 5;
    /**
     * Created lazily by updateAPP and reused on later calls, so installAPK has nothing to act on
     * until an update has been started.
     */
    private LookingForUpdate lookingForUpdate;
    private ProgressDialog progressDialog;
    private FragmentActivity context;
    private ILoginView iLoginView;
    /**
     * MD5 hash from the last password login, or null for an SMS login; onGetUserInfoSuccess uses
     * it to pick which password is stored on the returned user.
     */
    private String mPassWord;
    /**
     * Code returned by the last verification-code request, handed to the view when
     * AUTH_CODE_SUCCESS is handled; starts empty.
     */
    private String authCode = "";


    /**
     * The activity must implement ILoginView or the cast throws ClassCastException; the same
     * object is also the Context for the user module and the update helper.
     */
    public LoginPresenter(FragmentActivity context) {
        this.context = context;
        iLoginView = (ILoginView) context;
        wtUserModule = new WtUserImpl(context);
    }

    /**
     * 安装下载好的APK
     */
    public void installAPK(){
        if (lookingForUpdate != null) {
            lookingForUpdate.startInstall();
        }
    }

    /**
     * 新用户正常登录
     */
    public void loginNewUser(){

        String userName = iLoginView.getUserName();
        String passWord = iLoginView.getPassWord();
        // The user name is checked first, so with both fields empty only the user-name prompt
        // appears; nothing is hashed or sent until both are non-empty.
        if (!userName.equals("")) {
            if (!passWord.equals("")) {
                // Only the MD5 digest of the password is passed on; login keeps it in mPassWord so
                // the success callback can store it on the user.
                login(userName, MD5Utils.MD5(passWord));
            } else {
                iLoginView.showShortString("请输入您的密码");
            }
        } else {
            iLoginView.showShortString("请输入您的用户名/手机号");
        }
    }

    /**
     * 手机号验证码登录
     */
    public void loginNewUserWithMobile(String loginName, String code,
                                       boolean isHasSelectArea,int inputAreaId,String wtReg) {
        // Checks run in order and stop at the first failure, each with its own toast: empty phone,
        // empty code, malformed phone, code too short, then a missing area.
        if (TextUtils.isEmpty(loginName)) {
            iLoginView.showShortString("请输入注册时的手机号");
            return;
        }

        if (TextUtils.isEmpty(code)) {
            iLoginView.showShortString("请输入验证码");
            return;
        }

        if (!REUtils.isMobilePhoneNum(loginName)) {
            iLoginView.showShortString("手机号不正确");
            return;
        }

        // A three-character code such as "123" is rejected here while "1234" passes; there is no
        // upper limit on length.
        if (code.length() < 4) {
            iLoginView.showShortString("验证码不正确");
            return;
        }

        // -1 means no area was picked; it is only an error when isHasSelectArea is true, otherwise
        // it is sent to the server as the string "-1".
        if (isHasSelectArea) {
            if (inputAreaId == -1) {
                iLoginView.showShortString("请选择所在地区~");
                return;
            }
        }

        iLoginView.showProgressDialog();
        wtUserModule.setInternetErrorListener(mInternetErrorListener);
        // Clearing mPassWord makes onGetUserInfoSuccess store the password returned by the server
        // instead of a hash left over from an earlier password login.
        mPassWord = null;
        wtUserModule.getUserFromServerWithMobile(loginName, wtReg, "" + inputAreaId, code, mOnGetUserInfoListener);

    }

    /**
     * 登录老用户
     */
    public void loginHistoryUser(final LocalUser localUser) {
        // The name is filled in before validation, so the field shows which saved account failed
        // when its password is missing.
        iLoginView.setUserName(localUser.getUserName());
        if (TextUtils.isEmpty(localUser.getUserName()) || TextUtils.isEmpty(localUser.getUserPwd())) {
            iLoginView.showShortString("请重新输入密码登录");
            return;
        }

        iLoginView.showProgressDialog();
        LogUtils.LogEInfo("localUser", localUser.getUserName());

        // Registered before the setCurrentUser call below, which hands the saved user to
        // WTUserManager; the outcome then comes back through onSuccess or onFailed.
        WTUserManager.INSTANCE.setInitUserInfoListener(new WTUserManager.InitUserInfoListener() {
            @Override
            public void onSuccess() {
                Message message = new Message();
                WtUser currentUser = WTUserManager.INSTANCE.getCurrentUser();
                // A missing current user and any type other than 4 both end as AUTO_LOGIN_FAILED,
                // which only shows a short failure toast.
                if (currentUser == null) {
                    message.what = AUTO_LOGIN_FAILED;
                } else {
                    if (currentUser.getUserType() != 4) {
                        message.what = AUTO_LOGIN_FAILED;
                    } else {
                        message.what = AUTO_LOGIN_SUCCESS;
                        // The password comes from localUser and auto_login is forced to 1 before
                        // the user is made current and written through writeToShare.
                        currentUser.setUserPwd(localUser.getUserPwd());
                        currentUser.setAuto_login(1);
                        //设置到了CurrentUser但是还没写入sp
                        WTUserManager.INSTANCE.setCurrentUser(currentUser);
                        wtUserModule.writeToShare(currentUser);
                    }
                }

                mHandler.sendMessage(message);
            }

            @Override
            public void onFailed() {
                Message message = new Message();
                message.what = AUTO_LOGIN_FAILED;
                mHandler.sendMessage(message);
            }
        });

        WTUserManager.INSTANCE.setCurrentUser(localUser);

    }

    /**
     * 登录
     * @param userName 用户名
     * @param password 密码
     */
    private void login(String userName, String password) {
        // Shared path for password logins: progress is shown first, network errors go to
        // mInternetErrorListener, and mPassWord is set before the request so the success callback
        // can read it.
        iLoginView.showProgressDialog();
        wtUserModule.setInternetErrorListener(mInternetErrorListener);
        mPassWord = password;
        wtUserModule.getUserFromServer(userName, password,mOnGetUserInfoListener);
    }

    /**
     * The mobile number is read from the user-name field. The sign is an MD5 over the key, client
     * IP, IMEI, timestamp and mobile followed by the key again, so the same usertime must go into
     * both the sign and its own parameter.
     */
    public void getVerificationCode() {
        iLoginView.showProgressDialog();

        String ip = PhoneUtils.getIpAddressString();
        String usertime = String.valueOf(System.currentTimeMillis());
        String mobile = iLoginView.getUserName();
        String key = "SIGN_KEY_PLACEHOLDER";
        Map<String, String> par = new HashMap<>();
        par.put("ver_version", "1");
        par.put("type", "GetLoginPhoneMsg");
        par.put("userip", ip);
        par.put("appkind", "4");
        par.put("usertime", usertime);
        par.put("mobile", mobile);
        String sign = MD5Utils.MD5(key + ip + WtHeader.getIMEI(context) + usertime + mobile + key);
        par.put("sign", sign);

        HttpRequest.instance().sendPost("https://api.logistics.example/Reg_do.ashx", par, LoginNewActivity.class, new StringCallBack() {
            @Override
            public void onError(int code, String msg) {
                handleMsg(msg, FAIL);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws JSONException when authCode is absent, which lands in the
                    // catch as a parse error; an empty value instead reports a service error.
                    String authCode = jsonObject.getString("authCode");
                    // Stored on the presenter rather than kept local, because the handler reads
                    // this field when AUTH_CODE_SUCCESS arrives.
                    LoginPresenter.this.authCode = authCode;

                    if (TextUtils.isEmpty(authCode)) {
                        handleMsg("服务异常，请联系客服", FAIL);
                    } else {
                        // The first three digits pick the message wording, e.g. a number starting
                        // "138" passes "138" to isVoiceNumber to decide between a voice call and a
                        // text.
                        if (PhoneUtils.isVoiceNumber(mobile.substring(0, 3))) {
                            handleMsg("语音验证码已发送成功，请注意接听电话", AUTH_CODE_SUCCESS);
                        } else {
                            handleMsg("验证码已发送，请注意查收", AUTH_CODE_SUCCESS);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    handleMsg("数据解析错误，请联系客服", FAIL);
                }

            }

            @Override
            public void onNetError(Exception ex) {
                handleMsg("网络异常", FAIL);
            }
        });

    }

    /**
     * Funnels a text and a code to mHandler, so callers update the view only through
     * handleMessage.
     */
    private void handleMsg(String msg,int what){
        Message message = mHandler.obtainMessage();
        message.what = what;
        message.obj = msg;
        mHandler.sendMessage(message);
    }
    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that constructs the presenter.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LOGIN_SUCCESS:
                    iLoginView.dismissProgressDialog();
                    iLoginView.toMain();
                    break;
                case LOGIN_FAILED:
                    iLoginView.dismissProgressDialog();
                    final String tips = (String) msg.obj;
                    // "1", "2" or "3" is treated as a user type and opens the edition dialog; any
                    // other text is shown as a server message in a single-button dialog.
                    switch (tips) {
                        case "1":
                            showDownloadDialog("1");
                            break;
                        case "2":
                            showDownloadDialog("2");
                            break;
                        case "3":
                            showDownloadDialog("3");
                            break;
                        default:
                            // Posted rather than shown at once, so it runs after the dismissDialog
                            // call below; shown directly, it would be closed straight away.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    iLoginView.showSingleButtonDialog("提示", tips, "重新输入", new SampleSingleButtonDialog.OnClickListener() {
                                        @Override
                                        public void click() {
                                            iLoginView.dismissDialog();
                                        }
                                    });
                                }
                            });

                    }

                    // Runs before the posted dialogs, closing any dialog already open; the new one
                    // appears afterwards.
                    iLoginView.dismissDialog();
                    break;
                case AUTO_LOGIN_SUCCESS:
                    iLoginView.dismissProgressDialog();
                    iLoginView.toMain();
                    break;
                case AUTO_LOGIN_FAILED:
                    iLoginView.dismissProgressDialog();
                    iLoginView.showShortString("登录失败");
                    break;
                case FAIL:
                    iLoginView.dismissProgressDialog();
                    iLoginView.showShortString((String)msg.obj);
                    break;
                case AUTH_CODE_SUCCESS:
                    iLoginView.dismissProgressDialog();
                    // Passes the authCode field set in onResponse, not a value carried in the
                    // message.
                    iLoginView.getCodeSuccess(authCode);
                    iLoginView.showShortString((String)msg.obj);
                    iLoginView.setVCCWidget(false);
                    break;
            }

        }
    };

    /**
     * Lets outside code report a failure through the same LOGIN_FAILED handling, so "1", "2" or
     * "3" opens the edition dialog. String.valueOf turns a null tips into "null", so the string
     * switch never gets null.
     */
    public void LoginFailed(String tips) {
        Message msg = new Message();
        msg.what = LOGIN_FAILED;
        msg.obj = String.valueOf(tips);
        mHandler.sendMessage(msg);
    }

    /**
     * Each network failure posts to mHandler, hides the progress dialog and shows a one-button
     * dialog whose button only closes it; none sends a LOGIN_FAILED message.
     */
    IOnInternetErrorModule.InternetErrorListener mInternetErrorListener = new IOnInternetErrorModule.InternetErrorListener() {
        @Override
        public void netError() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    iLoginView.dismissProgressDialog();
                    iLoginView.showSingleButtonDialog("提示", "网络不给力，请检查网络", "好的", new SampleSingleButtonDialog.OnClickListener() {
                        @Override
                        public void click() {
                            iLoginView.dismissDialog();
                        }
                    });
                }
            });

        }

        @Override
        public void timeOut() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    iLoginView.dismissProgressDialog();
                    iLoginView.showSingleButtonDialog("提示", "请求超时，请重试", "好的", new SampleSingleButtonDialog.OnClickListener() {
                        @Override
                        public void click() {
                            iLoginView.dismissDialog();
                        }
                    });
                }
            });

        }

        @Override
        public void noData() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    iLoginView.dismissProgressDialog();
                    iLoginView.showSingleButtonDialog("提示", "服务器异常，请与客服联系", "好的", new SampleSingleButtonDialog.OnClickListener() {
                        @Override
                        public void click() {
                            iLoginView.dismissDialog();
                        }
                    });
                }
            });

        }
    };
    WtUserImpl.OnGetUserInfoListener mOnGetUserInfoListener = new WtUserImpl.OnGetUserInfoListener() {
        @Override
        public void onGetUserInfoSuccess(WtUser user) {
            // After a password login mPassWord holds the MD5 hash; after an SMS login it is null
            // and the password field from the server is used instead.
            if (!TextUtilsWT.isEmpty(mPassWord)){
                user.setUserPwd(mPassWord);
            }else {
                user.setUserPwd(user.getPassword());
            }

            Message message = new Message();
            // 只有用户类型为4的账号能登录本端，其余类型交给对应版本处理
            if (user.getUserType() != 4) {
                message.what = LOGIN_FAILED;
                // The type travels as a String, e.g. type 1 becomes "1", matching the cases in
                // handleMessage.
                message.obj = String.valueOf(user.getUserType());
            } else {
                // Only accounts accepted here are persisted and made current; rejected ones just
                // carry their type to the handler.
                user.setAuto_login(iLoginView.getAutoLogin());
                wtUserModule.writeToShare(user);
                String userIdText = "" + user.getUserId();
                WTUserManager.INSTANCE.setCurrentUser(user);
                message.what = LOGIN_SUCCESS;
                // The push-service preferences keep the user id and, under a key equal to that id,
                // the current text of the password field (not the hash); e.g. user 1024 stores key
                // "1024".
                PreferenceUtils.setPrefInt(context, "pushService", "userId", user.getUserId());
                PreferenceUtils.setPrefString(context, "pushService", String.valueOf(user.getUserId()), iLoginView.getPassWord());
            }
            mHandler.sendMessage(message);
        }

        @Override
        public void onGetUserInfoFailed(String msg) {
            Message message = new Message();
            message.what = LOGIN_FAILED;
            message.obj = msg;
            mHandler.sendMessage(message);
        }
    };

    /**
     * Posted so it runs after the handler's dismissDialog call. Each id opens a two-button dialog:
     * one button calls lunchApp with the same number, the other closes the dialog and clears the
     * user name. Ids other than "1" to "3" show nothing.
     */
    private void showDownloadDialog(final String id) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                switch (id) {
                    case "1": {
                        iLoginView.showDialogNew("您已注册车主版\n同一手机号只能注册一个身份", "登录车主版", "换个手机号登录", new SampleNewDialog.OnClickListener() {
                            @Override
                            public void toLogin() {
                                iLoginView.lunchApp(1);
                            }

                            @Override
                            public void onChange() {
                                iLoginView.dismissDialog();
                                iLoginView.clearUserName();
                            }
                        });
                    }
                    break;
                    case "2": {
                        iLoginView.showDialogNew("您已注册货主版\n同一手机号只能注册一个身份", "登录货主版", "换个手机号登录", new SampleNewDialog.OnClickListener() {
                            @Override
                            public void toLogin() {
                                iLoginView.lunchApp(2);
                            }

                            @Override
                            public void onChange() {
                                iLoginView.dismissDialog();
                                iLoginView.clearUserName();
                            }
                        });
                    }
                    break;
                    case "3": {
                        iLoginView.showDialogNew("您已注册物流公司版\n同一手机号只能注册一个身份", "登录物流公司版", "换个手机号登录", new SampleNewDialog.OnClickListener() {
                            @Override
                            public void toLogin() {
                                iLoginView.lunchApp(3);
                            }

                            @Override
                            public void onChange() {
                                iLoginView.dismissDialog();
                                iLoginView.clearUserName();
                            }
                        });
                    }
                    break;
                }
            }
        });
    }

    /**
     * Hands the download to UpdataService with the app type as an Integer extra named appType;
     * only the toast goes through mHandler, and the service is started from the application
     * context, not the activity.
     */
    public void updateAppNew(final Integer id) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast("正在后台进行升级...");
            }
        });
        Intent i = new Intent(MyApplication.getContext(), UpdataService.class);
        i.putExtra("appType", id);
        MyApplication.getContext().startService(i);

    }

    /**
     * Reuses one LookingForUpdate and one ProgressDialog across calls; both listeners are set
     * again on every call.
     */
    public void updateAPP(final String id) {
        if (lookingForUpdate == null)
            lookingForUpdate = new LookingForUpdate(context);
        if (progressDialog == null)
            progressDialog = new ProgressDialog(context);
        progressDialog.setMax(100);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The title is worked out by a chain of checks, e.g. "2" gives the second edition's name,
        // and any id outside "1" to "4" keeps the generic download-progress title.
        String name = id.equals("1") ? "车主版" : "下载进度";
        name = id.equals("2") ? "货主版" : name;
        name = id.equals("3") ? "物流公司版" : name;
        name = id.equals("4") ? "经纪人版" : name;
        progressDialog.setTitle(name);
        progressDialog.setCancelable(false);
        // Subtracting the current progress brings a reused dialog back to 0 before it is shown.
        progressDialog.incrementProgressBy(-progressDialog.getProgress());
        progressDialog.show();

        lookingForUpdate.setDownLoadFinishListener(new LookingForUpdate.DownLoadFinishListener() {
            @Override
            public void downLoadFinish() {
                // Finishing only closes the dialog; installing is a separate call to installAPK.
                progressDialog.dismiss();
            }

            @Override
            public void downLoadFailed() {
                progressDialog.dismiss();
                ToastUtils.showToast("下载失败");
            }
        });
        lookingForUpdate.setDownLoadInfoListener(new LookingForUpdate.DownLoadInfoListener() {
            @Override
            public void totalSize(long totalSize) {
            }

            @Override
            public void currentProgress(final float currentProgress) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Progress is cast to int, so 42.7 shows as 42 on the 0 to 100 bar.
                        progressDialog.setProgress((int) currentProgress);
                    }
                });
            }

        });
        // The download starts only after both listeners are attached.
        lookingForUpdate.downFile(id);

    }
}
