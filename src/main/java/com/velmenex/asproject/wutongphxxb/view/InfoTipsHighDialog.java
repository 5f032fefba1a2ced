/*
 * Shows a confirmation dialog with a message and one or two buttons, at 85% of the screen width.
 * onCreate inflates the layout, finds the message and button views and wires the right button to
 * the sure callback and the left one to the cancel callback. The setBtnText overloads fill in
 * texts and the two setters store the callbacks. The views are only looked up in onCreate, so
 * setBtnText works only once the dialog has been created, for example after show().
 */
package com.velmenex.asproject.wutongphxxb.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velmenex.asproject.wutongphxxb.R;

public class InfoTipsHighDialog extends Dialog {
    private TextView tvContent;
    private TextView btnLeft, btnRight;
    private InfoTipsDialog.onCanceledListener onCanceledListener;
    private InfoTipsDialog.onSureListener onSureListener;

    public interface onSureListener {
        void onSureListener();
    }

    public interface onCanceledListener {
        void onCanceled();
    }

    public InfoTipsHighDialog(Context context) {
        super(context);
    }

    public InfoTipsHighDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this runs ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_info_tips_high);

        tvContent = findViewById(R.id.tv_info_tip_title);
        btnLeft = findViewById(R.id.tv_left);
        btnRight = findViewById(R.id.tv_right);

        //获取屏幕大小
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);// 设置窗口宽度为屏幕的85%
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // For example, a 1080-pixel-wide screen gives a 918-pixel dialog; the cast drops any
        // fraction.
        lp.width = (int) (0.85 * dm.widthPixels);
        getWindow().setAttributes(lp);

        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback field is read at click time, so setOnSureListener may be called
                // before or after the dialog is shown.
                onSureListener.onSureListener();
            }
        });
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCanceledListener.onCanceled();
            }
        });
    }

    public void setBtnText(String content, String left, String right) {
        tvContent.setText(content);
        btnLeft.setText(left);
        btnRight.setText(right);
    }

    /**
     * Single-button form: GONE hides the left button and takes away its space, leaving only the
     * right one.
     */
    public void setBtnText(String content, String right) {
        tvContent.setText(content);
        btnLeft.setVisibility(View.GONE);
        btnRight.setText(right);
    }

    public void onCancelListener(InfoTipsDialog.onCanceledListener onCanceledListener) {
        this.onCanceledListener = onCanceledListener;
    }

    public void setOnSureListener(InfoTipsDialog.onSureListener onSureListener) {
        this.onSureListener = onSureListener;
    }
}
