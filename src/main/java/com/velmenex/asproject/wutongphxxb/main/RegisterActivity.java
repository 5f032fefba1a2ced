/*
 * Drives phone-number registration: the user enters a phone number, a password twice, a name, a
 * company, an area picked in SelectAreaNewActivity and a verification code, and doRegister then
 * posts the form through IWtUserModule. On success, autoLogin fetches the account and opens
 * PhxxbMainViewActivity. Network callbacks report back by sending Message objects to mHandler,
 * which makes the UI changes, so the what-constants are the contract between callbacks and
 * handler. Requesting a code first passes through AliActivity (request code 20); getAuthCode then
 * posts the phone number, and an accepted request starts a 60-second countdown thread that
 * relabels the code button. Once the phone field holds 11 or more characters, an existing-account
 * check runs, and a registered number gets a dialog that leads to another client or back to login.
 */
package com.velmenex.asproject.wutongphxxb.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.baidu.location.Address;
import com.google.gson.Gson;
import com.velmenex.asproject.wutongphxxb.AgentWebActivity;
import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.MyApplication;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.SMSBroadcastReceiver;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.abouttool.SelectAreaNewActivity;
import com.velmenex.asproject.wutongphxxb.bean.LoginCheckBean;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.biz.IWtUserModule;
import com.velmenex.asproject.wutongphxxb.biz.WtUserImpl;
import com.velmenex.asproject.wutongphxxb.db.Area;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpRequest;
import com.velmenex.asproject.wutongphxxb.httpfactory.callback.StringCallBack;
import com.velmenex.asproject.wutongphxxb.utils.LogUtils;
import com.velmenex.asproject.wutongphxxb.utils.MD5Utils;
import com.velmenex.asproject.wutongphxxb.utils.PhoneUtils;
import com.velmenex.asproject.wutongphxxb.utils.REUtils;
import com.velmenex.asproject.wutongphxxb.utils.TextUtilWT;
import com.velmenex.asproject.wutongphxxb.view.RegisterDialog;
import com.velmenex.asproject.wutongphxxb.view.SampleDialog;
import com.velmenex.asproject.wutongphxxb.view.dialog.SampleNewDialog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册页面
 *
 */

public class RegisterActivity extends BaseActivity {


    //Toolbar
    private TextView tvTitle;
    private ImageButton imbBack;

    private EditText etPhone;
    private EditText etPassword;
    private CheckBox cbPwdState;
    private CheckBox cbEye;
    private EditText etConfirmPwd;

    private EditText etName;

    private EditText etCompany;

    private TextView tvAddress;

    private EditText etVerifyCode;
    private CheckBox cbCodeState;

    private TextView tvReferee;
    private LinearLayout llReferee;
    private EditText etReferee;

    private Button btnAccept;
    private CheckBox cbRegisterAgree;

    /**
     * Seconds left before the code button can be used again. startTimer resets it to 60, the timer
     * thread counts it down, and mHandler reads it on every CHANGE_TIME tick.
     */
    private int moreTime = 60;
    private Thread timerThread;
    /**
     * Request code for the READ_SMS permission prompt, matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_READ_SMS_PERMISSION = 102;
    /**
     * what-value that SMSBroadcastReceiver uses to pass a received code to mHandler. 101 differs
     * from every handler constant below (0, 2, 3, 4, 5, 11, 12).
     */
    private static final int MSG_RECEIVED_CODE = 101;
    /**
     * Code taken from the authCode field of the getAuthCode reply. While it is empty, codes read
     * from incoming SMS are ignored in MSG_RECEIVED_CODE.
     */
    private String strCode = "";

    /**
     * Area returned by SelectAreaNewActivity. doRegister refuses to submit while this is null or
     * its id is 0.
     */
    private Area areaAddress;
    private IWtUserModule wtUserModule;

    /**
     * what-values handled by mHandler. Callbacks that may run off the main thread send these so
     * that all view changes happen in handleMessage.
     */
    private final int CHANGE_TIME = 0x00;
    private final int GET_CODE_SUCCESS = 0x02;
    private final int GET_CODE_FAILED = 0x03;
    private final int REGISTER_SUCCESS = 0x04;
    private final int REGISTER_FAILED = 0x05;
    private final int LOGIN_SUCCESS = 0x0C;
    private final int LOGIN_FAILED = 0x0B;

