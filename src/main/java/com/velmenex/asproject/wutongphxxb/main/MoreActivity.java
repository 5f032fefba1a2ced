/*
 * Shows a menu screen of feature rows; clicking a row opens another screen, shows a dialog or
 * starts a background action. onCreate sets the layout, initView looks up the rows, initData sets
 * the title and schedules a guide overlay, and setListener routes every row to the single onClick
 * switch. The guide is governed by a persisted NavigationConfig: showNavigation displays it only
 * while its consignee flag is set, and saveNavigation clears that flag once the user dismisses it.
 * The online-protect row reads a per-user preference to decide whether a password dialog comes
 * first.
 */
package com.velmenex.asproject.wutongphxxb.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.MyApplication;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.aboutgood.GoodSourceManagerActivity;
import com.velmenex.asproject.wutongphxxb.aboutinsure.activity.InsureMainActivity;
import com.velmenex.asproject.wutongphxxb.aboutline.module.SpeLineImpl;
import com.velmenex.asproject.wutongphxxb.aboutline.module.SpeLineModule;
import com.velmenex.asproject.wutongphxxb.aboutmine.WTServiceActivity;
import com.velmenex.asproject.wutongphxxb.auth.AuthActivity;
import com.velmenex.asproject.wutongphxxb.bean.NavigationConfig;
import com.velmenex.asproject.wutongphxxb.biz.WtUserImpl;
import com.velmenex.asproject.wutongphxxb.consignee.ConsigneeManagementActivity;
import com.velmenex.asproject.wutongphxxb.ui.NavigationView;
import com.velmenex.asproject.wutongphxxb.ui.SearchNewFactoryActivity;
import com.velmenex.asproject.wutongphxxb.utils.PreferenceUtils;
import com.velmenex.asproject.wutongphxxb.utils.TimeUtils;
import com.velmenex.asproject.wutongphxxb.view.ConfirmPasswordDialog;
import com.velmenex.asproject.wutongphxxb.view.SampleSingleButtonDialog;

