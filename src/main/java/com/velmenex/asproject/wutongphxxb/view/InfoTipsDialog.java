/*
 * Shows a confirmation dialog with a message and one or two buttons, whose taps go to listeners
 * the caller supplies. The views are found in onCreate, which Dialog runs when the dialog is first
 * shown, so setBtnText works only after show(). The listeners can be set at any time before a
 * button is tapped. Neither button dismisses the dialog by itself.
 */
package com.velmenex.asproject.wutongphxxb.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velmenex.asproject.wutongphxxb.R;

public class InfoTipsDialog extends Dialog {

    private TextView tvContent; //显示信息的title
    private onSureListener onSureListener;
    private onCanceledListener onCanceledListener;
    private TextView btnRight;
    private TextView btnLeft;

    public InfoTipsDialog(Activity activity) {
        super(activity);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Has to run before setContentView; requesting a window feature after content is added
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_info_tips);
        tvContent = (TextView) findViewById(R.id.tv_info_tip_title);
        btnLeft = (TextView) findViewById(R.id.tv_left);
        btnRight = (TextView) findViewById(R.id.tv_right);

        WindowManager windowManager = getWindow().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Example: a 1080-pixel-wide screen gives 1080*0.85 = 918 pixels.
        p.width = (int) (dm.widthPixels * 0.85); // 宽度设置为屏幕的0.85

        dialogWindow.setAttributes(p);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, so setOnSureListener must be called before the
                // right button can be tapped.
                onSureListener.onSureListener();
            }
        });

        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Likewise needs onCancelListener to have been called first whenever the left
                // button is visible.
                onCanceledListener.onCanceled();
            }
        });
    }

    public void setBtnText(String content, String btnLeftContent, String btnRightContent) {
        tvContent.setText(content);
        btnLeft.setText(btnLeftContent);
        btnRight.setText(btnRightContent);
    }

    /**
     * The one-button form hides the left button with GONE, so no cancel listener is needed in this
     * form.
     */
    public void setBtnText(String content, String btnRightContent) {
        tvContent.setText(content);
        btnLeft.setVisibility(View.GONE);
        btnRight.setText(btnRightContent);
    }

    /**
     * Sets the listener that the left button calls.
     */
    public void onCancelListener(onCanceledListener onCanceledListener) {
        this.onCanceledListener = onCanceledListener;
    }

    public void setOnSureListener(onSureListener onSureListener) {
        this.onSureListener = onSureListener;
    }

    public interface onSureListener {
        void onSureListener();
    }

    public interface onCanceledListener {
        void onCanceled();
    }
}
