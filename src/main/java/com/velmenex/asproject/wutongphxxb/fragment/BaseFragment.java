/*
 * Base for this app's fragments: it reapplies the saved hidden state when the fragment is
 * recreated, and passes progress-dialog calls to a hosting BaseActivity. It tracks one current
 * dialog in sampleDialog; the show methods replace that dialog, and dismissDialog and onPause
 * close it. It also adds overlay views for network errors, empty data and progress to a
 * FrameLayout the caller supplies. Each overlay is inflated once, and later calls only change its
 * visibility.
 */
package com.velmenex.asproject.wutongphxxb.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.fragment.goods.EtDialog;
import com.velmenex.asproject.wutongphxxb.utils.LogUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.view.SampleDialog;
import com.velmenex.asproject.wutongphxxb.view.SampleSingleButtonDialog;

public abstract class BaseFragment extends Fragment {

    /**
     * Assigned from getActivity() in onCreate; the toast and progress-dialog helpers do nothing
     * while it is null.
     */
    protected Activity mActivity;

    protected abstract void initView();

    protected abstract void initData();

    /**
     * Created on the first showSingleButtonDialog call and reused afterwards, so the title passed
     * on that first call stays for the fragment's lifetime.
     */
    SampleSingleButtonDialog sampleSingleDialog;

    /**
     * The last dialog shown by any show method; at most one is tracked, and showing a new one
     * drops the reference to the old.
     */
    private Dialog sampleDialog;
    private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";
    /**
     * Overlays are added to the FrameLayout passed on the first call, and later calls ignore their
     * frameLayout argument.
     */
    protected View internetErrView = null;
    protected View noDataHintView = null;
    protected View progressView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.LogEInfo("huddada",getClass().getSimpleName());
        mActivity = getActivity();
        // The bundle is non-null only on recreation; a hide or show transaction is committed so
        // the fragment matches the flag stored in onSaveInstanceState.
        if (savedInstanceState!=null){
            boolean isHidden = savedInstanceState.getBoolean(STATE_SAVE_IS_HIDDEN);
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            if (isHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commit();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the hidden flag that onCreate reads back on recreation.
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());
    }

    /**
     * Toasts go through ToastUtils and only while the fragment has an activity.
     */
    protected void showShortToast(String msg) {
        if (mActivity !=null){
            ToastUtils.showToast(msg);
        }
    }

    /**
     * Takes the same ToastUtils call as showShortToast.
     */
    protected void showLongToast(String msg) {
        if (mActivity !=null){
            ToastUtils.showToast(msg);
        }
    }

    /**
     * T is inferred from the assignment target, so a wrong view type fails with ClassCastException
     * at the caller.
     */
    public <T extends View> T getChildView(View view, int id) {
        return view.findViewById(id);
    }

