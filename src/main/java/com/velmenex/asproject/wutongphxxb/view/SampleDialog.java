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
 * Two-button dialog: optional title, message, left (negative) and right (positive) button. The
 * type is the message gravity (0 = start, 1 = centred). The buttons do not close the dialog; the
 * listener does.
 */
public class SampleDialog extends Dialog {

    private final String title;
    private final String msg;
    private final int type;
    private String leftText = "取消";
    private String rightText = "确定";
    private TextView tvLeft;
    private TextView tvRight;
    private OnClickListener onClickListener;

    public SampleDialog(Context context, String title, String msg, int type) {
        super(context, R.style.base_dialog);
        this.title = title;
        this.msg = msg;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sample);
        TextView tvTitle = findViewById(R.id.tv_dialog_title);
        TextView tvMsg = findViewById(R.id.tv_dialog_msg);
        tvLeft = findViewById(R.id.tv_dialog_left);
        tvRight = findViewById(R.id.tv_dialog_right);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        tvMsg.setText(msg);
        tvMsg.setGravity(type);
        applyButtonText();
        tvLeft.setOnClickListener(v -> {
            if (onClickListener != null) onClickListener.onNegative();
        });
        tvRight.setOnClickListener(v -> {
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
     * Texts of the left (negative) and right (positive) button; may be called before or after
     * show().
     */
    public void setButtonText(String left, String right) {
        this.leftText = left;
        this.rightText = right;
        applyButtonText();
    }

    private void applyButtonText() {
        if (tvLeft == null || tvRight == null) return;
        tvLeft.setText(leftText);
        tvRight.setText(rightText);
    }

    public interface OnClickListener {
        void onPositive();

        void onNegative();
    }
}
