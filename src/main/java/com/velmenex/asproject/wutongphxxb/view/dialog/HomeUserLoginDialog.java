/*
 * Shows a login prompt on a transparent window with two images. One calls gotoLogin and the other
 * calls closePopupWindow on a caller-set OnClickListener. Neither tap dismisses the dialog, so the
 * listener decides whether to close it, while a tap outside cancels it directly.
 */
package com.velmenex.asproject.wutongphxxb.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velmenex.asproject.wutongphxxb.R;

public class HomeUserLoginDialog extends Dialog {

    private ImageView imgGotoLogin;

    private ImageView imgClose;


    /**
     * Read at tap time, so setOnClickListener has to be called before the first tap on either
     * image.
     */
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {

        void gotoLogin();

        void closePopupWindow();

    }

    public HomeUserLoginDialog(@NonNull Context context) {
        super(context);
    }

    public HomeUserLoginDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected HomeUserLoginDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_window_home_login_layout);
        // An outside tap closes this dialog without calling either listener method.
        setCanceledOnTouchOutside(true);
        // Replaces the default window background with the transparent colour resource, so only the
        // layout's own drawing shows.
        getWindow().setBackgroundDrawableResource(R.color.transparent);

        imgGotoLogin = findViewById(R.id.img_goto_login);
        imgClose = findViewById(R.id.img_close_popup_window);

        imgGotoLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.gotoLogin();
            }
        });

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.closePopupWindow();
            }
        });

    }
}