    public void showProgressDialog() {
        // Hosts that are not a BaseActivity get no progress dialog; instanceof is also false for
        // null.
        if (mActivity != null && mActivity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) mActivity;
            baseActivity.showProgressDialog();
        }
    }

    public void showProgressDialog(String msg) {
        if (mActivity != null && mActivity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) mActivity;
            baseActivity.showProgressDialog(msg);
        }
    }

    public void dismissProgressDialog() {
        if (mActivity != null && mActivity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) mActivity;
            baseActivity.dismissProgressDialog();
        }
    }

    /**
     * Forwards to the host's main-thread variant, under the same BaseActivity check as the other
     * forwards.
     */
    public void dismissProgressDialogInMainThead() {
        if (mActivity != null && mActivity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) mActivity;
            baseActivity.dismissProgressDialogInMainThead();
        }
    }

    public void showShortString(String text) {
        if (mActivity != null) {
            ToastUtils.showToast(text);
        }
    }

    public void showLongString(String text) {
        if (mActivity != null) {
            ToastUtils.showToast(text);
        }
    }

    /**
     * Closes the tracked dialog first. Type 2 builds an EtDialog whose text view shows only msg,
     * ignoring title, button labels and listener. Any other type builds a SampleDialog with all
     * arguments.
     */
    public void showDialog(String title, String msg, int type,
                           String btnRight, String btnLeft,
                           SampleDialog.OnClickListener onClickListener) {
        dismissDialog();
        if (type==2){
            sampleDialog= new EtDialog(mActivity, R.style.DialogTransparentStyle);
            // The dialog is shown before setContentView, so the custom layout replaces content on
            // an already visible window.
            sampleDialog.show();
            LinearLayout linearLayout=new LinearLayout(mActivity);//创建LinearLayout容器
            linearLayout.setBackgroundResource(R.drawable.shape_semicircle_hint);
            TextView textView=new TextView(mActivity);//创建一个TextView，显示传入的msg

            textView.setText(msg);
            textView.setTextSize(20);
            textView.setTextColor(Color.WHITE);
            textView.setPadding(60,20,60,20);
            linearLayout.addView(textView);
            sampleDialog.setContentView(linearLayout);
        }else {
            sampleDialog = new SampleDialog(mActivity, title, msg, type);
            SampleDialog sampleDialog1 = (SampleDialog) sampleDialog;
            sampleDialog1.setOnClickListener(onClickListener);
            // A RuntimeException from show, for example when the host window is gone, is logged
            // and swallowed, and the button labels are still set afterwards.
            try {
                sampleDialog.show();
            } catch (RuntimeException e) {
                Log.d("debug_msg", "Dialog没有有效的引用");
            }
            sampleDialog1.setButtonText(btnRight, btnLeft);
        }
    }

    /**
     * Same as the SampleDialog path of showDialog, except that setCancelable(false) stops the back
     * key from closing it.
     */
    public void unCancelDialog(String title, String msg, int type,
                               String btnRight, String btnLeft,
                               SampleDialog.OnClickListener onClickListener) {
        dismissDialog();
        sampleDialog = new SampleDialog(mActivity, title, msg, type);
        sampleDialog.setCancelable(false);
        SampleDialog sampleDialog1 = (SampleDialog) sampleDialog;
        sampleDialog1.setOnClickListener(onClickListener);
        try {
            sampleDialog.show();
        } catch (RuntimeException e) {
            Log.d("debug_msg", "Dialog没有有效的引用");
        }
        sampleDialog1.setButtonText(btnRight, btnLeft);
    }

    public void showSingleButtonDialog(String title, String msg, String btnLeft, SampleSingleButtonDialog.OnClickListener onClickListener) {
        // Returns without doing anything while detached, because the dialog needs an activity
        // context.
        if(getActivity()==null){
            return;
        }
        if(sampleSingleDialog==null){
            sampleSingleDialog = new SampleSingleButtonDialog(getActivity(), title, msg);
        }
        sampleSingleDialog.setOnClickListener(onClickListener);
        sampleSingleDialog.setMsg(msg);
        sampleSingleDialog.setButtonText(btnLeft);
        // Tracking the reused dialog here lets dismissDialog and onPause close it like the others.
        sampleDialog=sampleSingleDialog;
        //如果已经显示就不再显示了
        if (!sampleDialog.isShowing()){
            try {
                sampleDialog.show();
            } catch (RuntimeException e) {
                Log.d("debug_msg", "Dialog没有有效的引用");
            }
        }
    }

    /**
     * Only dismisses the dialog; the reference is kept, so repeated calls dismiss the same dialog
     * again.
     */
    public void dismissDialog() {
        if (sampleDialog != null) {
            try {
                sampleDialog.dismiss();
            } catch (RuntimeException e) {
                Log.d("debug_msg", "Dialog没有有效的引用");
            }
        }
    }

    /**
     * On the first call the overlay is inflated and the reload listener attached. Later calls only
     * make it visible again, because btnReload stays null, so the listener from the first call
     * remains in use.
     */
    public void showInternetErr(FrameLayout frameLayout, final OnInternetErrClickListener onInternetErrClickListener) {
        Button btnReload = null;
        if (internetErrView == null) {
            frameLayout.addView(internetErrView = View.inflate(getContext(),
                    R.layout.dialog_internet_err, null));
            btnReload = (Button) internetErrView.findViewById(R.id.btn_reload);
        } else {
            internetErrView.setVisibility(View.VISIBLE);
        }
        if (btnReload != null) {
            btnReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reload callback runs first, then the overlay hides itself.
                    onInternetErrClickListener.reload();
                    internetErrView.setVisibility(View.GONE);
                }
            });
        }
        // Brings the overlay above siblings added after it.
        internetErrView.bringToFront();
    }

    /**
     * Hint text, button label and button visibility are applied only on the first call. For
     * example, a first call with buttonText "" hides the button, and a later call with "Retry"
     * leaves it hidden.
     */
    public void showNoDataHint(FrameLayout frameLayout, String text,String buttonText, final OnInternetErrClickListener onInternetErrClickListener) {
        Button btnReload = null;
        if (noDataHintView == null) {
            frameLayout.addView(noDataHintView = View.inflate(mActivity, R.layout.dialog_no_data_hint, null));
            btnReload = (Button) noDataHintView.findViewById(R.id.btn_reload);
            TextView tv = (TextView) noDataHintView.findViewById(R.id.tv_hint);
            tv.setText(text);
            btnReload.setText(buttonText);
        } else {
            noDataHintView.setVisibility(View.VISIBLE);
        }
        // A null or empty label hides the reload button; any other label shows it.
        if(buttonText==null||"".equals(buttonText)){
            if (btnReload != null) {
                btnReload.setVisibility(View.GONE);
            }
        }else {
            if (btnReload != null) {
                btnReload.setVisibility(View.VISIBLE);
            }
        }

        if (btnReload != null) {
            btnReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onInternetErrClickListener.reload();
                    noDataHintView.setVisibility(View.GONE);
                }
            });
        }
        noDataHintView.bringToFront();
    }

    public void dismissNoDataHint() {
        if (noDataHintView != null) {
            noDataHintView.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates the progress overlay once and re-shows it on later calls.
     */
    public void showProgress(FrameLayout frameLayout) {
        if (progressView == null) {
            frameLayout.addView(progressView = View.inflate(getContext(), R.layout.dialog_progress, null));
        } else {
            progressView.setVisibility(View.VISIBLE);
        }
        progressView.bringToFront();
    }

    public void dismissProgress() {
        // Hides the overlay only if it exists and is currently visible.
        if (progressView != null && progressView.getVisibility() == View.VISIBLE) {
            progressView.setVisibility(View.GONE);
        }
    }

    /**
     * True when every requested permission was granted (onRequestPermissionsResult).
     */
    public boolean hasAllPermissionGranted(int[] grantResults) {
        // An empty array, which a cancelled permission request returns, counts as not granted.
        if (grantResults.length == 0) return false;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Called from the reload button of both the network-error and the no-data overlay.
     */
    public interface OnInternetErrClickListener {
        void reload();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the host progress dialog and the tracked dialog so neither stays open over a
        // paused fragment.
        dismissProgressDialog();
        dismissDialog();
    }
}
