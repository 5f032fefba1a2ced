/*
 * Entry screen that prepares the app and then routes the user onward. On first start an agreement
 * popup must be accepted; its callback clears the first-start flag, initialises the SDK, calls
 * createPre and starts the same chain that onResume runs on every later start. That chain checks
 * permissions, initialises the database on a worker thread, then on the UI thread sets the user
 * agent and picks a route: a bidDetail deep link, a credential login from an intent whose flags
 * are exactly FLAG_ACTIVITY_SINGLE_TOP, or the default advert load. The presenter then drives the
 * screen through the ILoadingView callbacks: advert image, countdown text, navigation fragment,
 * dialogs and the jump to the main screen.
 */
package com.velmenex.asproject.wutongphxxb.main;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.velmenex.asproject.wutongphxxb.MyApplication;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTActivityManager;
import com.velmenex.asproject.wutongphxxb.WTBaseActivity;
import com.velmenex.asproject.wutongphxxb.WTDataBaseManager;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.aboutline.BidToHighActivity;
import com.velmenex.asproject.wutongphxxb.bean.NavigationConfig;
import com.velmenex.asproject.wutongphxxb.fragment.goods.EtDialog;
import com.velmenex.asproject.wutongphxxb.main.presenter.LoadingPresenter;
import com.velmenex.asproject.wutongphxxb.main.view.ILoadingView;
import com.velmenex.asproject.wutongphxxb.popup.PopupXieYi;
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils;
import com.velmenex.asproject.wutongphxxb.utils.RunOnThreadSwitchUtils;
import com.velmenex.asproject.wutongphxxb.utils.TextUtilWT;
import com.velmenex.asproject.wutongphxxb.view.SampleDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class LoadingActivity extends WTBaseActivity<ILoadingView, LoadingPresenter>
        implements ILoadingView {

    private LinearLayout ll_zd;
    private ImageView ivAdvert;
    private TextView tvCount;
    private Dialog sampleDialog;
    /**
     * Created lazily in createPresenter; the null checks in onPause and onDestroy cover the case
     * where it was never created.
     */
    private LoadingPresenter loadingPresenter;
    private FragmentTransaction transaction;
    private FragmentContainerView fragmentContainerView;

    /**
     * Makes the navigation fragment's page-finish setup run at most once per activity instance.
     */
    private boolean loginHaveDone = false;

    @Override
    protected LoadingPresenter createPresenter() {
        if (loadingPresenter == null) {
            loadingPresenter = new LoadingPresenter(this);
        }
        return loadingPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MyApplication.APP_STATUS = 1;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ImmersionBar.with(this)
                .statusBarAlpha(0.0f)
                .init();
        setContentView(R.layout.activity_loading);
        initView();
        // The layout and view lookups are done before super.onCreate, so the views exist before
        // the base class's setup runs.
        super.onCreate(savedInstanceState);

        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WTUserManager.INSTANCE.setMetric(dm);

        // Until the popup is accepted, onResume skips initRestart, so nothing is started before
        // agreement; once accepted, the flag keeps the popup away on later launches.
        if (ActivityUtils.isFirstStart()) {
            PopupXieYi.getInstance()
                    .create(this)
                    .setNext(true)
                    .setCallBack(view -> {
                        ActivityUtils.setFirstStart(false);
                        MyApplication.getInstance().initSdk();
                        createPre();
                        initRestart();
                    }).show();
        }
    }

    //输入流转为二进制
    private byte[] InputStreamToByte(InputStream is) throws IOException {
        // Copies the stream one byte at a time until read returns -1; the input stream itself is
        // not closed here.
        ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
        int ch;
        while ((ch = is.read()) != -1) {
            bytestream.write(ch);
        }
        byte imgdata[] = bytestream.toByteArray();
        bytestream.close();
        return imgdata;
    }

    private void initView() {
        ll_zd = getView(R.id.ll_zd);
        ivAdvert = getView(R.id.iv_advert);
        tvCount = getView(R.id.iv_count);
        tvCount.setOnClickListener(v -> loadingPresenter.clickTvCount());
        ivAdvert.setOnClickListener(v -> loadingPresenter.clickIvAdvert());
        fragmentContainerView = findViewById(R.id.fragment_loading);
    }

    private void initData() {
        Intent intent = getIntent();
        // A deep link whose webKind contains bidDetail takes precedence over both login routes
        // below.
        if (intent.getData() != null) {
            String webKind = intent.getData().getQueryParameter("webKind");
            if (!TextUtilWT.isEmpty(webKind) && webKind.contains("bidDetail")) {
                // When goLogin returns true this screen finishes; otherwise BidToHighActivity is
                // opened and this screen stays open.
                if (PhxxbMainViewActivity.goLogin(LoadingActivity.this)) {
                    finish();
                    return;
                }
                Intent intent1 = new Intent(LoadingActivity.this, BidToHighActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.putExtra("fromType", "webUrl");
                startActivity(intent1);
                return;
            }
        }

        // Exact equality, so an intent carrying FLAG_ACTIVITY_SINGLE_TOP together with any other
        // flag takes the default route.
        if (intent.getFlags() == Intent.FLAG_ACTIVITY_SINGLE_TOP) {
            String mobile = intent.getStringExtra("userName");
            String pass = intent.getStringExtra("userPass");
            String crmId = intent.getStringExtra("crmId");
            String roleType = intent.getStringExtra("roleType");
            // Both mobile and password are required; if either is empty, no request is made on
            // this route.
            if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(pass)) {
                MyApplication.getInstance().setRoleType(roleType);
                mPresenter.initAdvertsFormCrm(true, mobile, pass, crmId);
            }
        } else {
            mPresenter.initAdverts();
        }
    }

    @Override
    public void toMainActivity() {
        Intent intent = new Intent();
        intent.setClass(this, PhxxbMainViewActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (loadingPresenter != null) {
            // Stops the presenter's timer while the screen is not in the foreground.
            loadingPresenter.stopTimer();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!ActivityUtils.isFirstStart()) {
            initRestart();
        }
    }

    private void initRestart() {
        // 检查权限
        if (ActivityUtils.checkLoading(this)) {
            return;
        }

        // Database setup runs off the UI thread, and the routing in allPermissionHadGranted runs
        // only after it finishes.
        RunOnThreadSwitchUtils.getInstance().onSingleSwitchRun(new RunOnThreadSwitchUtils.CallBack() {
            @Override
            public RunOnThreadSwitchUtils.ThreadData runOnThread() {
                // 初始化数据库
                WTDataBaseManager.getsInstance().initDatabase(LoadingActivity.this);
                return null;
            }

            @Override
            public void onUiThread(RunOnThreadSwitchUtils.ThreadData obj) {
                allPermissionHadGranted();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (loadingPresenter != null) {
            loadingPresenter.onDestory();
        }
        super.onDestroy();
    }

    @Override
    public void hideAdverts() {
        fragmentContainerView.setVisibility(View.GONE);
    }

    @Override
    public void showAdverts() {
        // Repeated calls while the container is visible add no second fragment.
        if (fragmentContainerView.getVisibility() == View.VISIBLE) {
            return;
        }

        fragmentContainerView.setVisibility(View.VISIBLE);
        NavigationNewFragment navigationNewFragment = new NavigationNewFragment();
        navigationNewFragment.setOnPageFinishListener(new NavigationNewFragment.OnPageFinishListener() {
            @Override
            public void onPageFinish() {
                showProgressDialog();
                // The progress dialog shows on every page finish, but config, version and advert
                // loading run only the first time.
                if (!loginHaveDone) {
                    //登录并初始化广告位
                    NavigationConfig.createNavigationConfig(LoadingActivity.this);
                    WtHeader.writeVersionToShare(LoadingActivity.this);
                    mPresenter.initAdverts();
                    loginHaveDone = true;
                }
            }
        });
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_loading, navigationNewFragment);
        // Allows the commit even after the activity state has been saved, where a plain commit
        // would throw.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void setAdvertShow() {
        ll_zd.setVisibility(View.VISIBLE);
        ivAdvert.setVisibility(View.VISIBLE);
        tvCount.setVisibility(View.VISIBLE);
    }

    @Override
    public void setIvAdvert(String url, boolean isVideo) {
        // Two separate try blocks, so a failed image load still lets initAdvert run.
        try {
            if (!isFinishing() && !isDestroyed()) {
                Glide.with(this).load(url).into(ivAdvert);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            loadingPresenter.initAdvert();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setTvCount(String time) {
        tvCount.setText(time);
    }

    @Override
    public void showDialog(String title, String content, int type, String tvOne, String tvTwo, SampleDialog.OnClickListener listener) {
        try {
            // Type 2 builds an EtDialog holding only the content text, ignoring title, button
            // texts and listener; any other type builds a SampleDialog with all of them.
            if (type == 2) {
                sampleDialog = new EtDialog(this, R.style.DialogTransparentStyle);
                sampleDialog.show();
                sampleDialog.setCanceledOnTouchOutside(false);
                LinearLayout line = new LinearLayout(this);
                line.setBackgroundResource(R.drawable.shape_semicircle_hint);

                TextView textView = new TextView(this);
                textView.setText(content);
                textView.setTextSize(20);
                textView.setTextColor(Color.WHITE);
                textView.setPadding(60, 20, 60, 20);
                line.addView(textView);

                sampleDialog.setContentView(line);
            } else {
                sampleDialog = new SampleDialog(this, title, content, type);
                sampleDialog.setCanceledOnTouchOutside(false);

                SampleDialog sampleDialog1 = (SampleDialog) sampleDialog;
                sampleDialog1.setCanceledOnTouchOutside(false);
                sampleDialog1.setOnClickListener(listener);
                sampleDialog.show();
                // Button text is set only after show.
                sampleDialog1.setButtonText(tvOne, tvTwo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismissDialog() {
        if (sampleDialog != null) {
            sampleDialog.dismiss();
            // Cleared so a second dismiss call does nothing.
            sampleDialog = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes every activity tracked by WTActivityManager instead of only this one.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 截取返回键事件
            WTActivityManager.INSTANCE.finishAllActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 所有权限都允许
     */
    private void allPermissionHadGranted() {
        // A failure building the user agent is logged, and routing still goes ahead.
        try {
            MyApplication.setUserAgent(WtHeader.getUserAgentOnlyByShare(LoadingActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        initData();
    }

    @Override
    public void unCancelDialog(String title, String content, int type, String tvOne, String tvTwo, SampleDialog.OnClickListener listener) {
        sampleDialog = new SampleDialog(this, title, content, type);
        // Unlike showDialog, this dialog cannot be dismissed with back; if show throws, the error
        // is only logged and the button text is still set.
        sampleDialog.setCancelable(false);

        SampleDialog sampleDialog1 = (SampleDialog) sampleDialog;
        sampleDialog1.setOnClickListener(listener);
        try {
            sampleDialog.show();
        } catch (RuntimeException e) {
            Log.d("debug_msg", "Dialog没有有效的引用");
        }
        sampleDialog1.setButtonText(tvOne, tvTwo);
    }
}
