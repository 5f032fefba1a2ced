/*
 * Runs the settings screen. It shows the current user's stored phone number and a push switch
 * whose state is kept in preferences, submits a new phone number through a dialog, and logs the
 * user out through a confirmation dialog. It also opens the about, agreement and account screens.
 * onCreate runs initView and then initData, and initData loads the user object that the phone
 * dialog and the submit callback read later. alterPriceDialog2 holds the most recent phone dialog
 * so that its listener callbacks can dismiss it.
 */
package com.velmenex.asproject.wutongphxxb.aboutmine;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.baidu.mobstat.StatService;
import com.velmenex.asproject.wutongphxxb.AgentWebActivity;
import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.MyApplication;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.bean.LocalUser;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.fragment.main.UpdateHomeFragment;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.main.LoginNewActivity;
import com.velmenex.asproject.wutongphxxb.pushs.PushUtils;
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils;
import com.velmenex.asproject.wutongphxxb.utils.PermissionUtils;
import com.velmenex.asproject.wutongphxxb.utils.PreferenceUtils;
import com.velmenex.asproject.wutongphxxb.utils.REUtils;
import com.velmenex.asproject.wutongphxxb.utils.Tools;
import com.velmenex.asproject.wutongphxxb.view.dialog.UserLogoutDialog;
import com.velmenex.asproject.wutongphxxb.view.showAlterPhoneDialog;

import java.util.HashMap;

public class SetUpActivity extends BaseActivity {
    private TextView tvPhone;
    private TextView tvTitle;
    private ImageButton imbBack;
    /**
     * Loaded once in initData from WTUserManager; the phone dialog reads it, and a successful
     * phone change updates it in place.
     */
    private WtUser user;
    private SwitchCompat scPush;
    /**
     * Every call to showAlterPhoneDialog overwrites this with a new dialog, so dismiss() always
     * targets the most recently shown one.
     */
    private Dialog alterPriceDialog2;
    /**
     * Holds the last submitted number so the asynchronous success callback can display and store
     * it; initData declares its own local of the same name, so this stays null until a submit.
     */
    private String phone;

