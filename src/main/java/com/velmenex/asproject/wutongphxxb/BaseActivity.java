/*
 * Base activity holding shared setup and helpers. onCreate sends the user back to LoadingActivity
 * when MyApplication.APP_STATUS is not 1; otherwise it registers the activity with
 * WTActivityManager and starts StatService, and onDestroy unregisters it. It keeps one field per
 * kind of dialog: loading, message and update progress. onPause dismisses the loading and message
 * dialogs so neither stays open over a paused screen. It also provides empty-data and
 * network-error overlays, a version check that can download and install an APK, and handling of
 * the bind-phone result.
 */
package com.velmenex.asproject.wutongphxxb;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.baidu.mobstat.StatService;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.gyf.immersionbar.ImmersionBar;
import com.velmenex.asproject.wutongphxxb.bean.BindTelResult;
import com.velmenex.asproject.wutongphxxb.bean.UpdateAppResult;
import com.velmenex.asproject.wutongphxxb.fragment.BaseFragment;
import com.velmenex.asproject.wutongphxxb.fragment.goods.EtDialog;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.main.LoadingActivity;
import com.velmenex.asproject.wutongphxxb.popup.LoadingDialog;
import com.velmenex.asproject.wutongphxxb.popup.PopupCall;
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils;
import com.velmenex.asproject.wutongphxxb.utils.DialogUtils;
import com.velmenex.asproject.wutongphxxb.utils.GoodsCacheUtils;
import com.velmenex.asproject.wutongphxxb.utils.KeyboardUtils;
import com.velmenex.asproject.wutongphxxb.utils.LogUtils;
import com.velmenex.asproject.wutongphxxb.utils.RunOnThreadSwitchUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.utils.Tools;
import com.velmenex.asproject.wutongphxxb.view.SampleDialog;
import com.velmenex.asproject.wutongphxxb.view.SampleSingleButtonDialog;
import com.velmenex.asproject.wutongphxxb.view.SimpleDialogWithNoTitle;
import com.velmenex.asproject.wutongphxxb.view.dialog.SampleNewDialog;

import io.dcloud.uniplugin.utils.FileUtils;

import java.io.File;
import java.util.HashMap;

