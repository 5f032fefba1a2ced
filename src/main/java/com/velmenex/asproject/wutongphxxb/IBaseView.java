package com.velmenex.asproject.wutongphxxb;

import android.widget.FrameLayout;

import com.velmenex.asproject.wutongphxxb.fragment.BaseFragment;
import com.velmenex.asproject.wutongphxxb.view.SampleDialog;
import com.velmenex.asproject.wutongphxxb.view.SampleSingleButtonDialog;

/**
 * What every presenter may ask of its screen. BaseActivity and BaseFragment provide all of it, so
 * a screen extending either only declares the view interface.
 */
public interface IBaseView {
    void showProgressDialog();

    void dismissProgressDialog();

    void showShortString(String msg);

    void showDialog(String title, String msg, int type, String btnOne, String btnTwo, SampleDialog.OnClickListener listener);

    void showSingleButtonDialog(String title, String msg, String btn, SampleSingleButtonDialog.OnClickListener listener);

    void dismissDialog();

    void showNoDataHint(FrameLayout root, String hint, String buttonText, BaseFragment.OnInternetErrClickListener listener);

    void dismissNoDataHint();
}
