/*
 * Holds the shared behaviour for popup singletons that wrap a PopupWindow. A subclass may store
 * its window in either w or popupWindow, so isShow and dismiss check both. backgroundAlpha dims or
 * restores the host activity's window around a popup. The nested interfaces are the callback
 * shapes that subclasses hand to callers.
 */
package com.velmenex.asproject.wutongphxxb.popup;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Base for singleton popups that keep one PopupWindow in w (some subclasses name it popupWindow).
 * Subclasses build it and override show().
 */
public abstract class BasePopup implements View.OnClickListener {
    protected PopupWindow w, popupWindow;

    /**
     * This is true if either window field is present and currently showing.
     */
    public boolean isShow() {
        return (w != null && w.isShowing()) || (popupWindow != null && popupWindow.isShowing());
    }

    /**
     * The default does nothing; a subclass that supports showing overrides it.
     */
    public void show() {

    }

    /**
     * Each field is dismissed when non-null. Any exception is printed, not rethrown, so callers
     * may call this at any time.
     */
    public void dismiss() {
        try {
            if (w != null)
                w.dismiss();
            if (popupWindow != null)
                popupWindow.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface CallBack {
        void clickListener(View v);
    }

    //带一个参数的弹窗
    public interface CallBack2 {
        void clickListener(String s);
    }

    //带五个参数的弹窗
    public interface TimeCallBack {
        void onTimeSelected(String startHour, String startMinute, String endHour, String endMinute, String weekDay);
    }

    //弹窗消失的回调
    public interface OnDismiss {
        void onDismissListener();
    }

    /**
     * Only an exact 1 clears FLAG_DIM_BEHIND; any other value adds it. The value is then written
     * as the window alpha, for example 0.5f makes the window half transparent and 1f restores it.
     */
    void backgroundAlpha(Activity context, float bgAlpha) {
        if (bgAlpha == 1) {
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);

    }

    /**
     * Only the alpha is changed; the dim flag is left as it was.
     */
    void backgroundAlpha2(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {

    }
}