    public final static int REQUESTCODE = 111;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_up);
        // initView must run first, because initData writes into tvTitle and tvPhone, which
        // initView looks up.
        initView();
        initData();
    }

    private void initView() {
        tvPhone = getView(R.id.tv_phone);
        tvTitle = getView(R.id.tv_title);
        imbBack = getView(R.id.im_back);
        imbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });

        scPush = getView(R.id.sc_set_up_push);
        // Defaults to true when nothing is stored, so the switch starts on until the user turns it
        // off; the same store and key are written by openPushServer and closePushServer.
        boolean isPush = PreferenceUtils.getPrefBoolean(this, "pushService", "IsPushNotisfication", true);
        if (isPush) {
            scPush.setChecked(true);
        } else {

            scPush.setChecked(false);
        }
        // The listener is attached after setChecked, so setting the initial state fires no toast
        // and no preference write.
        scPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    showShortString("开启推送");
                    openPushServer();
                } else {
                    closePushServer();
                    showShortString("关闭推送");
                }

            }
        });
    }


    public void showPhone(View view) {
        doSoowDialog();
    }

    private void doSoowDialog() {
        showAlterPhoneDialog(0, "取消", "提交", new showAlterPhoneDialog.OnClickListener() {
            @Override
            public void onPositive(String str) {
                phone = str;
                // The progress dialog is shown before validation, so the invalid-number branch has
                // to dismiss it again.
                showProgressDialog();

                // A number that fails this check never reaches the server; the dialog stays open
                // with its text so the user can correct it.
                if (REUtils.isMobilePhoneNum(str)) {
                    HashMap map = new HashMap();
                    map.put("type", "wanshanRen");
                    map.put("huiyuan_id", user.getUserId() + "");
                    map.put("wanshanRen", phone);
                    HttpUtil.Companion.getInstance().getService().completePhoneData(map).enqueue(new BaseCallback<BaseResult<String>>() {
                        @Override
                        protected void onSuccess(BaseResult<String> result) {
                            dismissProgressDialog();
                            // The input dialog is closed only on success; on failure it stays
                            // open, so the user can retry without typing again.
                            alterPriceDialog2.dismiss();
                            tvPhone.setText(Tools.getStringNull(phone));
                            user.setWanshanRen(phone);
                            // The changed user is saved through the manager first; the latest
                            // LocalUser is then read back and set as current.
                            WTUserManager.INSTANCE.updateCurrentUser(user);
                            showShortString("手机号变更为" + phone);
                            LocalUser localUser = WTUserManager.INSTANCE.getLatestUser();
                            WTUserManager.INSTANCE.setCurrentUser(localUser);
                        }

                        @Override
                        protected void onFail(int code, String msg) {
                            dismissProgressDialog();
                            showShortString("操作失败，请重试");
                        }
                    });

                } else {
                    showShortString("请输入正确手机号");
                    dismissProgressDialog();
                }

            }

            @Override
            public void onNegative() {
                // Dismisses any progress indicator along with the dialog, because cancelling can
                // follow a submit that is still in progress.
                dismissProgressDialog();
                alterPriceDialog2.dismiss();
            }
        });
    }

    public void showAlterPhoneDialog(int type, String negative, String positive, showAlterPhoneDialog.OnClickListener onClickListener) {
        // A new dialog is built on every call rather than reused, which is why the field is
        // reassigned here.
        Dialog dialog = new showAlterPhoneDialog(SetUpActivity.this, type);
        alterPriceDialog2 = dialog;
        showAlterPhoneDialog showAlterPhoneDialog = (showAlterPhoneDialog) dialog;
        showAlterPhoneDialog.setOnClickListener(onClickListener);
        // If show() throws a RuntimeException, it is only logged, and the button text and prefill
        // below still run on the dialog object.
        try {
            alterPriceDialog2.show();
        } catch (RuntimeException e) {
            Log.d("debug_msg", "Dialog没有有效的引用");
        }
        showAlterPhoneDialog.setButtonText(negative, positive);
        // Prefills the input with the stored number only when one exists; otherwise the dialog
        // keeps its own default text.
        if (user.getWanshanRen() != null) showAlterPhoneDialog.setPhoneText(user.getWanshanRen());

    }

    private void openPushServer() {
        PreferenceUtils.setPrefBoolean(this, "pushService", "IsPushNotisfication", true);
    }

    private void closePushServer() {
        PreferenceUtils.setPrefBoolean(this, "pushService", "IsPushNotisfication", false);
    }

    private void initData() {
        // The lines below dereference user without a null check, so this screen relies on a
        // current user being present.
        user = WTUserManager.INSTANCE.getCurrentUser();
        tvTitle.setText("设置");
        //先显示共享缓存的东西
        String phone = (user.getWanshanRen() != null ? user.getWanshanRen() : "");
        tvPhone.setText(Tools.getStringNull(phone));
    }


    public void toAbout(View view) {
        startActivity(new Intent().setClass(this, AboutActivity.class));
    }

    public void exitApp(View view) {
        final UserLogoutDialog userLogoutDialog = new UserLogoutDialog(this,
                R.style.DialogTransparentStyle, "温馨提示", "退出后您将无法收到物通网推送的消息，您确定退出吗？", "取消", "确定");
        userLogoutDialog.setClickListener(new UserLogoutDialog.OnClickListener() {
            @Override
            public void cancel() {
                userLogoutDialog.dismiss();
            }

            @Override
            public void sure() {
                // Push is unregistered and the token cleared before the login flags are reset and
                // the login screen is started.
                userLogoutDialog.dismiss();
                PushUtils.unregisterPush();
                PermissionUtils.setToken("");
                UpdateHomeFragment.isNoteClosed = false;
                MyApplication.getInstance().setFirstLaunch(true);
                MyApplication.getInstance().setRoleType("");
                ActivityUtils.setAutoLogin(false);

                // Unlike initData, this path checks for null, so logout still reaches the login
                // screen when no user is loaded.
                WtUser user = WTUserManager.INSTANCE.getCurrentUser();
                if (user != null) {
                    // The stored user is kept but its id is set to 0 and saved, instead of being
                    // removed.
                    user.setUserId(0);
                    WTUserManager.INSTANCE.updateCurrentUser(user);

                    //退出时删除通知栏消息
                    NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    // Clears every notification this app has posted, so messages for the
                    // logged-out account do not stay on screen.
                    manager.cancelAll();
                    //百度统计记录退出事件
                    StatService.onEvent(getApplicationContext(), "logOut", "", 1);
                }
                Intent intent = new Intent().setClass(SetUpActivity.this, LoginNewActivity.class);
                // NEW_TASK with CLEAR_TASK empties the task, so Back from the login screen cannot
                // return to this settings screen or the screens under it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        userLogoutDialog.show();


    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void toXieYi1(View view) {
        // AgentWebActivity reads the page address from the "url" extra and its heading from the
        // "title" extra.
        startActivity(new Intent(this, AgentWebActivity.class)
                .putExtra("url", "http://m.logistics.example/Register/AgreeMentForIOS/")
                .putExtra("title", "网站服务协议"));

    }

    public void toXieYi2(View view) {
        startActivity(new Intent(this, AgentWebActivity.class)
                .putExtra("url", Tools.getXieYi())
                .putExtra("title", "网络用户信息保密协议"));
    }

    public void toAccountSetting(View view) {
        startActivity(new Intent(this, AccountSettingActivity.class));
    }
}
