/*
 * A title-less dialog whose theme is chosen by the caller. It is 85% of the screen wide and has
 * two controls: the close icon only dismisses it, and the call button dismisses it and then calls
 * onCall.
 */
package com.velmenex.asproject.wutongphxxb.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.velmenex.asproject.wutongphxxb.R;

/**
 * Information about the 物信通 membership, with a close icon and a button to call the service
 * line (handled by the listener).
 */
public class WXTDialog extends Dialog {

    private OnCickListener onCickListener;

    public WXTDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wxt);
        findViewById(R.id.iv_wxt_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_wxt_call).setOnClickListener(v -> {
            dismiss();
            // The dialog does not place the call itself; with no listener set, the button only
            // closes the dialog.
            if (onCickListener != null) onCickListener.onCall();
        });

        Window window = getWindow();
        if (window != null) {
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Slightly wider than the 80% dialogs; for example, 1080 px gives 918 px.
            lp.width = (int) (dm.widthPixels * 0.85);
            window.setAttributes(lp);
        }
    }

    /**
     * The listener is read at the time of the tap, so it may be set before or after show.
     */
    public void setOnCickListener(OnCickListener onCickListener) {
        this.onCickListener = onCickListener;
    }

    public interface OnCickListener {
        void onCall();
    }
}
