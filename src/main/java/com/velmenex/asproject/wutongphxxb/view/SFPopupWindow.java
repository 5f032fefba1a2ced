package com.velmenex.asproject.wutongphxxb.view;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow whose drop-down fills the screen below the anchor. Since Android 7 a MATCH_PARENT
 * popup shown as drop-down covers the whole screen, anchor included; the height is cut to what is
 * left under the anchor first.
 */
public class SFPopupWindow extends PopupWindow {

    public SFPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public SFPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            if (getHeight() == android.view.ViewGroup.LayoutParams.MATCH_PARENT && height > 0) {
                setHeight(height);
            }
        }
        super.showAsDropDown(anchor);
    }
}
