/*
 * Shows a message in a full-screen popup anchored at the top of the window, without dimming the
 * background. create(activity, msg) must run before show(). No click handlers are set, so the
 * popup stays until code dismisses it.
 */
package com.velmenex.asproject.wutongphxxb.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velmenex.asproject.wutongphxxb.R;

public class PopupPermission extends BasePopup {

    private static PopupPermission instance;

    public static PopupPermission getInstance() {
        if (null == instance) {
            instance = new PopupPermission();
        }
        return instance;
    }

    private Activity mContext;

    public PopupPermission create(Activity activity, String msg) {
        dismiss();
        mContext = activity;

        @SuppressLint("InflateParams")
        View view = View.inflate(activity, R.layout.item_pop_permission, null);

        ((TextView) view.findViewById(R.id.tv_msg)).setText(msg);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT);
        // Not focusable and not outside-touchable, so it takes no keyboard focus and touches
        // outside its content do not close it.
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setAnimationStyle(R.style.pop_anim_chose_top);
        popupWindow.setOutsideTouchable(false);
        return this;
    }

    @Override
    public void show() {
        try {
            // Posting to the decor view queues the display on the UI thread. Unlike the other
            // popups, it makes no backgroundAlpha call.
            mContext.getWindow().getDecorView().post(() -> {
                try {
                    popupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.TOP, 0, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
