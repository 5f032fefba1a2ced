/*
 * Shows a full-screen guide popup with two images sized to the screen width, plus a close icon and
 * a button that opens PublishLineActivity. create builds the window on the shared instance, and
 * show displays it at the bottom after a 100 ms delay. Every close is reported to an optional
 * OnDismiss listener.
 */
package com.velmenex.asproject.wutongphxxb.popup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.aboutline.PublishLineActivity;
import com.velmenex.asproject.wutongphxxb.utils.DensityUtil;
import com.velmenex.asproject.wutongphxxb.utils.RunOnThreadSwitchUtils;

/**
 * 专线发布指南弹窗
 */
public class PopupZhuanXian extends BasePopup {
    private static PopupZhuanXian instance;
    private Activity mContext;
    /**
     * Kept on the shared instance, so a listener set once stays in force for later create calls
     * until it is replaced.
     */
    private OnDismiss onDismiss;

    public static PopupZhuanXian getInstance() {
        if (instance == null) {
            instance = new PopupZhuanXian();
        }
        return instance;
    }

    public PopupZhuanXian setDismissListener(OnDismiss onDismiss) {
        this.onDismiss = onDismiss;
        return this;
    }

    public PopupZhuanXian create(final Activity context) {
        dismiss();
        mContext = context;
        View view = View.inflate(context, R.layout.item_pop_zhuan_xian, null);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.tv_fabu).setOnClickListener(this);
        // Both images use the display width minus 40 dp, with a 666:240 width-to-height ratio. For
        // example, a 1080 px width with dp2px(40) returning 120 gives 960 px wide and 960 * 240 /
        // 666 = 345 px high after integer division. Multiplying before dividing keeps the integer
        // result from being cut to zero.
        int width = DensityUtil.getDisplayWidth();
        ImageView iv_img1 = view.findViewById(R.id.iv_img1);
        // The cast holds only while each image's parent in item_pop_zhuan_xian is a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv_img1.getLayoutParams();
        params.width = width - DensityUtil.dp2px(40);
        params.height = (width - DensityUtil.dp2px(40)) * 240 / 666;
        iv_img1.setLayoutParams(params);
        ImageView iv_img2 = view.findViewById(R.id.iv_img2);
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) iv_img2.getLayoutParams();
        params2.width = width - DensityUtil.dp2px(40);
        params2.height = (width - DensityUtil.dp2px(40)) * 240 / 666;
        iv_img2.setLayoutParams(params2);
        w = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        w.setFocusable(true);
        w.setBackgroundDrawable(new ColorDrawable());
        w.setAnimationStyle(R.style.pop_anim_chose_map);
        w.setOutsideTouchable(true);
        // Runs on every close, from either button or an outside touch, so the optional listener
        // hears about all of them.
        w.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(context, 1f);
                if (onDismiss != null) {
                    onDismiss.onDismissListener();
                }
            }
        });
        return this;
    }

    @Override
    public void show() {
        try {
            backgroundAlpha(mContext, 0.5f);
            // The window is shown 100 ms after the call, through RunOnThreadSwitchUtils, and
            // anchored to the bottom of the decor view.
            RunOnThreadSwitchUtils.getInstance().postDelayed(new Runnable() {
                public void run() {
                    try {
                        w.showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_fabu://去发布
                // The publish screen is started only after dismiss has been called.
                dismiss();
                mContext.startActivity(new Intent(mContext, PublishLineActivity.class));
                break;
        }
    }
}
