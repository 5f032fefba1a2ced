package com.velmenex.asproject.wutongphxxb.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velmenex.asproject.wutongphxxb.R;

/**
 * Picture dialog with a title, a message and two buttons. Model 0 can be closed with back or an
 * outside tap; other models only through the buttons' listener.
 */
public class SamplePicDialog extends Dialog {

    private String title = "";
    private String msg = "";
    private TextView tvTitle;
    private TextView tvMsg;
    private OnClickListener onClickListener;

    public SamplePicDialog(Activity activity, int model) {
        super(activity, R.style.base_dialog);
        setCancelable(model == 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sample_pic);
        tvTitle = findViewById(R.id.tv_dialog_title);
        tvMsg = findViewById(R.id.tv_dialog_msg);
        tvTitle.setText(title);
        tvMsg.setText(msg);
        findViewById(R.id.tv_dialog_left).setOnClickListener(v -> {
            if (onClickListener != null) onClickListener.onNegative();
        });
        findViewById(R.id.tv_dialog_right).setOnClickListener(v -> {
            if (onClickListener != null) onClickListener.onPositive();
        });

        Window window = getWindow();
        if (window != null) {
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = (int) (dm.widthPixels * 0.8);
            window.setAttributes(lp);
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Sets the title and the message; may be called before or after show().
     */
    public void setButtonText(String title, String msg) {
        this.title = title;
        this.msg = msg;
        if (tvTitle != null) tvTitle.setText(title);
        if (tvMsg != null) tvMsg.setText(msg);
    }

    public interface OnClickListener {
        void onPositive();

        void onNegative();
    }
}
