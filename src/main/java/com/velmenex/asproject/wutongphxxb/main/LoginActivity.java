/*
 * Runs the login screen with two tabs: user name with password, and mobile number with a one-time
 * code, which can also register a new user. When the account field loses focus, or the code button
 * is tapped, checkUser asks the user module whether the account exists. Its answer shows region
 * and invitation fields for a new mobile user, offers to switch tabs for an unregistered user
 * name, or opens the slider check screen. That screen returns through onActivityResult under
 * request code 20 (log in) or 30 (send a code), and only then are the presenter's login or code
 * calls made. After a send, a 60-second countdown locks the code button. When SMS reading is
 * granted, an observer on the SMS store posts incoming codes to mHandler, which fills the code
 * field only if the code matches the one the presenter reported.
 */
package com.velmenex.asproject.wutongphxxb.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.velmenex.asproject.wutongphxxb.AgentWebActivity;
import com.velmenex.asproject.wutongphxxb.MyApplication;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.SMSBroadcastReceiver;
import com.velmenex.asproject.wutongphxxb.WTActivityManager;
import com.velmenex.asproject.wutongphxxb.WTBaseActivity;
import com.velmenex.asproject.wutongphxxb.abouttool.SelectAreaNewActivity;
import com.velmenex.asproject.wutongphxxb.adapter.AccountRecyclerAdapter;
import com.velmenex.asproject.wutongphxxb.bean.LocalUser;
import com.velmenex.asproject.wutongphxxb.bean.LoginCheckBean;
import com.velmenex.asproject.wutongphxxb.biz.AreaImpl;
import com.velmenex.asproject.wutongphxxb.biz.IWtUserModule;
import com.velmenex.asproject.wutongphxxb.biz.WtUserImpl;
import com.velmenex.asproject.wutongphxxb.databinding.ActivityLoginBinding;
import com.velmenex.asproject.wutongphxxb.db.Area;
import com.velmenex.asproject.wutongphxxb.main.presenter.LoginPresenter;
import com.velmenex.asproject.wutongphxxb.main.view.ILoginView;
import com.velmenex.asproject.wutongphxxb.utils.LogUtils;
import com.velmenex.asproject.wutongphxxb.utils.PhoneUtils;
import com.velmenex.asproject.wutongphxxb.utils.REUtils;
import com.velmenex.asproject.wutongphxxb.utils.SoftKeyboardUtil;
import com.velmenex.asproject.wutongphxxb.utils.TextUtilWT;
import com.velmenex.asproject.wutongphxxb.utils.TextUtilsWT;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;

import java.util.ArrayList;

/**
 * Serves as the ILoginView the LoginPresenter drives, and also holds the UI state (current tab,
 * new-user flag, countdown, agreement tick) that the getters and callbacks below read back.
 */
public class LoginActivity extends WTBaseActivity<ILoginView, LoginPresenter> implements ILoginView {
    // 定义变量
    private ActivityLoginBinding binding;
    private EditText etAccount, etPwd;
    private CheckBox cbAutoLogin, cbPassWordState;
    private ImageButton imgBack;
    private TextView tvVersion, tvUserLocation, etUserLocation, tvCallService, tvCustomerPhone;
    TextView tvUserInvitation;
    private View viewUserLocation, line_null;
    View viewInvitationCode;
    private EditText editTextInviteCode;
    private LoginPresenter loginPresenter;
    private ImageView imgAgree, imgHideInvitation;
    private MyApplication app;
    private boolean canBack;
    private IWtUserModule wtUserModule;
    /**
     * Stays -1 until a region comes from the location fix in initLocationView or from the picker
     * result under request code 7788; it is passed as is to loginNewUserWithMobile.
     */
    private int userLocationID = -1;
    /**
     * isNewUser is set by checkUser when an unregistered number is entered on the mobile tab, and
     * it decides whether switchLoginMethod shows the region fields. isInstall is set by result 111
     * and consumed once in onRestart. checkAgree is flipped by the agreement text and icon, and
     * both tabs refuse to log in while it is false.
     */
    private boolean isNewUser = false, isInstall = false, checkAgree = false;
    private RadioGroup rgLoginType;

    private LinearLayout llUserLocation;//用户选择区域布局
    LinearLayout llUserInvitation;//用户选择邀请码布局
    private TextView tvLabelAccount, tvLabelPwd, tvVerificationCode, tvForgetPwd;
    private View imgHistory;
    private RadioButton rbUserName, rbPhone;
    /**
     * Chosen from the first three characters through PhoneUtils.isVoiceNumber; it only picks which
     * idle label the code button shows, voice or SMS.
     */
    private boolean isVoiceNumber = false;

