/*
 * Shows a small hint popup just below an anchor view that any tap on its content closes. create
 * builds the window, and show(View) writes false through SpUtils.putLianXiHuoDanDialog before it
 * posts the display.
 */
package com.velmenex.asproject.wutongphxxb.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.utils.SpUtils;

public class PopupLianXi extends BasePopup {

    private static PopupLianXi instance;

    public static PopupLianXi getInstance() {
        if (null == instance) {
            instance = new PopupLianXi();
        }
        return instance;
    }

    private Context mContext;

    public PopupLianXi create(Context activity) {
        dismiss();
        mContext = activity;

        @SuppressLint("InflateParams")
        View view = View.inflate(activity, R.layout.item_pop_lian_xi, null);
        view.setOnClickListener((View v) -> {
            dismiss();
        });
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup is neither focusable nor outside-touchable, so touches elsewhere pass to the
        // activity and the popup stays until its own content is tapped.
        popupWindow.setFocusable(false);
        popupWindow.setAnimationStyle(R.style.pop_anim_center_map);
        popupWindow.setOutsideTouchable(false);
        return this;
    }

    public void show(View view) {
        try {
            // The preference is written before the post, so it is set even if showAsDropDown fails
            // later.
            SpUtils.putLianXiHuoDanDialog(false);
            view.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Placed 10 px below the anchor's bottom-left corner.
                        popupWindow.showAsDropDown(view, 0, 10);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
