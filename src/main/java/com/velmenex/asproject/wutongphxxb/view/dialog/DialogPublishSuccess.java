/*
 * Shows a borderless success notice at 87.4% of the screen width that closes itself 1.5 seconds
 * after each show. show schedules mDismissRunnable on a Handler. Detaching from the window removes
 * the pending run.
 */
package com.velmenex.asproject.wutongphxxb.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velmenex.asproject.wutongphxxb.R;

import java.util.Objects;

public class DialogPublishSuccess extends Dialog {

    /**
     * Created on the first show, so it is tied to the looper of the thread that first calls show.
     */
    private Handler mDismissHandler;
    private final Runnable mDismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public DialogPublishSuccess(@NonNull Context context) {
        super(context, 0);
    }

    public DialogPublishSuccess(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DialogPublishSuccess(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_publish_goods_success);
        // Throws at once if the dialog has no window, rather than failing later in the sizing
        // below.
        Objects.requireNonNull(getWindow());
        WindowManager windowManager = getWindow().getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (screenWidth*0.874); // 宽度
        dialogWindow.setAttributes(lp);
    }


    @Override
    public void show() {
        super.show();
        if (mDismissHandler == null) {
            mDismissHandler = new Handler();
        }
        // Removing the pending run first means a repeated show restarts the 1500 ms countdown
        // instead of queueing a second dismiss.
        mDismissHandler.removeCallbacks(mDismissRunnable);
        mDismissHandler.postDelayed(mDismissRunnable,1500);
    }

    @Override
    public void onDetachedFromWindow() {
        // Drops the pending dismiss so that it does not run after the dialog has left its window.
        super.onDetachedFromWindow();
        if (mDismissHandler != null) {
            mDismissHandler.removeCallbacks(mDismissRunnable);
        }
    }

    @Override
    public void setOnDismissListener(@Nullable OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }

}