public class MoreActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton imbBack;
    private TextView tvTitle;

    //货源管理
    private TextView tvGoodSourceManager;
    //找厂家
    private TextView tvFindCompany;
    //竞价管理
    private TextView tvBiddingManager;
    //车辆在线保护
    private TextView tvOnlineProtect;
    //完善信息
    private TextView tvCompleteInfo;
    //在线客服
    private TextView tvServer;
    //通知
    private TextView tvWeb;
    //一键刷新
    private TextView tvRefreshLine;
    //收货地址管理
    private TextView tvConsigneeManagement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        initView();
        initData();
        setListener();
    }

    private void initView() {
        imbBack = getView(R.id.im_back);
        tvTitle = getView(R.id.tv_title);
        tvGoodSourceManager = getView(R.id.tv_more_good_source_manager);
        tvFindCompany = getView(R.id.tv_more_find_company);
        tvBiddingManager = getView(R.id.tv_more_bidding_manager);
        tvOnlineProtect = getView(R.id.tv_more_online_protect);
        tvCompleteInfo = getView(R.id.tv_more_complete_info);
        tvServer = getView(R.id.tv_more_server);
        tvWeb = getView(R.id.tv_more_web);
        tvRefreshLine = getView(R.id.tv_more_refresh_line);
        tvConsigneeManagement = getView(R.id.tv_consignee_management);
    }

    private void initData() {
        tvTitle.setText("更多");
        //布局完成后再显示引导
        tvConsigneeManagement.post(new Runnable() {
            @Override
            public void run() {
                showNavigation();
            }
        });
    }

    private void setListener() {
        imbBack.setOnClickListener(this);
        tvGoodSourceManager.setOnClickListener(this);
        tvFindCompany.setOnClickListener(this);
        tvBiddingManager.setOnClickListener(this);
        tvOnlineProtect.setOnClickListener(this);
        tvCompleteInfo.setOnClickListener(this);
        tvServer.setOnClickListener(this);
        tvWeb.setOnClickListener(this);
        tvRefreshLine.setOnClickListener(this);
        tvConsigneeManagement.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        boolean lightStatus;

        // Each row registered in setListener has a case here; most build an explicit Intent and
        // start the target activity with no extras.
        switch (v.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.tv_consignee_management:
                intent = new Intent();
                startActivity(intent.setClass(MoreActivity.this, ConsigneeManagementActivity.class));
                break;
            case R.id.tv_more_bidding_manager:
                intent = new Intent();
                startActivity(intent.setClass(MoreActivity.this, BidManagerActivity.class));
                break;
            case R.id.tv_more_complete_info:
                intent = new Intent();
                startActivity(intent.setClass(MoreActivity.this, AuthActivity.class));
                break;
            case R.id.tv_more_find_company:
                intent = new Intent(MoreActivity.this, SearchNewFactoryActivity.class);
                // The target screen receives the int under the key show_what, and the value
                // SHOW_ALLOT marks which list it should show.
                Bundle bundle = new Bundle();
                //显示分配的厂家
                bundle.putInt("show_what", SHOW_ALLOT);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.tv_more_good_source_manager:
                intent = new Intent();
                startActivity(intent.setClass(MoreActivity.this, GoodSourceManagerActivity.class));
                break;
            case R.id.tv_more_online_protect:
                // lightStatus is true when the pushService preference stored under the current
                // user's id is absent or empty; in that case entry goes through the password
                // dialog.
                lightStatus = TextUtils.isEmpty(PreferenceUtils.getPrefString(MoreActivity.this, "pushService", WTUserManager.INSTANCE.getCurrentUser().userId + "", ""));
                if (lightStatus) {
                    ConfirmPasswordDialog confirmPasswordDialog = new ConfirmPasswordDialog(MoreActivity.this);
                    confirmPasswordDialog.setOnOKClickedListener(new ConfirmPasswordDialog.OnOKClickedListener() {
                        @Override
                        public void onOKClicked() {
                            startActivity(new Intent().setClass(MoreActivity.this, InsureMainActivity.class));
                        }

                        @Override
                        public void onCancelClicked() {

                        }
                    });
                    confirmPasswordDialog.show();
                    // This break stops the gated path from also starting InsureMainActivity
                    // directly. The dialog's OK handler starts it instead, and cancel leaves the
                    // user on this screen.
                    break;
                }
                startActivity(new Intent().setClass(MoreActivity.this, InsureMainActivity.class));
                break;
            case R.id.tv_more_refresh_line:
                SpeLineImpl speLineImpl = new SpeLineImpl(getApplicationContext());
                // Success and Failed post their toasts through runOnUiThread, so the toast is
                // shown on the main thread whichever thread the callback arrives on; onNetError
                // shows nothing.
                speLineImpl.oneKeyReFreshSpeLine(new SpeLineModule.OnGetSpeLineResponseListener() {
                    @Override
                    public void Success(String line) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showShortString("一键刷新成功");
                            }
                        });
                    }

                    @Override
                    public void Failed(final String reason) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showShortString(reason);
                            }
                        });
                    }

                    @Override
                    public void onNetError(Exception e) {
                    }
                });

                // This runs right after the refresh request is issued, without waiting for its
                // callbacks. The login time is updated only when TimeUtils reports it is due,
                // using the location held on the application object.
                TimeUtils timeUtil = new TimeUtils(getApplicationContext());
                if (timeUtil.ifShouldUpdateLoginTime()) {
                    MyApplication application = (MyApplication) getApplicationContext();
                    BDLocation location = application.bdLocation;
                    WtUserImpl wtUserManager = new WtUserImpl(getApplicationContext());
                    wtUserManager.updateLoginTime(location);
                }
                break;
            case R.id.tv_more_server:
                //跳转到客服
                startActivity(new Intent().setClass(MoreActivity.this, WTServiceActivity.class));
                break;
            case R.id.tv_more_web:
                // Shows a one-button dialog whose message comes from the waiting_for_complete
                // string resource; its button only dismisses the dialog.
                showSingleButtonDialog("温馨提示", this.getResources().getString(R.string.waiting_for_complete), "知道了", new SampleSingleButtonDialog.OnClickListener() {
                    @Override
                    public void click() {
                        dismissDialog();
                    }
                });
                break;
        }
    }

    private void showNavigation() {
        NavigationConfig config = NavigationConfig.getNavigationConfig(MoreActivity.this);
        if (config != null) {
            // A missing config shows nothing either. A cleared consignee flag means the guide was
            // already dismissed through saveNavigation.
            if (!config.isConsignee()) {
                return;
            }
            // coord[1] is the row's y within the window, while getLeft is its x relative to its
            // parent. offsets therefore holds screen width, screen height, row left and row top,
            // in the order NavigationView.show receives them.
            final int[] coord = new int[2];
            tvConsigneeManagement.getLocationInWindow(coord);
            float[] offsets = null;
            Display display = getWindowManager().getDefaultDisplay();
            offsets = new float[]{display.getWidth(),
                    display.getHeight(), tvConsigneeManagement.getLeft(),
                    coord[1]};
            final NavigationView navigationView = new NavigationView(MoreActivity.this);
            navigationView.show(MoreActivity.this, R.style.Navigation, R.drawable.tip_more_consignee, "知道了", offsets);
            navigationView.setListener(new NavigationView.NavigationClickListener() {
                @Override
                public void navigationClick() {
                    navigationView.removeSelf();
                    saveNavigation();
                }
            });
        }
    }

    private void saveNavigation() {
        // Reloads the config rather than reusing the instance from showNavigation, clears only the
        // consignee flag and writes the result back.
        NavigationConfig config = NavigationConfig.getNavigationConfig(MoreActivity.this);
        if (config != null) {
            config.setConsignee(false);
        }
        NavigationConfig.updateNavigationConfig(MoreActivity.this, config);
    }

    /**
     * Sent as the show_what extra when the find-factory row opens SearchNewFactoryActivity.
     */
    public static final int SHOW_ALLOT = 15;//找厂家 显示分配的厂家
}
