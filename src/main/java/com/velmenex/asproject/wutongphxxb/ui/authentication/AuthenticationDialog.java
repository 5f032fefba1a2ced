/*
 * A one-button dialog explaining real-name verification. onCreate removes the title bar and fills
 * the shared sample layout's title, message and left button from string resources. It hides the
 * right button and sizes the window to 80% of the screen width. Tapping the button calls
 * onNegative on the listener given to setOnClickListener; the button does not dismiss the dialog
 * itself.
 */
package com.velmenex.asproject.wutongphxxb.ui.authentication;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velmenex.asproject.wutongphxxb.R;

/**
 * Tip shown when real-name verification starts: what it is for and what photos it needs. One
 * button, which reports onNegative.
 */
public class AuthenticationDialog extends Dialog {

    /**
     * May be null, in which case the button does nothing.
     */
    private OnClickListener onClickListener;

    public interface OnClickListener {
        void onNegative();
    }

    public AuthenticationDialog(Context context) {
        super(context, R.style.base_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sample);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(R.string.auth_tip_title);
        ((TextView) findViewById(R.id.tv_dialog_msg)).setText(R.string.auth_tip_msg);
        TextView tvLeft = findViewById(R.id.tv_dialog_left);
        tvLeft.setText(R.string.auth_tip_ok);
        tvLeft.setOnClickListener(v -> {
            if (onClickListener != null) onClickListener.onNegative();
        });
        // The shared layout has two buttons, and this dialog uses only the left one.
        findViewById(R.id.tv_dialog_right).setVisibility(View.GONE);
        Window window = getWindow();
        if (window != null) {
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            WindowManager.LayoutParams lp = window.getAttributes();
            // For example, a screen 1080 px wide gives a dialog 864 px wide.
            lp.width = (int) (dm.widthPixels * 0.8);
            window.setAttributes(lp);
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