/**
 * Activity基类
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Created on the first showProgressDialog call and reused afterwards.
     */
    private LoadingDialog loadingDialog;
    /**
     * The message dialog shown most recently by any showDialog variant. dismissDialog closes it
     * and clears the field.
     */
    private Dialog sampleDialog;
    /**
     * Horizontal progress dialog for the APK download. It is created once and reset each time
     * showApkDialog runs.
     */
    private ProgressDialog progressDialog;

    //  数据为空或数据加载错误
    protected View noDataHintView = null;
    /**
     * Inflated on the first showInternetErr call and kept; later calls only make it visible again.
     */
    protected View internetErrView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 应用未正常初始化时重新回到启动页
        if (MyApplication.APP_STATUS != 1) {
            // The new-task and clear-task flags remove the existing activities in the task before
            // the start page opens. The early return skips registration and stats, so this
            // activity is never pushed to WTActivityManager.
            startActivity(new Intent(this, LoadingActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            return;
        }
        // Pairs with popOneActivity in onDestroy, so WTActivityManager tracks the activities that
        // are alive.
        WTActivityManager.INSTANCE.pushOneActivity(this);
        initStatService();
    }

    /**
     * Stats start only when ActivityUtils.isFirstStart() is false. The same check guards
     * StatService.onResume and onPause, so the lifecycle calls stay paired.
     */
    private void initStatService() {
        if (!ActivityUtils.isFirstStart()) {
            StatService.setSessionTimeOut(30);
            StatService.setOn(this, 1);
            StatService.setLogSenderDelayed(1);
            StatService.start(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!ActivityUtils.isFirstStart()) {
            StatService.onResume(this);
        }
        // When both checks pass, flushTime runs first. A loading dialog then shows for 2000 ms
        // before ActivityUtils.showJieDan is called for this activity.
        if (Tools.isXuNiCall() && GoodsCacheUtils.getInstance().isAlsoCall()) {
            GoodsCacheUtils.getInstance().flushTime();
            showProgressDialog();
            RunOnThreadSwitchUtils.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                    ActivityUtils.showJieDan(BaseActivity.this, null, true, false, false, "");
                }
            }, 2000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WTActivityManager.INSTANCE.popOneActivity(this);
    }

    /**
     * Inflates the empty-data layout into flRoot on first use and sets its hint, button text and
     * reload listener there. Later calls only make the existing view visible and bring it to the
     * front.
     */
    public void showNoDataHint(FrameLayout flRoot, String noDataHint, String buttonHint,
                               final BaseFragment.OnInternetErrClickListener onInternetErrClickListener) {
        if (flRoot == null) {
            return;
        }
        try {
            Button btnReload = null;
            if (noDataHintView == null) {
                noDataHintView = View.inflate(getBaseContext(), R.layout.dialog_no_data_hint, null);
                flRoot.addView(noDataHintView);
                btnReload = noDataHintView.findViewById(R.id.btn_reload);
                TextView tvHint = noDataHintView.findViewById(R.id.tv_hint);
                tvHint.setText(noDataHint);
                btnReload.setText(buttonHint);
            } else {
                noDataHintView.setVisibility(View.VISIBLE);
            }
            // A null or empty buttonHint hides the reload button.
            if (buttonHint != null && !"".equals(buttonHint)) {
                if (btnReload != null) {
                    btnReload.setVisibility(View.VISIBLE);
                }
            } else {
                if (btnReload != null) {
                    btnReload.setVisibility(View.GONE);
                }
            }
            if (btnReload != null) {
                // Clicking reload calls the listener and then hides the overlay.
                btnReload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onInternetErrClickListener.reload();
                        noDataHintView.setVisibility(View.GONE);
                    }
                });
            }
            // Keeps the overlay above any views added to flRoot after it.
            noDataHintView.bringToFront();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissNoDataHint() {
        if (noDataHintView != null) {
            noDataHintView.setVisibility(View.GONE);
        }
    }

    /**
     * Follows the showNoDataHint pattern for the network-error layout, without custom texts. The
     * reload listener is wired only when the view is first inflated.
     */
    public void showInternetErr(FrameLayout flRoot, final BaseFragment.OnInternetErrClickListener onInternetErrClickListener) {
        if (flRoot == null) {
            return;
        }
        Button btnReload = null;
        if (internetErrView == null) {
            internetErrView = View.inflate(this, R.layout.dialog_internet_err, null);
            flRoot.addView(internetErrView);
            btnReload = internetErrView.findViewById(R.id.btn_reload);
        } else {
            internetErrView.setVisibility(View.VISIBLE);
        }
        if (btnReload != null) {
            btnReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onInternetErrClickListener.reload();
                    internetErrView.setVisibility(View.GONE);
                }
            });
        }
        internetErrView.bringToFront();
    }

    public void dismissInternetErr() {
        if (internetErrView != null) {
            internetErrView.setVisibility(View.GONE);
        }
    }

    /**
     * True when every requested permission was granted (onRequestPermissionsResult).
     */
    public boolean hasAllPermissionGranted(int[] grantResults) {
        // An empty result array counts as not granted.
        if (grantResults.length == 0) return false;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Generic wrapper, so the caller's expected view type is inferred without a cast.
     */
    public <T extends View> T getView(int resId) {
        return findViewById(resId);
    }

    public void showShortString(String messageStr) {
        ToastUtils.showToast(messageStr);
    }

    /**
     * Both toast helpers delegate to the same ToastUtils.showToast call.
     */
    public void showLongString(String messageStr) {
        ToastUtils.showToast(messageStr);
    }

    /**
     * Replaces sampleDialog with a new SampleNewDialog on each call, so dismissDialog closes this
     * one.
     */
    public void showDialogNew(String titleStr, String messageStr, String leftBtnStr, SampleNewDialog.OnClickListener onLeftClickListener) {
        sampleDialog = new SampleNewDialog(this, titleStr, messageStr, leftBtnStr);
        SampleNewDialog sampleNewDialog = (SampleNewDialog) sampleDialog;
        sampleNewDialog.setOnClickListener(onLeftClickListener);
        sampleDialog.show();
    }

    /**
     * dialogType 2 shows a transparent EtDialog whose only content is messageStr, in white 20sp
     * text on the semicircle background; the title, buttons and listener are not used. Any other
     * type builds a SampleDialog of that type with the listener and button texts.
     */
    public void showDialog(final String titleStr, final String messageStr, int dialogType, String leftBtnStr, String rightBtnStr, SampleDialog.OnClickListener l) {
        if (dialogType == 2) {
            sampleDialog = new EtDialog(this, R.style.DialogTransparentStyle);
            sampleDialog.show();
            LinearLayout contentView = new LinearLayout(this);
            contentView.setBackgroundResource(R.drawable.shape_semicircle_hint);
            TextView textView = new TextView(this);
            textView.setText(messageStr);
            textView.setTextSize(20);
            textView.setTextColor(Color.WHITE);
            textView.setPadding(60, 20, 60, 20);
            contentView.addView(textView);
            sampleDialog.setContentView(contentView);
        } else {
            this.sampleDialog = new SampleDialog(this, titleStr, messageStr, dialogType);
            SampleDialog sampleDialog = (SampleDialog) this.sampleDialog;
            sampleDialog.setOnClickListener(l);
            // A RuntimeException from show(), for example when the activity window is no longer
            // valid, is logged. The button texts are set afterwards either way.
            try {
                this.sampleDialog.show();
            } catch (RuntimeException e) {
                Log.d("debug_msg", "Dialog没有有效的引用");
            }
            sampleDialog.setButtonText(leftBtnStr, rightBtnStr);
        }
    }

    /**
     * Reuses one SampleSingleButtonDialog, and titleStr is used only when it is first built.
     * Message, button text and listener are updated on every call, and show is skipped if the
     * dialog is already visible.
     */
    public void showSingleButtonDialog(String titleStr, String messageStr, String buttonStr,
                                       SampleSingleButtonDialog.OnClickListener l) {
        if (sampleSingleDialog == null) {
            sampleSingleDialog = new SampleSingleButtonDialog(this, titleStr, messageStr);
        }
        sampleSingleDialog.setOnClickListener(l);
        sampleSingleDialog.setMsg(messageStr);
        sampleSingleDialog.setButtonText(buttonStr);
        sampleDialog = sampleSingleDialog;
        if (!sampleSingleDialog.isShowing()) {
            try {
                sampleSingleDialog.show();
            } catch (RuntimeException e) {
                LogUtils.LogEInfo("debug_msg", "Dialog没有有效的引用");
            }
        }
    }

    /**
     * Created on first use by showDialogWithNoTitleSingleButton and reused afterwards.
     */
    SimpleDialogWithNoTitle simpleDialogWithNoTitle;

    /**
     * Same reuse pattern as showSingleButtonDialog. Here titleStr is the body content and is
     * updated on every call.
     */
    public void showDialogWithNoTitleSingleButton(String titleStr, String buttonStr, SimpleDialogWithNoTitle.ButtonClickListener l) {
        if (simpleDialogWithNoTitle == null) {
            simpleDialogWithNoTitle = new SimpleDialogWithNoTitle(this, titleStr, buttonStr);
        }
        simpleDialogWithNoTitle.setButtonClickListener(l);
        simpleDialogWithNoTitle.setContent(titleStr);
        simpleDialogWithNoTitle.setButtonText(buttonStr);
        sampleDialog = simpleDialogWithNoTitle;
        if (!simpleDialogWithNoTitle.isShowing()) {
            try {
                simpleDialogWithNoTitle.show();
            } catch (RuntimeException e) {
                Log.d("debug_msg", "Dialog没有有效的引用" + e.getMessage());
            }
        }
    }

    SampleSingleButtonDialog sampleSingleDialog;

    /**
     * sampleDialog is cleared even if dismiss throws, so a second call does nothing.
     */
    public void dismissDialog() {
        if (sampleDialog != null) {
            try {
                sampleDialog.dismiss();
            } catch (RuntimeException e) {
                LogUtils.LogEInfo("debug_msg", "Dialog没有有效的引用");
            }
            sampleDialog = null;
        }
    }

    /**
     * The isShowing check keeps a visible dialog from being shown again. Errors are printed, not
     * thrown.
     */
    public void showProgressDialog() {
        try {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The message is not used; the same loading dialog is shown.
     */
    public void showProgressDialog(String message) {
        showProgressDialog();
    }

    public void dismissProgressDialog() {
        try {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For callers running off the UI thread, such as network callbacks.
     */
    public void dismissProgressDialogInMainThead() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * 窗口移除
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Both dialogs are closed on every pause. A dialog shown just before another activity
        // starts is therefore gone when the user returns.
        dismissProgressDialog();
        dismissDialog();
        if (!ActivityUtils.isFirstStart()) {
            StatService.onPause(this);
        }
        // Hides the soft keyboard when leaving the screen.
        KeyboardUtils.hide(this);
    }

    public void checkVersion() {
        checkVersion(true);
    }

    /**
     * Sends versionCode 128 plus fixed type fields. Upgradetype 1 offers cancel and upgrade
     * buttons, and 2 offers only upgrade because its left text is empty. Any other value shows an
     * up-to-date notice only when isShow is true, so checkVersion(false) stays silent then. Null
     * data shows nothing, and a failure toasts the server message.
     */
    public void checkVersion(boolean isShow) {
        HashMap<String, String> params = new HashMap<>();
        int versionCode = 128;
        params.put("versionCode", String.valueOf(versionCode));
        params.put("type", "android");
        params.put("remindType", "androidUpdate");
        params.put("jsonDataType", "jsonObject");
        HttpUtil.Companion.getInstance().getService().checkUpdateData(params).enqueue(new BaseCallback<BaseResult<UpdateAppResult>>() {
            @Override
            protected void onSuccess(BaseResult<UpdateAppResult> data) {
                UpdateAppResult updateAppResult = data.getData();
                if (updateAppResult != null) {
                    if (updateAppResult.getUpgradetype() == 1) {
                        DialogUtils.showDialogUpdate(BaseActivity.this, "升级提示", updateAppResult.getUpgradecontent(), "取消", "去升级", 1, isRight -> {
                            if (isRight) {
                                showApkDialog();
                            }
                        });
                    } else if (updateAppResult.getUpgradetype() == 2) {
                        DialogUtils.showDialogUpdate(BaseActivity.this, "升级提示", updateAppResult.getUpgradecontent(), "", "去升级", 1, isRight -> {
                            if (isRight) {
                                showApkDialog();
                            }
                        });
                    } else if (isShow) {
                        DialogUtils.showDialogUpdate(BaseActivity.this, "", "当前版本已是最新版本，无需升级", "", "好的", 1, null);
                    }
                }
            }

            @Override
            protected void onFail(int code, String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

    private void showApkDialog() {
        try {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
            }
            progressDialog.setMax(100);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setTitle("更新进度");
            progressDialog.setCancelable(false);
            // Resets the progress to zero by adding minus its current value, e.g. from 60 back to
            // 0, before the dialog is shown again.
            progressDialog.incrementProgressBy(-progressDialog.getProgress());
            progressDialog.show();

            // The random query value makes each request URL different. The file is saved as
            // wtphxxb.apk in FileUtils.getVideoCachePath(), which is where startInstall looks for
            // it.
            PRDownloader.download("https://apk.download.example/app/release.apk" + "?r=" + Math.random() * 100000, FileUtils.getVideoCachePath(), "wtphxxb.apk")
                    .build()
                    .setOnProgressListener(new OnProgressListener() {
                        @Override
                        public void onProgress(Progress progress) {
                            // The percentage uses integer division: currentBytes*100/totalBytes,
                            // e.g. 512 of 2048 bytes gives 25.
                            progressDialog.setProgress((int) ((progress.currentBytes * 100) / progress.totalBytes));
                        }
                    })
                    .start(new OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                            progressDialog.dismiss();
                            startInstall();
                        }

                        @Override
                        public void onError(com.downloader.Error error) {
                            progressDialog.dismiss();
                            ToastUtils.showToast("网络异常，下载失败");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * From Android N on, the APK is shared through FileProvider with read permission granted,
     * since plain file URIs passed to other apps are rejected there. Older versions pass the file
     * URI directly. After the installer starts, every activity tracked by WTActivityManager is
     * finished.
     */
    private void startInstall() {
        try {
            File file = new File(FileUtils.getVideoCachePath(), "wtphxxb.apk");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(FileProvider.getUriForFile(this, "com.velmenex.asproject.wutongphxxb.fileProvider", file), "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            startActivity(intent);
            WTActivityManager.INSTANCE.finishAllActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code for the bind-phone flow. A screen must be launched with it for its result to
     * reach PopupCall in onActivityResult.
     */
    public static final int BIND_TEL_CODE = 39304;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result with non-null data and BIND_TEL_CODE is handled. Its "BIND_TEL"
        // extra goes to PopupCall, and a failed cast is only printed.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                if (requestCode == BIND_TEL_CODE) {
                    try {
                        BindTelResult result = (BindTelResult) data.getSerializableExtra("BIND_TEL");
                        PopupCall.getInstance().setBindTelResult(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 沉浸式状态栏适配处理
     *
     * @param activity
     */
    public void remeasureBar(Activity activity) {
        // Sets the height of the v_ztl view to the status bar height so content starts below the
        // bar. The view's parent must be a LinearLayout; otherwise the cast fails and the error is
        // only printed.
        try {
            View view = activity.findViewById(R.id.v_ztl);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            int statusBarHeight1 = ImmersionBar.getStatusBarHeight(this);
            layoutParams.height = statusBarHeight1;
            view.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
