/*
 * Shows a message and one button in a title-less dialog 80% of the screen wide. Text given to the
 * constructor is held in fields and applied in onCreate. setContent and setButtonText update both
 * the field and, once the views exist, the view, so they work before or after the first show. A
 * tap only calls the listener, which must dismiss the dialog itself if it should close.
 */
package com.velmenex.asproject.wutongphxxb.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velmenex.asproject.wutongphxxb.R;

/**
 * A message and one button, no title. The button does not close the dialog; the listener does.
 */
public class SimpleDialogWithNoTitle extends Dialog {

    private String content;
    private String buttonText;
    private TextView tvContent;
    private TextView tvButton;
    private ButtonClickListener buttonClickListener;

    public SimpleDialogWithNoTitle(Context context, String content, String buttonText) {
        super(context, R.style.base_dialog);
        this.content = content;
        this.buttonText = buttonText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this call comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_no_title);
        tvContent = findViewById(R.id.tv_dialog_msg);
        tvButton = findViewById(R.id.tv_dialog_button);
        tvContent.setText(content);
        tvButton.setText(buttonText);
        tvButton.setOnClickListener(v -> {
            if (buttonClickListener != null) buttonClickListener.onButtonClick();
        });

        Window window = getWindow();
        if (window != null) {
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            WindowManager.LayoutParams lp = window.getAttributes();
            // For example, a 1080 px wide display gives an 864 px wide dialog. The height is left
            // to the layout and style.
            lp.width = (int) (dm.widthPixels * 0.8);
            window.setAttributes(lp);
        }
    }

    public void setButtonClickListener(ButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    public void setContent(String content) {
        this.content = content;
        // tvContent is null until onCreate has run. In that case only the field changes, and
        // onCreate applies it later.
        if (tvContent != null) tvContent.setText(content);
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
        // The same rule holds for the button label: before onCreate only the stored text changes.
        if (tvButton != null) tvButton.setText(buttonText);
    }

    public interface ButtonClickListener {
        void onButtonClick();
    }
}
