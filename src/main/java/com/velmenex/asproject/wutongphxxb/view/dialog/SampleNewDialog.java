/*
 * A non-cancellable dialog with a title and two buttons. The login button's label is msg, and the
 * change button's label is leftBtn. Each button dismisses the dialog and then calls toLogin or
 * onChange on the listener, if one is set. The window is sized to 80% of the screen width once it
 * is created.
 */
package com.velmenex.asproject.wutongphxxb.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velmenex.asproject.wutongphxxb.R;

/**
 * "This phone number is already registered in another edition" dialog: the message, a button to
 * log in to that edition (its text is msg) and a button to use another number (leftBtn). Either
 * button closes the dialog before the listener runs.
 */
public class SampleNewDialog extends Dialog {

    private final String title;
    private final String msg;
    private final String leftBtn;
    private OnClickListener onClickListener;

    public SampleNewDialog(Context context, String title, String msg, String leftBtn) {
        super(context, R.style.base_dialog);
        this.title = title;
        this.msg = msg;
        this.leftBtn = leftBtn;
        // Not cancellable, so the back key and taps outside do not close it. Only the two buttons
        // do.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sample_new);
        TextView tvTitle = findViewById(R.id.tv_dialog_title);
        TextView tvLogin = findViewById(R.id.tv_dialog_login);
        TextView tvChange = findViewById(R.id.tv_dialog_change);
        tvTitle.setText(title);
        // msg becomes the login button's own label; there is no separate body text.
        tvLogin.setText(msg);
        tvChange.setText(leftBtn);
        tvLogin.setOnClickListener(v -> {
            // Dismissed before the listener runs, so toLogin can start another screen without the
            // dialog left on top.
            dismiss();
            if (onClickListener != null) onClickListener.toLogin();
        });
        tvChange.setOnClickListener(v -> {
            dismiss();
            // If no listener is set, the change button only closes the dialog.
            if (onClickListener != null) onClickListener.onChange();
        });

        Window window = getWindow();
        if (window != null) {
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            WindowManager.LayoutParams lp = window.getAttributes();
            // For example, a 1080 px display gives an 864 px wide dialog.
            lp.width = (int) (dm.widthPixels * 0.8);
            window.setAttributes(lp);
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void toLogin();

        void onChange();
    }
}
