package com.velmenex.asproject.wutongphxxb.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers.
 */
public class KeyboardUtils {

    /** Focuses the view and opens the keyboard for it. */
    public static void show(View view) {
        if (view == null) return;
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Closes the keyboard of the activity's focused view (or its window). */
    public static void hide(Activity activity) {
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        if (view == null) view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Reports keyboard open/close for the window holding rootView. The keyboard counts as open
     * when more than a quarter of the root's height is covered; keyboardHeight is the covered part
     * in pixels (0 when closed). Only changes are reported.
     */
    public static void setOnKeyboardListener(View rootView, OnSoftKeyBoardChangeListener listener) {
        if (rootView == null || listener == null) return;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean lastShow;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int screenHeight = rootView.getRootView().getHeight();
                int covered = screenHeight - r.bottom;
                boolean isShow = screenHeight > 0 && covered > screenHeight / 4;
                if (isShow != lastShow) {
                    lastShow = isShow;
                    listener.onKeyboardChange(isShow, isShow ? covered : 0);
                }
            }
        });
    }

    public interface OnSoftKeyBoardChangeListener {
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }
}
