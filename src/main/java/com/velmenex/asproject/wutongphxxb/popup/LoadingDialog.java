/*
 * Implements a borderless loading dialog with a spinning image and an optional hint. The hint
 * comes from the three-argument constructor or setText. Dialog.onCreate runs once on the first
 * show, so the hint must be set before then. The spin animation is attached both in onCreate and
 * in each later show().
 */
package com.velmenex.asproject.wutongphxxb.popup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmenex.asproject.wutongphxxb.R;

/**
 * 加载弹窗
 */
public class LoadingDialog extends Dialog {
    /**
     * This is kept for loading the animation resource; showLoadingAnim does nothing while it or
     * the image is null.
     */
    private Context mContext;
    private ImageView iv_loading;
    private TextView tv_progress;
    private String msgHint;

    public LoadingDialog(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * The hint is read only in onCreate, so a call after the first show does not change the text
     * shown.
     */
    public void setText(String msgHint) {
        this.msgHint = msgHint;
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    public LoadingDialog(Context context, int theme, String tv_msg) {
        super(context, theme);
        mContext = context;
        this.msgHint = tv_msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.item_pop_loading);
        iv_loading = findViewById(R.id.iv_loading);
        tv_progress = findViewById(R.id.tv_progress);
        // The transparent background and the cleared dim flag leave only the layout's own content
        // visible over the screen.
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // A null or empty hint keeps the layout's default text.
        if (!TextUtils.isEmpty(msgHint)) {
            tv_progress.setText(msgHint);
        }
        showLoadingAnim();

    }

    @Override
    public void show() {
        // On the first show iv_loading is still null, so this does nothing and onCreate attaches
        // the animation instead. Later shows reattach it here before the dialog appears.
        showLoadingAnim();
        super.show();
    }

    /**
     * R.anim.circle is given a linear interpolator so it turns at a constant speed. Any exception
     * is printed so it cannot stop the dialog from showing.
     */
    private void showLoadingAnim() {
        try {
            if (iv_loading != null && mContext != null) {
                Animation operatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.circle);
                LinearInterpolator lin = new LinearInterpolator();
                operatingAnim.setInterpolator(lin);
                iv_loading.setAnimation(operatingAnim);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
