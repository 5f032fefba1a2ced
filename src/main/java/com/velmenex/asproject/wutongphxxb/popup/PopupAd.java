/*
 * Shows one app-wide advertisement popup centred over an activity. create must run before show: it
 * closes any earlier window, then builds a new PopupWindow in w for the given activity. show dims
 * that activity and posts the display onto its decor view. Every dismissal notifies the callback
 * and restores full brightness. Tapping the picture leads to either login or the ad page. The
 * static flags record these events for other code.
 */
package com.velmenex.asproject.wutongphxxb.popup;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.main.LoginNewActivity;
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils;

/**
 * 广告
 */
public class PopupAd extends BasePopup {

    /**
     * These static flags are shared across the app. isFirstShow is set on every show and isClick
     * only on the login route; this class never resets either.
     */
    public static boolean isFirstShow = false; //首次是否显示过
    public static boolean isClick = false; //是否点击登录过

    /**
     * The instance is created on the first getInstance and then reused, so the callback and
     * activity persist between uses.
     */
    private static PopupAd instance;
    /**
     * This is the CallBack declared in this class, not the one in BasePopup.
     */
    private CallBack cb;
    private Activity mContext;

    public PopupAd setCallBack(CallBack callBack) {
        cb = callBack;
        return this;
    }

    public static PopupAd getInstance() {
        if (instance == null) {
            instance = new PopupAd();
        }
        return instance;
    }

    /**
     * Dismissing first closes a window that is still open before w is replaced, and its listener
     * restores that activity's brightness.
     */
    public PopupAd create(Activity context) {
        dismiss();
        mContext = context;
        View v = View.inflate(context, R.layout.item_pop_ad, null);
        v.findViewById(R.id.iv_close).setOnClickListener(this);
        v.findViewById(R.id.iv_pic).setOnClickListener(this);
        // The window fills the width and wraps its content height.
        w = new PopupWindow(v, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        // Being focusable lets the back key close the window; the background together with
        // outside-touchable lets a tap outside close it.
        w.setFocusable(true);
        w.setBackgroundDrawable(new ColorDrawable());
        w.setAnimationStyle(R.style.pop_anim_center_map);
        w.setOutsideTouchable(true);
        // This runs on every way of closing the window. It uses the activity captured at creation,
        // not the current mContext.
        w.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (cb != null) {
                    cb.onDismissListener();
                }
                backgroundAlpha(context, 1f);
            }
        });
        return this;
    }

    @Override
    public void show() {
        try {
            // The flag is set before the window actually appears, even if showing later fails.
            isFirstShow = true;
            backgroundAlpha(mContext, 0.5f);
            // Posting delays showAtLocation until the decor view's queue runs it. The inner try is
            // needed because the outer one has already returned by then. Calling show before
            // create makes mContext null, and that failure is only printed.
            mContext.getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        w.showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface CallBack {
        void onDismissListener();
    }

    @Override
    public void onClick(View v) {
        // The close icon only dismisses. The picture dismisses first and then routes by login
        // state.
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_pic:
                dismiss();
                // A logged-out user has isClick set and is sent to the login screen; a logged-in
                // user goes straight to the ad page.
                if (!ActivityUtils.checkUserLogin()) {
                    isClick = true;
                    Intent loginIntent = new Intent(mContext, LoginNewActivity.class);
                    mContext.startActivity(loginIntent);
                } else {
                    ActivityUtils.startAdPage(mContext);
                }
                break;
        }
    }
}