    /**
     * Remembers which tab last started a login, so the slider result under code 20 knows which
     * presenter call to make.
     */
    private boolean isUserNameLogin = true;
    PopupWindow popupWindow;
    /**
     * Message id the SMS observer posts with; the other constants are permission request codes and
     * the register request code, kept apart from 20, 30, 7788 and 111 used in onActivityResult.
     */
    private static final int MSG_RECEIVED_CODE = 101;
    private static final int REQUEST_READ_SMS_PERMISSION = 102;
    private static final int REQUEST_CALL_PERMISSION = 2;
    private static final int GO_REGISTER=103;
    private SMSBroadcastReceiver mObserver;
    /**
     * The code last reported through getCodeSuccess; while it is empty mHandler ignores every SMS.
     */
    private String strCode = "";
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * handleMessage runs on the main thread and may touch etPwd.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_RECEIVED_CODE:
                    String code = (String) msg.obj;
                    LogUtils.LogEInfo("devtag_code", "code received");
                    // Autofill only when a code is expected and it matches: if the presenter
                    // reported "123456", an SMS carrying "123456" fills the field and one carrying
                    // "654321" is dropped.
                    if (!TextUtilWT.isEmpty(strCode) && strCode.equals(code)) {
                        etPwd.setText(code);
                    }
                    break;
            }

        }
    };
    /**
     * Built in initCountDownTimer; it is started and cancelled only through setVCCWidget, onFinish
     * and onDestroy.
     */
    private CountDownTimer mCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 引用布局
        super.onCreate(savedInstanceState);
        // The binding has to exist before initView, because initView and switchLoginMethod reach
        // views through binding.imBack, binding.tvForgetPwd and binding.llLoginText.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        wtUserModule = new WtUserImpl(this);
        Intent intent = getIntent();
        // Decides what toMain does: true just finishes this screen, and false opens the main
        // screen instead.
        canBack = intent.getBooleanExtra("canBack", false);
        // 初始化组件
        initView();
        // 初始化数据
        initData();
        // The observer is registered here only if READ_SMS is already granted; otherwise it is
        // registered in onRequestPermissionsResult after checkUser asks for it, and onDestroy
        // unregisters it if present.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED) {
            mObserver = new SMSBroadcastReceiver(this, mHandler, MSG_RECEIVED_CODE);
            //注册监听短信数据库的变化
            Uri uri = Uri.parse("content://sms");
            // notifyForDescendants is true, so changes under any sub-URI of the SMS store also
            // notify the observer.
            getContentResolver().registerContentObserver(uri, true, mObserver);
        }

    }

    @SuppressLint("WrongViewCast")
    private void initView() {
        // 获得应用实体
        app = (MyApplication) getApplicationContext();

        // Both agreement links open the in-app web screen, passing the page address and title as
        // extras.
        TextView tvProtocol = (TextView) findViewById(R.id.tv_protocol);
        TextView tvStatementTwo = (TextView) findViewById(R.id.tv_statementtwo);
        tvProtocol.setOnClickListener(v -> {
            startActivity(new Intent(LoginActivity.this, AgentWebActivity.class)
                    .putExtra("url", "http://m.portal.example/Register/AgreeMentForIOS/")
                    .putExtra("title", "网站服务协议"));
        });
        tvStatementTwo.setOnClickListener(v -> {
            startActivity(new Intent(LoginActivity.this, AgentWebActivity.class)
                    .putExtra("url", "http://m.portal.example/Register/SecrecyAgreeMentForIOS?type=ph")
                    .putExtra("title", "网络用户信息保密协议"));
        });

        tvVersion = getView(R.id.tv_login_web_version);
        viewUserLocation = getView(R.id.view_user_location);
        viewInvitationCode = getView(R.id.view_invitation_code);
        etAccount = getView(R.id.et_login_username);
        etPwd = getView(R.id.et_login_password);
        cbAutoLogin = getView(R.id.cb_auto_login);
        line_null = getView(R.id.line_null);
        cbPassWordState = getView(R.id.cb_login_password_state);
        tvCallService = getView(R.id.call_service);
        imgHideInvitation = getView(R.id.img_invitation_code);
        editTextInviteCode = getView(R.id.et_invitation_code);
        imgAgree = findViewById(R.id.img_agree);
        TextView tvAgree = findViewById(R.id.tv_agree);
        // The text and the icon run identical toggles, so tapping either one flips checkAgree and
        // swaps the tick image to match.
        tvAgree.setOnClickListener(v -> {
            if (checkAgree) {
                checkAgree = false;
                imgAgree.setImageDrawable(getResources().getDrawable(R.drawable.icon_check_false));
            } else {
                checkAgree = true;
                imgAgree.setImageDrawable(getResources().getDrawable(R.drawable.icon_check_true));
            }
        });

        imgAgree.setOnClickListener(v -> {
            if (checkAgree) {
                checkAgree = false;
                imgAgree.setImageDrawable(getResources().getDrawable(R.drawable.icon_check_false));
            } else {
                checkAgree = true;
                imgAgree.setImageDrawable(getResources().getDrawable(R.drawable.icon_check_true));
            }
        });

        // Collapsing the invitation field brings back the text link; the listener on
        // tvUserInvitation below reverses this.
        imgHideInvitation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llUserInvitation.setVisibility(View.GONE);
                viewInvitationCode.setVisibility(View.GONE);
                tvUserInvitation.setVisibility(View.VISIBLE);
            }
        });
        binding.imBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toMain();
            }
        });

        // If the call permission is missing, the request is made here and the call is placed later
        // from onRequestPermissionsResult once it is granted.
        tvCallService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PhoneUtils.checkPermissionCall(LoginActivity.this)) {
                    PhoneUtils.callPhone(LoginActivity.this, "4000000000");
                } else {
                    //申请拨打电话权限
                    ActivityCompat.requestPermissions(LoginActivity.this,
                            new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PERMISSION);
                }
            }
        });

        /*
         *新增用户选择区域
         */
        llUserLocation = getView(R.id.ll_user_location);
        llUserInvitation = getView(R.id.ll_invitation_code);
        tvUserLocation = getView(R.id.tv_user_location);
        tvUserInvitation = getView(R.id.tv_input_invitation_code);
        etUserLocation = getView(R.id.et_user_location);
        // The picked region comes back as JSON under request code 7788 and is parsed in
        // onActivityResult.
        llUserLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, SelectAreaNewActivity.class);
                startActivityForResult(intent, 7788);
            }
        });
        tvUserInvitation.setOnClickListener(v -> {
            // Click listeners already run on the main thread, so this runOnUiThread runs its block
            // at once.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    llUserInvitation.setVisibility(View.VISIBLE);
                    viewInvitationCode.setVisibility(View.VISIBLE);
                    tvUserInvitation.setVisibility(View.GONE);
                }
            });

        });
        imgBack = getView(R.id.im_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toMain();
            }
        });
        //密码状态转换
        cbPassWordState.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {
                String editablePwd = etPwd.getText().toString();
                //如果选中，显示密码
                if (!cbPassWordState.isChecked()) {
                    // Unchecked masks the password with dots; checked shows it as plain text.
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());

                } else {
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Changing the transformation method can move the cursor, so it is put back at the
                // end using the length read before the switch.
                etPwd.setSelection(editablePwd.length());
            }
        });

        rgLoginType = (RadioGroup) findViewById(R.id.rg_login_type);
        // Every tab change reconfigures the labels, input types, length limits and visible widgets
        // through switchLoginMethod.
        rgLoginType.setOnCheckedChangeListener((group, checkedId) -> {
            switchLoginMethod(checkedId);
        });
        tvLabelAccount = getView(R.id.tv_label_account);
        tvLabelPwd = getView(R.id.tv_label_pwd);
        tvVerificationCode = getView(R.id.tv_verification_code);
        tvForgetPwd = getView(R.id.tv_forget_pwd);
        imgHistory = getView(R.id.img_history);

        // The watcher removes Chinese characters, picks the voice or SMS label and enables the
        // code button for valid numbers.
        etAccount.addTextChangedListener(new PhoneCheckWatcher());
        etAccount.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                // A registration check runs when the user name tab loses focus with non-empty
                // text; with type 20 a registered user's focus then moves to the password.
                if (rbUserName.isChecked() && rbUserName.isChecked()) {
                    if (!TextUtilWT.isEmpty(etAccount.getText().toString())) {
                        checkUser(20);
                    }
                }
            }
        });
        tvVerificationCode.setOnClickListener(v -> {
            // Type 30 means the check ends in the slider screen, and its success then requests a
            // code.
            checkUser(30);
        });
        rbUserName = getView(R.id.rb_login_username);
        rbPhone = getView(R.id.rb_login_mobile);
        tvCustomerPhone = getView(R.id.tv_login_customer_phone);
        tvCustomerPhone.setOnClickListener(v -> {
            if (PhoneUtils.checkPermissionCall(LoginActivity.this)) {
                PhoneUtils.callPhone(LoginActivity.this, "4000000000");
            } else {
                //申请拨打电话权限
                ActivityCompat.requestPermissions(LoginActivity.this,
                        new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PERMISSION);
            }
        });
        // Also disables the code button; it stays disabled until the watcher or setVCCWidget sees
        // a valid 11-digit number.
        initCountDownTimer();
    }

    /**
     * Sets up the screen for the chosen tab. The mobile tab uses phone input capped at 11
     * characters, clears the code and shows the code button; the region and invitation rows appear
     * only for a known new user. The user name tab uses password input capped at 16 characters and
     * hides every new-user row, but it leaves isNewUser unchanged.
     */
    private void switchLoginMethod(int id) {
        switch (id) {
            case R.id.rb_login_mobile:
                tvLabelAccount.setText("手机号:");
                tvLabelPwd.setText("验证码:");

                etAccount.setHint("请输入手机号");
                etPwd.setHint("请输入验证码");
                etAccount.setInputType(InputType.TYPE_CLASS_PHONE);
                etPwd.setInputType(InputType.TYPE_CLASS_NUMBER);
                InputFilter[] filters = {new InputFilter.LengthFilter(11)};
                etAccount.setFilters(filters);
                // Text that REUtils does not accept as a mobile number is cleared, so a user name
                // brought over from the other tab does not stay in the phone field.
                if (!REUtils.isMobilePhoneNum(etAccount.getText().toString())) {
                    etAccount.setText(null);
                }
                etPwd.setText(null);
                binding.tvForgetPwd.setVisibility(View.GONE);
                binding.llLoginText.setVisibility(View.VISIBLE);
                imgHistory.setVisibility(View.GONE);
                imgHistory.setVisibility(View.GONE);
                cbPassWordState.setVisibility(View.GONE);
                tvVerificationCode.setVisibility(View.VISIBLE);
                tvForgetPwd.setVisibility(View.INVISIBLE);
                if (isNewUser) {
                    llUserLocation.setVisibility(View.VISIBLE);
                    viewUserLocation.setVisibility(View.VISIBLE);
                    tvUserInvitation.setVisibility(View.VISIBLE);
                    llUserInvitation.setVisibility(View.GONE);
                    viewInvitationCode.setVisibility(View.GONE);
                }
                break;
            case R.id.rb_login_username:
                tvLabelAccount.setText("用户名:");
                tvLabelPwd.setText("密　码:");
                etAccount.setHint("请输入您的用户名/手机号");
                etPwd.setHint("请输入您的密码");
                etAccount.setInputType(InputType.TYPE_CLASS_TEXT);
                etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                InputFilter[] filtersUserName = {new InputFilter.LengthFilter(16)};
                etAccount.setFilters(filtersUserName);
                etPwd.setText(null);
                cbPassWordState.setChecked(false);
                binding.tvForgetPwd.setVisibility(View.VISIBLE);
                binding.llLoginText.setVisibility(View.GONE);
                imgHistory.setVisibility(View.VISIBLE);
                cbPassWordState.setVisibility(View.VISIBLE);
                tvVerificationCode.setVisibility(View.GONE);
                tvForgetPwd.setVisibility(View.VISIBLE);
                llUserLocation.setVisibility(View.GONE);
                viewUserLocation.setVisibility(View.GONE);
                tvUserInvitation.setVisibility(View.GONE);
                llUserInvitation.setVisibility(View.GONE);
                viewInvitationCode.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Shows the version label, fills the account field with the last entry of the saved user list,
     * and sets the code label from its first three characters. It then applies the mobile tab
     * layout, and that layout clears the prefilled account if it is not a mobile number.
     */
    private void initData() {
        // 初始化web版本号
        String web = getResources().getText(R.string.web_version) + WtHeader.getVersionName(this);
        tvVersion.setText(web);
        //默认绑定账户
        WtUserImpl wtUser = new WtUserImpl(LoginActivity.this);
        ArrayList<LocalUser> localUsers = wtUser.getUserListFromShare();
        if (!localUsers.isEmpty()) {
            LocalUser localUser = localUsers.get(localUsers.size() - 1);
            etAccount.setText(localUser.getUserName());
            if (PhoneUtils.isVoiceNumber(localUser.getUserName().substring(0, 3))) {
                isVoiceNumber = true;
                tvVerificationCode.setText(getString(R.string.login_getCode_byVoice));
            } else {
                isVoiceNumber = false;
                tvVerificationCode.setText(getString(R.string.login_getCode));
            }
        }
        switchLoginMethod(R.id.rb_login_mobile);
    }

    private void initCountDownTimer() {
        tvVerificationCode.setEnabled(false);
        // Counts down 60 000 ms in 1 000 ms ticks; with 59 980 ms left, integer division gives 59,
        // so the label reads "59s后重发".
        mCountDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                isTimerRunning = true;
                tvVerificationCode.setText(String.format("%ss后重发", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the button's label and enabled state are restored
                // through the same path callers use.
                setVCCWidget(true);
            }
        };
    }

    /**
     * True from a countdown start until it finishes or is cancelled; the watcher and checkUser
     * read it so they do not re-enable the button or re-request SMS permission mid-countdown.
     */
    private boolean isTimerRunning;

    /**
     * Called with false, it starts the countdown and locks the button. Called with true, it
     * cancels the countdown, re-enables the button only when the account field holds an
     * 11-character number that REUtils accepts, and puts back the voice or SMS label.
     */
    @Override
    public void setVCCWidget(boolean isFinish) {
        if (isFinish) {
            mCountDownTimer.cancel();
            isTimerRunning = false;
            if (checkPhone(etAccount.getText().toString().trim())) {
                tvVerificationCode.setEnabled(true);
            }
            if (isVoiceNumber) {
                tvVerificationCode.setText(getString(R.string.login_getCode_byVoice));
            } else {
                tvVerificationCode.setText(getString(R.string.login_getCode));
            }
        } else {
            mCountDownTimer.start();
            isTimerRunning = true;
            tvVerificationCode.setEnabled(false);
        }
    }

    /******************************************************** 触发事件方法 *********************************************************************/
    @Override
    protected LoginPresenter createPresenter() {
        // Builds the presenter once and caches it in loginPresenter, so repeated calls return the
        // same instance and onRestart can reach it.
        if (loginPresenter == null) {
            loginPresenter = new LoginPresenter(this);
        }
        return loginPresenter;
    }

    @Override
    public void setUserName(String userName) {
        etAccount.setText(userName);
    }

    @Override
    public String getUserName() {
        return etAccount.getText().toString().trim();
    }

    @Override
    public String getPassWord() {
        // Returned untrimmed, unlike the mobile branch of Login, which trims the code.
        return etPwd.getText().toString();
    }

    @Override
    public int getAutoLogin() {
        // The auto-login choice is sent as 1 for checked and 0 for unchecked.
        if (cbAutoLogin.isChecked()) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void Login(View view) {
        // The mobile tab logs in at once through the presenter; its slider check happened earlier,
        // when the code was requested. The user name tab only checks the input and opens the
        // slider under code 20, and the actual login follows in onActivityResult.
        switch (rgLoginType.getCheckedRadioButtonId()) {
            case R.id.rb_login_mobile:
                if (checkAgree) {
                    isUserNameLogin = false;
                    String userName = etAccount.getText().toString().trim();
                    String passWord = etPwd.getText().toString().trim();
                    String invitationCode = editTextInviteCode.getText().toString().trim();
                    mPresenter.loginNewUserWithMobile(userName, passWord, isNewUser, userLocationID, invitationCode);
                } else {
                    showShortString("请阅读协议并勾选接受");
                }
                break;
            case R.id.rb_login_username:
                if (checkAgree) {
                    isUserNameLogin = true;
                    // 判断用户是否输入了用户名
                    if (etAccount.getText().toString().equals("")) {
                        ToastUtils.showToast("请输入您的用户名/手机号");
                        return;
                        // 检验密码是否符合规定
                    } else if (!etPwd.getText().toString().equals("") && etPwd.getText().length() >= 6) {
                        goAliActivity(20);
                    } else if (etPwd.getText().toString().equals("")) {
                        ToastUtils.showToast("请输入您的密码");
                    } else if (etPwd.getText().length() <= 5) {
                        ToastUtils.showToast("密码过短，请检查后重新输入~");
                    }
                } else {
                    showShortString("请阅读协议并勾选接受");
                }
                break;
        }
    }

    /*
     * 去滑动验证activity
     * */
    private void goAliActivity(int type) {
        // The keyboard is hidden both before and after launch. The request code is the caller's
        // type (20 or 30), so onActivityResult knows what to do after the slider, and
        // overridePendingTransition(0, 0) turns off the transition animation.
        SoftKeyboardUtil.hideSoftKeyboard(this);
        startActivityForResult(new Intent(LoginActivity.this, AliActivity.class), type);
        overridePendingTransition(0, 0);
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Shows a progress dialog and asks the user module whether the account exists. The first group
     * of branches adjusts the new-user UI by registration status and current tab. The userType
     * branches then pick the next step: type 4 opens the slider for a code request or moves focus
     * to the password; type 0 on the mobile tab opens the slider; any other non-zero type goes to
     * LoginFailed. A null result only dismisses the dialog.
     */
    private void checkUser(int type) {
        showProgressDialog();
        wtUserModule.checkUsabilityNew(etAccount.getText().toString(), new IWtUserModule.onLoginCheck() {

            @Override
            public void Success(LoginCheckBean enterpriceModel) {
                dismissProgressDialog();
                if (enterpriceModel != null) {
                    if (!enterpriceModel.isHasRegistered() && rbPhone.isChecked()) {
                        // UI changes go through runOnUiThread, so they run on the main thread
                        // whichever thread delivers the callback.
                        runOnUiThread(() -> {
                            isNewUser = true;
                            llUserLocation.setVisibility(View.VISIBLE);
                            viewUserLocation.setVisibility(View.VISIBLE);
                            tvUserInvitation.setVisibility(View.VISIBLE);
                            initLocationView();
                        });
                    } else if (!enterpriceModel.isHasRegistered() && rbUserName.isChecked()) {
                        runOnUiThread(() -> {
                            String tips;
                            if (REUtils.isMobilePhoneNum(etAccount.getText().toString())) {
                                tips = "您的手机号未注册";
                            } else {
                                tips = "您尚未注册\n注册后查看更多货源信息";
                            }
                            // Checking rbPhone fires the tab listener, which switches the layout
                            // to the mobile tab before the dialog closes.
                            showDialogWithNoTitleSingleButton(tips, "一键注册登录", () -> {
                                rbPhone.setChecked(true);
                                rbUserName.setChecked(false);
                                etAccount.requestFocus();
                                dismissDialog();
                            });
                        });
                    } else {
                        runOnUiThread(() -> {
                            isNewUser = false;
                            llUserLocation.setVisibility(View.GONE);
                            viewUserLocation.setVisibility(View.GONE);
                            tvUserInvitation.setVisibility(View.GONE);
                        });

                    }
                    if (enterpriceModel.getUserType() == 4) {
                        if (type == 30) {
                            // READ_SMS is requested only when no countdown runs and it is not yet
                            // granted; the slider opens either way.
                            if (!isTimerRunning && ContextCompat.checkSelfPermission(LoginActivity.this,
                                    Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(LoginActivity.this,
                                        new String[]{Manifest.permission.READ_SMS}, REQUEST_READ_SMS_PERMISSION);
                            }
                            goAliActivity(type);
                        } else {
                            etPwd.setFocusable(true);
                            etPwd.requestFocus();
                        }

                    } else if (enterpriceModel.getUserType() == 0 && rbPhone.isChecked()) {
                        goAliActivity(type);
                    } else if (enterpriceModel.getUserType() != 0) {
                        // The type is passed as text, for example userType 3 becomes "3"; userType
                        // 0 on the user name tab matches no branch and nothing more happens.
                        mPresenter.LoginFailed(enterpriceModel.getUserType() + "");
                    }

                }
            }

            @Override
            public void Failed(String err) {
                dismissProgressDialog();
                // On a failed check, a code request still goes on to the slider, and anything else
                // moves focus to the password.
                if (type == 30) {
                    goAliActivity(type);
                } else {
                    etPwd.setFocusable(true);
                    etPwd.requestFocus();
                }
            }
        });
    }

    /*
     * 获取当前定位区域
     * */
    private void initLocationView() {
        // Maps the application's last location fix (province, city, district) to an Area through
        // AreaImpl, then stores its id and shows its three names joined by spaces; without a fix
        // the field stays empty and the id stays -1.
        runOnUiThread(() -> {
            BDLocation bdLocation = app.getBdLocation();
            if (bdLocation != null) {
                Area area = new AreaImpl().selectAreaByPct(bdLocation.getProvince(), bdLocation.getCity(), bdLocation.getDistrict());
                userLocationID = area.getId();
                etUserLocation.setText(area.getSheng() + " " + area.getShi() + " " + area.getXian());
            }
        });
    }

    /**
     * 返回主页面
     */
    @Override
    public void toMain() {
        // With canBack the login simply closes; otherwise the main screen is started and this
        // activity is handed to WTActivityManager.popOneActivity.
        if (canBack) {
            this.finish();
        } else {
            // 跳转到首页
            Intent inFinState = new Intent();
            inFinState.setClass(LoginActivity.this, PhxxbMainViewActivity.class);
            startActivity(inFinState);
            WTActivityManager.INSTANCE.popOneActivity(this);
        }
    }

    /**
     * 跳转到注册
     */
    @Override
    public void toRegister(View view) {
        // 跳转到注册
        Intent inFinState = new Intent();
        inFinState.setClass(LoginActivity.this, RegisterActivity.class);
        // The register screen can return a userName extra, which the GO_REGISTER case puts into
        // the account field.
        startActivityForResult(inFinState, GO_REGISTER);
    }


    /**
     * 跳转到忘记密码
     */
    @Override
    public void toForgetPassWord(View view) {
        // 跳转到忘记密码
        Intent inFinState = new Intent();
        inFinState.setClass(LoginActivity.this, ForgetPassWordActivity.class);
        startActivity(inFinState);
    }

    /**
     * 物理返回键返回主页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed and sent to toMain; any other key returns false.
        if (keyCode == event.KEYCODE_BACK) {
            toMain();
            return true;
        }
        return false;
    }

    private static Boolean isExit = false;

    /*
     * 历史账号记录操作
     * */
    public void clickHistory(final View parent) {
        // Shows the saved accounts in a drop-down under the tapped view. Picking one passes it to
        // presenter.loginHistoryUser, and a delete only closes the popup.
        View inflate = LayoutInflater.from(LoginActivity.this).inflate(R.layout.pop_account_history, null);
        RecyclerView recyclerView = inflate.findViewById(R.id.rv_account);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        AccountRecyclerAdapter adapter = new AccountRecyclerAdapter(LoginActivity.this);
        adapter.setItemOperateListener(new AccountRecyclerAdapter.ItemOperateListener() {
            @Override
            public void OnAccountClick(LocalUser user) {
                mPresenter.loginHistoryUser(user);
                popupWindow.dismiss();
            }

            @Override
            public void OnDeleteClick() {
                popupWindow.dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
        // Full width, 340 px high and focusable, so it takes input while shown.
        popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, 340, true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves every touch to the popup's normal handling.
                return false;
            }
        });
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        popupWindow.showAsDropDown(parent);
    }

    @Override
    public void getCodeSuccess(String code) {
        // Stores the code reported by the presenter, which mHandler compares against incoming SMS
        // codes.
        strCode = code;
    }

    @Override
    public void lunchApp(int appType) {
        // For types 1 to 3 this starts another app's launcher activity by explicit component. If
        // startActivity throws, for example because that app is not installed, it opens the
        // download page in a browser instead. Any other type does nothing.
        switch (appType) {
            case 1:
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    ComponentName cn = new ComponentName("com.velmenex.android", "com.velmenex.android.main.LoadingActivity");
                    intent.setComponent(cn);
                    startActivity(intent);


                } catch (Exception e) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse("http://app.example/mobile/default.aspx");
                    intent.setData(content_url);
                    startActivity(intent);
                }
                break;
            case 2:
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    ComponentName cn = new ComponentName("com.velmenex.asproject.wutonghuozhu", "com.velmenex.asproject.wutonghuozhu.businessandfunction.aboutinit.LoadingActivity");
                    intent.setComponent(cn);
                    startActivity(intent);
                } catch (Exception e) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse("http://app.example/mobile/default.aspx");
                    intent.setData(content_url);
                    startActivity(intent);
                }
                break;
            case 3:
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    ComponentName cn = new ComponentName("com.velmenex.asproject.wutonglogics", "com.velmenex.asproject.wutonglogics.businessandfunction.init.LoadingActivity");
                    intent.setComponent(cn);
                    startActivity(intent);
                } catch (Exception e) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse("http://app.example/mobile/default.aspx");
                    intent.setData(content_url);
                    startActivity(intent);
                }
                break;
        }

    }

    @Override
    public void clearUserName() {
        // Empties both fields and returns focus to the account field so it can be entered again.
        etAccount.setText("");
        etAccount.setFocusable(true);
        etAccount.requestFocus();
        etPwd.setText("");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CALL_PERMISSION:
                // The service call is placed only if the grant check on grantResults passes.
                if (hasAllPermissionGranted(grantResults)) {
                    PhoneUtils.callPhone(LoginActivity.this, "4000000000");
                }
                break;
            case REQUEST_READ_SMS_PERMISSION:
                // READ_SMS is checked again directly, and the SMS observer is registered only once
                // it is really granted.
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED) {
                    mObserver = new SMSBroadcastReceiver(this, mHandler, MSG_RECEIVED_CODE);
                    //注册监听短信数据库的变化
                    Uri uri = Uri.parse("content://sms");
                    getContentResolver().registerContentObserver(uri, true, mObserver);
                }
                break;
        }
    }

    /**
     * Cleans the account field as it is edited and keeps the code button's label and enabled state
     * in step with the text.
     */
    private class PhoneCheckWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // 删除输入的汉字
            if (s.length() > 0) {
                // Removes characters in U+4E00 to U+9FFF; each change to the Editable inside
                // afterTextChanged calls the watcher again.
                for (int i = 0; i < s.length(); i++) {
                    char str = s.charAt(i);
                    if (str >= '\u4E00' && str <= '\u9FFF') {
                        s.delete(i, i + 1);
                    }
                }
            }
            // The label is decided only when the text is exactly three characters long: typing
            // "1", "13" and then a third digit sets it, and later digits leave it as it is.
            if (s.length() == 3) {
                if (PhoneUtils.isVoiceNumber(s.toString())) {
                    isVoiceNumber = true;
                    tvVerificationCode.setText(getString(R.string.login_getCode_byVoice));
                } else {
                    isVoiceNumber = false;
                    tvVerificationCode.setText(getString(R.string.login_getCode));
                }
            }
            // The code button's enabled state follows checkPhone on every edit while no countdown
            // runs.
            tvVerificationCode.setEnabled(!isTimerRunning && checkPhone(s.toString()));
        }
    }

    /**
     * Both conditions must hold: a 10-character string fails on length alone, and 11 characters
     * pass only if REUtils accepts the pattern.
     */
    private boolean checkPhone(String phone) {
        return phone.length() == 11 && REUtils.isMobilePhoneNum(phone);
    }

    @Override
    protected void onDestroy() {
        // The countdown is cancelled so onTick cannot touch views after destruction, and the
        // observer is unregistered only if it was ever created.
        mCountDownTimer.cancel();
        if (mObserver != null) {
            getContentResolver().unregisterContentObserver(mObserver);
        }
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A result under code 111 only sets isInstall; the install then runs once on the next
        // restart, and the flag is cleared.
        if (isInstall) {
            if (loginPresenter != null) {
                loginPresenter.installAPK();
            }
            isInstall = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Codes 20 and 30 come from the slider screen, and only a returned "flag" of true goes
            // on; with no data or false, nothing happens.
            case 20:
                if (data != null) {
                    boolean ali = data.getBooleanExtra("flag", false);
                    LogUtils.LogEInfo("devtag_ali", "ali = " + ali);
                    if (ali) {
                        // isUserNameLogin records which tab started the slider check, so the
                        // matching login runs when it returns. Login sets it to true on the user
                        // name tab and false on the mobile tab.
                        if (isUserNameLogin) {
                            mPresenter.loginNewUser();
                        } else {
                            String userName = etAccount.getText().toString().trim();
                            String passWord = etPwd.getText().toString().trim();
                            String invitationCode = editTextInviteCode.getText().toString().trim();
                            mPresenter.loginNewUserWithMobile(userName, passWord, isNewUser, userLocationID, invitationCode);
                        }
                    }
                }
                break;
            case 30:
                if (data != null) {
                    boolean ali = data.getBooleanExtra("flag", false);
                    LogUtils.LogEInfo("devtag_ali", "ali = " + ali);
                    if (ali) {
                        // The code is requested only after the slider check passes; the countdown
                        // is driven separately through setVCCWidget.
                        mPresenter.getVerificationCode();
                    }
                }
                break;
            case GO_REGISTER:
                if (data != null) {
                    String userName = data.getStringExtra("userName");
                    if (!TextUtilsWT.isEmpty(userName)) {
                        etAccount.setText(userName);
                        etPwd.setFocusable(true);
                        etPwd.requestFocus();
                    }
                }
                break;
            case 7788:
                if (data != null) {
                    String json = data.getStringExtra("selectedArea");
                    Gson gson = new Gson();
                    // The picked area comes back as JSON and is parsed with Gson; a null result
                    // leaves the earlier id and label as they were.
                    Area area = gson.fromJson(json, Area.class);
                    if (area != null) {
                        userLocationID = area.getId();
                        etUserLocation.setText(area.getSheng() + " " + area.getShi() + " " + area.getXian());
                    }
                }
                break;
            case 111:
                isInstall = true;
                break;
            default:
                break;
        }

    }
}
