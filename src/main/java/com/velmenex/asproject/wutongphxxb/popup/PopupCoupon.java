/*
 * Builds a centred PopupWindow on one shared instance and shows it. create() inflates a fresh
 * layout, fills the texts for one of two modes and replaces the window; setCallBack() then
 * attaches the confirm action, and show() displays it. create() clears the callback, so
 * setCallBack() has to come after create().
 */
package com.velmenex.asproject.wutongphxxb.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.utils.DensityUtil;

/**
 * Reused singleton for the coupon screen. create(activity, true) asks to confirm switching coupon
 * issuing on ("确定" runs the callback); create(activity, false) only explains how coupons are
 * added.
 */
public class PopupCoupon extends BasePopup {

    private static PopupCoupon instance;

    /**
     * Creates the instance on the first call and returns that same one afterwards, so every caller
     * shares its window, activity and callback.
     */
    public static PopupCoupon getInstance() {
        if (null == instance) {
            instance = new PopupCoupon();
        }
        return instance;
    }

    private Activity mContext;
    private CallBack cb;

    public PopupCoupon setCallBack(CallBack cb) {
        this.cb = cb;
        return this;
    }

    public PopupCoupon create(Activity activity, boolean isOpen) {
        // Dismisses the window from an earlier create() before w is replaced, so it is not left
        // behind.
        dismiss();
        mContext = activity;
        // A callback from an earlier use must not fire for this one.
        cb = null;
        @SuppressLint("InflateParams")
        View view = View.inflate(activity, R.layout.item_pop_coupon, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvMsg = view.findViewById(R.id.tv_msg);
        TextView tvOk = view.findViewById(R.id.tv_ok);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        if (isOpen) {
            tvTitle.setText("开启优惠券发放");
            tvMsg.setText("开启后，货主可以领取您发放的优惠券；开启24小时内不能关闭。");
            tvOk.setText("确定开启");
            tvCancel.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setText("添加优惠券");
            tvMsg.setText("开启发放优惠券并关联线路后，系统会按线路为您发放优惠券。");
            tvOk.setText("我知道了");
            tvCancel.setVisibility(View.GONE);
        }
        tvOk.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        // The width is four fifths of the display width in integer pixels, e.g. 1080 * 4 / 5 =
        // 864; the height follows the content.
        w = new PopupWindow(view, DensityUtil.getDisplayWidth() * 4 / 5, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        w.setFocusable(true);
        w.setBackgroundDrawable(new ColorDrawable());
        w.setAnimationStyle(R.style.pop_anim_center_map);
        // With a background drawable set, a tap outside closes the window. The dismiss listener
        // then passes 1.0f to backgroundAlpha, pairing with the 0.5f that show() passes.
        w.setOutsideTouchable(true);
        w.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(activity, 1.0f);
            }
        });
        return this;
    }

    @Override
    public void show() {
        try {
            backgroundAlpha(mContext, 0.5f);
            // Showing is posted to the decor view, so showAtLocation runs on a later turn of the
            // main loop; any exception is only printed.
            mContext.getWindow().getDecorView().post(() -> {
                try {
                    w.showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Dismisses first and then runs the callback, if one was set after create(). With
            // isOpen false this is the only visible button.
            case R.id.tv_ok:
                dismiss();
                if (cb != null) {
                    cb.clickListener(v);
                }
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }
}
