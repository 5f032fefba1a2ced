/*
 * Shows a centered confirmation popup after an order is taken, with two close buttons and one that
 * opens the order list. Callers take the shared instance, call create(activity) and then show().
 * setFinishSelf decides whether the host activity finishes after the order list opens; create does
 * not reset it, so the last value set carries over.
 */
package com.velmenex.asproject.wutongphxxb.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.newgoodsorder.MyGoodsOrderActivity;
import com.velmenex.asproject.wutongphxxb.utils.DensityUtil;

public class PopupOrderSuccess extends BasePopup {

    private static PopupOrderSuccess instance;

    public static PopupOrderSuccess getInstance() {
        if (null == instance) {
            instance = new PopupOrderSuccess();
        }
        return instance;
    }

    private Activity mContext;
    private boolean isFinishSelf;

    public PopupOrderSuccess setFinishSelf(boolean finishSelf) {
        isFinishSelf = finishSelf;
        return this;
    }


    public PopupOrderSuccess create(Activity activity) {
        dismiss();
        mContext = activity;

        @SuppressLint("InflateParams")
        View view = View.inflate(activity, R.layout.item_pop_order_success, null);

        view.findViewById(R.id.tv_look).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel_x).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);

        // Width is four fifths of the display width in integer math, so 1080 px gives 864.
        popupWindow = new PopupWindow(view, DensityUtil.getDisplayWidth() * 4 / 5
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setAnimationStyle(R.style.pop_anim_center_map);
        popupWindow.setOutsideTouchable(true);
        // Restores the 1.0f alpha after show set 0.5f. This runs for the buttons and for a tap
        // outside alike.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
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
            mContext.getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        popupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both close buttons only dismiss, so the host stays open whatever isFinishSelf holds.
            case R.id.tv_cancel:
            case R.id.tv_cancel_x:
                dismiss();
                break;
            // Dismisses first, then starts MyGoodsOrderActivity with ITEM_POS 1. If isFinishSelf
            // is set, it then finishes the host, which takes the host off the back stack.
            case R.id.tv_look:
                dismiss();

                mContext.startActivity(new Intent(mContext, MyGoodsOrderActivity.class)
                        .putExtra("ITEM_POS", 1));

                if (isFinishSelf) {
                    mContext.finish();
                }
                break;
        }
    }
}
