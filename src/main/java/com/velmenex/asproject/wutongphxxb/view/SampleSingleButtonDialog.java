package com.velmenex.asproject.wutongphxxb.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velmenex.asproject.wutongphxxb.R;

/**
 * Dialog with a title, a message and one button. The button does not close the dialog; the
 * listener does.
 */
public class SampleSingleButtonDialog extends Dialog {

    private final String title;
    private String msg;
    private String buttonText = "确定";
    private TextView tvMsg;
    private TextView tvButton;
    private OnClickListener onClickListener;

    public SampleSingleButtonDialog(Context context, String title, String msg) {
        super(context, R.style.base_dialog);
        this.title = title;
        this.msg = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sample_single);
        TextView tvTitle = findViewById(R.id.tv_dialog_title);
        tvMsg = findViewById(R.id.tv_dialog_msg);
        tvButton = findViewById(R.id.tv_dialog_button);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        tvMsg.setText(msg);
        tvButton.setText(buttonText);
        tvButton.setOnClickListener(v -> {
            if (onClickListener != null) onClickListener.click();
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

    public void setMsg(String msg) {
        this.msg = msg;
        if (tvMsg != null) tvMsg.setText(msg);
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
        if (tvButton != null) tvButton.setText(buttonText);
    }

    public interface OnClickListener {
        void click();
    }
}
