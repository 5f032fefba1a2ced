/*
 * Shows a wrap-content two-button tip whose message and button labels are set by the caller
 * through setContent and setButtonText. Views are inflated in the constructor, so those setters
 * work before show. The right button calls onSure and the left calls onCancle on a caller-set
 * listener. Neither button closes the dialog.
 */
package com.velmenex.asproject.wutongphxxb.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velmenex.asproject.wutongphxxb.R;

public class InfoUpdateTipDialog extends Dialog {

    private TextView tvContent;
    private TextView btnLeft;
    private TextView btnRight;
    /**
     * Read when a button is tapped, so setOnClickListenrer must be called before either button is
     * pressed.
     */
    private onClickListenrer onClickListenrer;
    private Activity activity;

    public InfoUpdateTipDialog(Activity activity) {
        super(activity);
        this.activity=activity;
        View view= LayoutInflater.from(activity).inflate(R.layout.dialog_info_update_tip,null);
        setContentView(view);
        tvContent=view.findViewById(R.id.tv_info_tip_title);
        btnLeft=view.findViewById(R.id.tv_left);
        btnRight=view.findViewById(R.id.tv_rigth);


        Display display = getWindow().getWindowManager().getDefaultDisplay();
        DisplayMetrics d = new DisplayMetrics();
        display.getMetrics(d);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Both sizes wrap the content, so the dialog is as large as the layout needs rather than a
        // share of the screen.
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT; //宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; //高度
        dialogWindow.setAttributes(lp);


        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListenrer.onSure();
            }
        });


        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListenrer.onCancle();
            }
        });

    }

    public void setOnClickListenrer(InfoUpdateTipDialog.onClickListenrer onClickListenrer) {
        this.onClickListenrer = onClickListenrer;
    }

    /**
     * The first argument labels the left button and the second the right one, matching onCancle
     * and onSure.
     */
    public void setButtonText(String cancle,String sure){
        btnLeft.setText(cancle);
        btnRight.setText(sure);
    }

    public void setContent(String content){
        tvContent.setText(content);
    }

    public interface onClickListenrer {
        public void onCancle();
        public void onSure();
    }

}