    /**
     * Set from the first three digits typed. It picks between the "语音验证" and "获取验证码" button labels
     * and the toast shown after a code request.
     */
    private boolean isVoiceNumber = false;
    private MyApplication myApplication;
    private SMSBroadcastReceiver mObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Requires the application object to be MyApplication; doRegister uses it later for
        // getBdLocation.
        myApplication = (MyApplication) getApplicationContext();
        wtUserModule = new WtUserImpl(this);
        // initView must run before setListener, because the listeners are attached to the views it
        // looks up.
        initView();
        initData();
        setListener();
        //监听权限
        if (ContextCompat.checkSelfPermission(RegisterActivity.this, Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED) {
            //注册短信变化监听
            mObserver = new SMSBroadcastReceiver(this, mHandler, MSG_RECEIVED_CODE);
            Uri inboxUri = Uri.parse("content://sms");
            getContentResolver().registerContentObserver(inboxUri, true, mObserver);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 comes from the tvAddress click that opens the area picker; 20 comes from
        // the code button that opens AliActivity.
        switch (requestCode) {
            case 0://返回的Area地址
                if (resultCode == RESULT_OK && data != null) {
                    // The picker returns the Area as a JSON string under "selectedArea", which
                    // Gson turns back into an Area. The label joins province, city and county
                    // names with spaces.
                    areaAddress = new Gson().fromJson(data.getStringExtra("selectedArea"), Area.class);
                    tvAddress.setText(areaAddress.getSheng() + " " + areaAddress.getShi() + " " + areaAddress.getXian());
                }
                break;
            case 20:
                // 阿里验证返回结果
                if (data != null) {
                    // A missing "flag" extra counts as false, so only an explicit true goes on to
                    // request a code.
                    boolean ali = data.getBooleanExtra("flag", false);
                    LogUtils.LogEInfo("register_ali", "ali = " + ali);
                    if (ali) {
                        // 发送验证码
                        cbCodeState.setChecked(true);
                        // Stays checked while the request is in flight. GET_CODE_FAILED unchecks
                        // it, or the countdown does when it reaches zero.
                        getAuthCode(etPhone.getText().toString().trim());
                    } else {
                        // 未阿里验证通过 不发短信
                        cbCodeState.setChecked(false);
                    }
                } else {
                    // A cancelled AliActivity returns no data, which leaves the button unchecked
                    // and sends nothing.
                    cbCodeState.setChecked(false);
                }
                break;
        }
    }

    /**
     * Created with no Looper argument, so it binds to the thread that constructs the activity (the
     * main thread), and handleMessage can touch views.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Each tick shows the seconds left, for example 59 as "59S后重新发送". At 0 it makes
                // the button clickable again and restores the label that matches isVoiceNumber.
                case CHANGE_TIME:
                    if (moreTime > 0) {
                        cbCodeState.setText(moreTime + "S后重新发送");
                    } else {
                        cbCodeState.setClickable(true);
                        cbCodeState.setChecked(false);
                        if (isVoiceNumber) {
                            cbCodeState.setText("语音验证");
                        } else {
                            cbCodeState.setText("获取验证码");
                        }
                    }
                    break;
                case GET_CODE_SUCCESS:
                    dismissProgressDialog();
                    // The countdown starts only after the server accepted the request. A failure
                    // goes to GET_CODE_FAILED instead, which frees the button at once.
                    startTimer();
                    if (isVoiceNumber) {
                        showShortString("语音验证码已发送成功，请注意接听电话");
                    } else {
                        showShortString("耐心等待验证码");
                    }
                    break;
                case GET_CODE_FAILED:
                    dismissProgressDialog();
                    cbCodeState.setClickable(true);
                    cbCodeState.setChecked(false);
                    if (isVoiceNumber) {
                        cbCodeState.setText("语音验证");
                    } else {
                        cbCodeState.setText("获取验证码");
                    }
                    // obj is either the server's message from onError or the network-error string
                    // from onNetError.
                    showShortString((String) msg.obj);
                    break;
                case REGISTER_SUCCESS:
                    dismissProgressDialog();
                    showShortString("注册成功");
                    WtUser user = (WtUser) msg.obj;
                    // Logs in with the returned user's userName and the password still typed in
                    // etPassword.
                    autoLogin(user);
                    break;
                case REGISTER_FAILED:
                    dismissProgressDialog();
                    showShortString((String) msg.obj);
                    break;
                case LOGIN_FAILED:
                    dismissProgressDialog();
                    // Adding "" turns a null obj into "null". obj is either a user type from
                    // checkUser or a failure string from autoLogin. Types "1" to "4" map to i =
                    // 0..3, and every one of those cases calls showDownloadDialog(type). Any other
                    // value, including a login error text, is shown in a plain dialog whose two
                    // buttons only close it.
                    String type = msg.obj + "";
                    int i = -1;
                    switch (type) {
                        case "1":
                            i = 0;
                            break;
                        case "2":
                            i = 1;
                            break;
                        case "3":
                            i = 2;
                            break;
                        case "4":
                            i = 3;
                            break;
                    }
                    switch (i) {
                        case 0:
                            showDownloadDialog(type);
                            break;
                        case 1:
                            showDownloadDialog(type);
                            break;
                        case 2:
                            showDownloadDialog(type);
                            break;
                        case 3:
                            showDownloadDialog(type);
                            break;
                        default:
                            showDialog("", type, 0, "取消", "确认", new SampleDialog.OnClickListener() {
                                @Override
                                public void onPositive() {
                                    dismissDialog();
                                }

                                @Override
                                public void onNegative() {
                                    dismissDialog();
                                }
                            });
                            break;
                    }
                    break;
                case LOGIN_SUCCESS:
                    dismissProgressDialog();
                    toMain();
                    break;
                case MSG_RECEIVED_CODE:
                    String code = (String) msg.obj;
                    LogUtils.LogEInfo("register_code", "code received");
                    // Fills the field only when the SMS code equals the code the server returned.
                    // Before a reply arrives, or if the reply had no parsable authCode, strCode is
                    // empty and nothing is filled.
                    if (!TextUtilWT.isEmpty(strCode)) {
                        if (strCode.equals(code)) {
                            etVerifyCode.setText(code);
                        }
                    }
                    break;

            }
        }

        ;

    };

    /**
     * 初始化视图
     */
    private void initView() {
        tvTitle = (TextView) getView(R.id.tv_title);
        imbBack = (ImageButton) getView(R.id.im_back);

        etPhone = (EditText) getView(R.id.et_register_phone);
        // Runs on every edit of the phone field; see PhoneChangeListener for the prefix and length
        // rules.
        etPhone.addTextChangedListener(new PhoneChangeListener());

        etPassword = (EditText) getView(R.id.et_register_password);
        cbPwdState = (CheckBox) getView(R.id.cb_register_password_state);

        cbEye = (CheckBox) getView(R.id.cb_eye);
        etConfirmPwd = (EditText) getView(R.id.et_register_confirm_password);

        etName = (EditText) getView(R.id.et_register_name);

        etCompany = (EditText) getView(R.id.et_register_company);

        tvAddress = (TextView) getView(R.id.tv_register_address);

        etVerifyCode = (EditText) getView(R.id.et_register_verify_code);
        cbCodeState = (CheckBox) getView(R.id.cb_register_verify_code);

        tvReferee = (TextView) getView(R.id.tv_register_referee);
        llReferee = (LinearLayout) getView(R.id.ll_register_referee);
        etReferee = (EditText) getView(R.id.et_register_referee);

        btnAccept = (Button) getView(R.id.btn_register_accept);
        cbRegisterAgree = (CheckBox) getView(R.id.cb_register_agree);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        tvTitle.setText("注册");
    }

    private void autoLogin(final WtUser user) {
        final String userName = user.userName;
        // Reads the password field again and hashes it with MD5Utils, the same hashing doRegister
        // applied when it sent login_passwd.
        final String passWord = MD5Utils.MD5(etPassword.getText().toString().trim());
        showProgressDialog();
        //获取用户信息
        wtUserModule.getUserFromServer(userName, passWord, new WtUserImpl.OnGetUserInfoListener() {
            //成功回调
            @Override
            public void onGetUserInfoSuccess(WtUser getUser) {
                // The hashed password is stored on the user before it is written to shared storage
                // and made current in WTUserManager. After that, LOGIN_SUCCESS opens the main
                // screen.
                getUser.setUserPwd(passWord);
                wtUserModule.writeToShare(getUser);
                WTUserManager.INSTANCE.setCurrentUser(getUser);
                Message message = new Message();
                message.what = LOGIN_SUCCESS;
                mHandler.sendMessage(message);
            }

            //失败回调
            @Override
            public void onGetUserInfoFailed(String obj) {
                Message message = new Message();
                message.what = LOGIN_FAILED;
                message.obj = obj;
                mHandler.sendMessage(message);
            }
        });
    }

    /**
     * Called from the phone watcher. Both callbacks dismiss the progress dialog the watcher
     * showed. Only a number the server reports as registered sends LOGIN_FAILED with its user
     * type; an unregistered number or a failed check changes nothing else.
     */
    private void checkUser(String string) {
        wtUserModule.checkUsabilityNew(string, new IWtUserModule.onLoginCheck() {
            @Override
            public void Success(LoginCheckBean mBean) {
                dismissProgressDialog();
                if (mBean != null && mBean.isHasRegistered()) {
                    Message msg = new Message();
                    msg.what = LOGIN_FAILED;
                    msg.obj = mBean.getUserType();
                    mHandler.sendMessage(msg);
                }
            }

            @Override
            public void Failed(String obj) {
                dismissProgressDialog();
            }
        });
    }

    private void showDownloadDialog(final String type) {
        // Posted to mHandler, so the dialog is built on the main thread whichever thread calls
        // this.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Types "1" to "3" offer to open the matching client through lunchApp or to clear
                // the phone field and try another number. Type "4" opens RegisterDialog instead.
                // Any other value shows nothing.
                switch (type) {
                    case "1":
                        showDialogNew("您已注册车主版\n同一手机号只能注册一个身份", "登录车主版", "换个手机号注册", new SampleNewDialog.OnClickListener() {
                            @Override
                            public void toLogin() {
                                lunchApp(1);
                            }

                            @Override
                            public void onChange() {
                                dismissDialog();
                                clearUserName();
                            }
                        });
                        break;
                    case "2":
                        showDialogNew("您已注册货主版\n同一手机号只能注册一个身份", "登录货主版", "换个手机号注册", new SampleNewDialog.OnClickListener() {
                            @Override
                            public void toLogin() {
                                lunchApp(2);
                            }

                            @Override
                            public void onChange() {
                                dismissDialog();
                                clearUserName();
                            }
                        });
                        break;
                    case "3":
                        showDialogNew("您已注册物流公司版\n同一手机号只能注册一个身份", "登录物流公司版", "换个手机号注册", new SampleNewDialog.OnClickListener() {
                            @Override
                            public void toLogin() {
                                lunchApp(3);
                            }

                            @Override
                            public void onChange() {
                                dismissDialog();
                                clearUserName();
                            }
                        });
                        break;
                    case "4":
                        // The dialog receives the typed phone number under the "phoneStr"
                        // argument.
                        final RegisterDialog dialog = new RegisterDialog();
                        Bundle args = new Bundle();
                        String phone = etPhone.getText().toString();
                        args.putString("phoneStr", phone);
                        dialog.setArguments(args);
                        dialog.setOnClickListener(new RegisterDialog.OnClickListener() {
                            @Override
                            public void Login() {
                                Intent intent = new Intent();
                                intent.putExtra("userName", etPhone.getText().toString());
                                // Returns result code 103 with the phone number as "userName" to
                                // whatever started this screen, then closes registration.
                                setResult(103, intent);
                                finish();
                            }

                            @Override
                            public void Forget() {
                                startActivity(new Intent().setClass(RegisterActivity.this, ForgetPassWordActivity.class));
                            }

                            @Override

                            public void Change() {
                                dialog.dismiss();
                                // Clearing the field fires PhoneChangeListener with length 0,
                                // which triggers neither the prefix check nor the account check.
                                etPhone.setText("");
                            }
                        });
                        dialog.show(getSupportFragmentManager(), "Register");

                        break;
                }
            }
        });
    }
    /**
     * Each case builds an explicit launcher intent for that client's loading activity, with
     * NEW_TASK and RESET_TASK_IF_NEEDED flags. If startActivity throws, for example
     * ActivityNotFoundException when that client is not installed, it opens the download page
     * through ACTION_VIEW instead. Case 3 is the last case, so it needs no break; other type
     * values do nothing.
     */
    public void lunchApp(int type){
        switch (type){
            case 1:
                try {
                    Intent mIntent=new Intent();
                    mIntent.setAction(Intent.ACTION_MAIN);
                    mIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    mIntent.setComponent(new ComponentName("com.velmenex.android", "com.velmenex.android.main.LoadingActivity"));
                    startActivity(mIntent);
                } catch (Exception e) {
                    Intent mIntent=new Intent();
                    mIntent.setAction(Intent.ACTION_VIEW);
                    mIntent.setData(Uri.parse("http://app.freightdownload.example/mobile/default.aspx"));
                    startActivity(mIntent);
                }
                break;
            case 2:
                try {
                    Intent mIntent=new Intent();
                    mIntent.setAction(Intent.ACTION_MAIN);
                    mIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    mIntent.setComponent(new ComponentName("com.velmenex.asproject.wutonghuozhu", "com.velmenex.asproject.wutonghuozhu.businessandfunction.aboutinit.LoadingActivity"));
                    startActivity(mIntent);

                } catch (Exception e) {
                    Intent mIntent=new Intent();
                    mIntent.setAction(Intent.ACTION_VIEW);
                    mIntent.setData(Uri.parse("http://app.freightdownload.example/mobile/default.aspx"));
                    startActivity(mIntent);
                }
                break;
            case 3:
                try {
                    Intent mIntent=new Intent();
                    mIntent.setAction(Intent.ACTION_MAIN);
                    mIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    mIntent.setComponent(new ComponentName("com.velmenex.asproject.wutonglogics", "com.velmenex.asproject.wutonglogics.businessandfunction.init.LoadingActivity"));
                    startActivity(mIntent);
                } catch (Exception e) {
                    Intent mIntent=new Intent();
                    mIntent.setAction(Intent.ACTION_VIEW);
                    mIntent.setData(Uri.parse("http://app.freightdownload.example/mobile/default.aspx"));
                    startActivity(mIntent);
                }
        }
    }


    /***
     * 将手机帐号置空
     */
    public void clearUserName() {
        // Setting the text to empty also runs PhoneChangeListener, which does nothing at length 0.
        etPhone.setText("");
    }

    /**
     * 隐藏推荐人信息
     * @param view
     */
    public void hideParent(View view) {
        // Reverses the tvReferee click by hiding the referee row and showing the prompt again.
        // Text already typed in etReferee is kept, and doRegister still sends it.
        llReferee.setVisibility(View.GONE);
        tvReferee.setVisibility(View.VISIBLE);
    }


    /**
     * 跳转到主界面
     */
    private void toMain() {
        // Reached only through LOGIN_SUCCESS, after the user has been saved and set as current.
        Intent intent = new Intent();
        intent.setClass(this, PhxxbMainViewActivity.class);
        startActivity(intent);
        // Finishing means Back from the main screen does not return to registration.
        finish();
    }

    private class PhoneChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The label is chosen only when the length is exactly 3, so later digits keep it.
            // Deleting back down to three characters evaluates the prefix again.
            if (s.length() == 3) {
                if (PhoneUtils.isVoiceNumber(s.toString())) {
                    isVoiceNumber = true;
                    cbCodeState.setText("语音验证");
                } else {
                    isVoiceNumber = false;
                    cbCodeState.setText("获取验证码");
                }
            }
            // Every edit that leaves 11 or more characters starts a new check with its own
            // progress dialog. Typing a 12th character or pasting a number therefore checks again.
            if (s.length() >= 11) {
                // 验证是否注册
                showProgressDialog();
                checkUser(s.toString());
            }
        }
    }

    /**
     * 设置监听
     */
    private void setListener() {
        imbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        cbPwdState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // By the time onClick runs, the click has already toggled the box, so checked
                // means the password is shown as plain text.
                if (!cbPwdState.isChecked()) {//是否选中，文本可见
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏

                } else {

                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示
                }
            }
        });
        // Same toggle as cbPwdState, applied to the confirm-password field.
        cbEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!cbEye.isChecked()) {//是否选中，文本可见
                    etConfirmPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏

                } else {

                    etConfirmPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示
                }
            }
        });
        tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(RegisterActivity.this, SelectAreaNewActivity.class);
                // The picked area comes back through onActivityResult, case 0.
                startActivityForResult(intent, 0);

            }
        });
        cbCodeState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //验证手机号
                if (!REUtils.isMobilePhoneNum(etPhone.getText().toString())) {
                    showShortString("请填写正确的手机号");
                    cbCodeState.setChecked(false);
                    return;
                }
                //权限监听
                if (ContextCompat.checkSelfPermission(RegisterActivity.this, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
                    // The permission request is asynchronous and does not block the code request.
                    // AliActivity opens either way, and the SMS observer is registered later only
                    // if the user grants the permission.
                    ActivityCompat.requestPermissions(RegisterActivity.this, new String[]{Manifest.permission.READ_SMS}, REQUEST_READ_SMS_PERMISSION);
                }
                // No code is sent here. getAuthCode runs only when AliActivity returns flag true
                // in onActivityResult, case 20.
                Intent aIntent =new Intent(RegisterActivity.this,AliActivity.class);
                startActivityForResult(aIntent,20);
            }
        });

        tvReferee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the referee input row; hideParent reverses this.
                llReferee.setVisibility(View.VISIBLE);
                tvReferee.setVisibility(View.GONE);
            }
        });
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doRegister();
            }
        });

        findViewById(R.id.tv_register_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the agreement page in AgentWebActivity, which receives the page address
                // and title as "url" and "title" extras.
                startActivity(new Intent(RegisterActivity.this, AgentWebActivity.class).putExtra("url","http://m.freightsite.example/Register/AgreeMentForIOS/").putExtra("title","网站服务协议"));


            }
        });
        findViewById(R.id.tv_privacy_statement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern as the protocol link, with the privacy agreement page and its
                // title.
                startActivity(new Intent(RegisterActivity.this, AgentWebActivity.class).putExtra("url","http://m.freightsite.example/Register/SecrecyAgreeMentForIOS?type=ph").putExtra("title","网络用户信息保密协议"));

            }
        });
    }

    /**
     * 执行注册
     */
    private void doRegister() {
        //手机号填写
        String phone = etPhone.getText().toString().trim();
        // Fields are checked in screen order. The first failure shows a toast and returns, and
        // nothing is sent to the server.
        if (TextUtils.isEmpty(phone) || !REUtils.isMobilePhoneNum(phone)) {
            showShortString("请填写正确的手机号");
            return;
        }
        //密码填写
        String password = etPassword.getText().toString().trim();
        // The trimmed length must be 6 to 16 inclusive: "abc12" (5 characters) is rejected, and a
        // 16-character password is accepted.
        if (password.length() < 6 || password.length() > 16) {
            showShortString("填写正确的密码");
            return;
        }
        //二次密码填写
        if (!password.equals(etConfirmPwd.getText().toString().trim())) {
            showShortString("两次填写不一致");
            return;
        }
        //姓名填写
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showShortString("请填写您的大名");
            return;
        }
        //公司信息
        String company = etCompany.getText().toString().trim();
        if (TextUtils.isEmpty(company)) {
            showShortString("请填写公司名称");
            return;
        }
        //检验地址
        if (areaAddress == null || areaAddress.getId() == 0) {
            showShortString("请选择地址");
            return;
        }

        //验证码填写
        String verifyCode = etVerifyCode.getText().toString().trim();
        // Only emptiness is checked here; the code itself is sent as authCode in the form.
        if (TextUtils.isEmpty(verifyCode)) {
            showShortString("请输入验证码");
            return;
        }

        if (!cbRegisterAgree.isChecked()) {
            showShortString("请勾选已阅读用户协议");
            return;
        }

        //用户类型
        String userType = "4";
        // The area id is sent as its decimal string, for example id 310 becomes "310".
        String area = areaAddress.getId()+"";
        String referee = etReferee.getText().toString().trim();
        //地址
        String address;
        // Prefers the located street address, built with nz so missing parts become "" instead of
        // "null". Without a location, or when every part is empty, the area names are joined
        // without spaces. For example, null province, city "A" and null district, street and
        // number give "A".
        if (myApplication.getBdLocation() != null) {
            Address bdAddress = myApplication.getBdLocation().getAddress();
             address = nz(bdAddress.province) + nz(bdAddress.city) + nz(bdAddress.district) + nz(bdAddress.street) + nz(bdAddress.streetNumber);
        } else {
            address = areaAddress.getSheng() + areaAddress.getShi() + areaAddress.getXian();
        }
        if (TextUtils.isEmpty(address)) {
            address = areaAddress.getSheng() + areaAddress.getShi() + areaAddress.getXian();
        }

        //验证码
        String authCode = verifyCode;
        //登录密码
        String mdPassword = MD5Utils.MD5(password);
        String imei = WtHeader.getIMEI(this);
        HashMap<String, String> map = new HashMap<>();
        // Keys are the server's form field names. tuijianren may be an empty string when no
        // referee was entered.
        map.put("huiyuanType", userType);
        map.put("login_name", phone);
        map.put("login_passwd", mdPassword);
        map.put("username", name);
        map.put("area", area);
        map.put("CurrentPosition", address);
        map.put("IMEI", imei);
        map.put("authCode", authCode);
        map.put("company_name", company);
        map.put("tuijianren", referee);
        showProgressDialog();
        // Neither callback touches views. Both send a message so that mHandler dismisses the
        // progress dialog and reacts.
        wtUserModule.registerNewUser(map, new WtUserImpl.OnGetUserInfoListener() {
            @Override
            public void onGetUserInfoSuccess(WtUser obj) {
                Message message = new Message();
                message.what = REGISTER_SUCCESS;
                message.obj = obj;
                mHandler.sendMessage(message);
            }

            @Override
            public void onGetUserInfoFailed(String obj) {
                Message message = new Message();
                message.what = REGISTER_FAILED;
                message.obj = obj;
                mHandler.sendMessage(message);
            }
        });

    }

    /**
     * Maps null to "" so that concatenating address parts never yields the text "null".
     */
    private static String nz(String s) {
        return s == null ? "" : s;
    }

    /**
     * Posts the phone number as phoneGetAuthCode. onError and onNetError both lead to
     * GET_CODE_FAILED with a message to show.
     */
    private void getAuthCode(String phone) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phoneGetAuthCode", phone);
        showProgressDialog();
        HttpRequest.instance().sendPost("https://android.freightsite.example/Reg_do.ashx", map, RegisterActivity.class, new StringCallBack() {
            @Override
            public void onError(int errorNo, String strMsg) {
                Message message = new Message();
                message.what = GET_CODE_FAILED;
                message.obj = strMsg;
                mHandler.sendMessage(message);
            }

            @Override
            public void onNetError(Exception e) {
                Message message = new Message();
                message.what = GET_CODE_FAILED;
                message.obj = getString(R.string.error_network);
                mHandler.sendMessage(message);
            }

            @Override
            public void onResponse(String response) {
                // GET_CODE_SUCCESS is sent even when parsing fails or authCode is missing. In that
                // case strCode keeps its earlier value, which is what SMS auto-fill then compares
                // against.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    strCode = jsonObject.getString("authCode");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Message message = new Message();
                message.what = GET_CODE_SUCCESS;
                mHandler.sendMessage(message);


            }
        });
    }

    /**
     * Resets the count to 60 and disables the button before the thread starts, so the first tick
     * already reads from a fresh count.
     */
    private void startTimer() {
        moreTime = 60;
        cbCodeState.setClickable(false);

        timerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Each of the 60 iterations lowers moreTime by one (never below 0), sleeps one
                // second and then sends CHANGE_TIME from finally. The first tick shows 59, and the
                // sixtieth shows 0 and re-enables the button.
                for (int i = 0; i < 60; i++) {
                    try {
                        if (moreTime > 0) {
                            moreTime -= 1;
                        }
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        // Restoring the interrupt flag makes finally skip the tick, and break ends
                        // the loop. onDestroy relies on this to stop the countdown.
                        Thread.currentThread().interrupt();
                        break;
                    } finally {
                        // Checked here because finally also runs on the interrupt path, where no
                        // further tick should be sent.
                        if (!Thread.currentThread().isInterrupted()) {
                            Message message = new Message();
                            message.what = CHANGE_TIME;
                            mHandler.sendMessage(message);
                        }
                    }
                }

            }
        });
        timerThread.start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Registers the observer only if the permission is now granted; a denial leaves auto-fill
        // off and typing the code by hand still works.
        if (requestCode == REQUEST_READ_SMS_PERMISSION) {
            //读取短信权限申请回调
            if (ContextCompat.checkSelfPermission(RegisterActivity.this, Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED) {
                //注册短信变化监听
                mObserver = new SMSBroadcastReceiver(this, mHandler, MSG_RECEIVED_CODE);
                Uri inboxUri = Uri.parse("content://sms");
                getContentResolver().registerContentObserver(inboxUri, true, mObserver);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupting stops the countdown. removeMessages drops ticks already queued, so the
        // handler does not update views after destroy. The SMS observer is unregistered only if
        // one was registered.
        if (timerThread != null) {
            timerThread.interrupt();
        }
        mHandler.removeMessages(CHANGE_TIME);
        if (mObserver != null) {
            getContentResolver().unregisterContentObserver(mObserver);
        }
    }
}
