/*
 * Shows a single-button prompt whose view is inflated and sized in the constructor, at 80% of the
 * display width with wrap-content height. The button forwards to an optional caller-set listener
 * and does not dismiss the dialog.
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

public class IdentifyDialog extends Dialog {
    private TextView tvSure;
    private onClickListener onClickListener;


    /**
     * Building the content here instead of in onCreate means the window and tv_begin are ready as
     * soon as the object exists.
     */
    public IdentifyDialog(Activity activity) {
        super(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_identify, null);
        setContentView(view);
        tvSure = view.findViewById(R.id.tv_begin);

        Display display = getWindow().getWindowManager().getDefaultDisplay();
        DisplayMetrics d = new DisplayMetrics();
        display.getMetrics(d);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // For example, a 1080 px wide display gives 864 px.
        lp.width = (int) (d.widthPixels * 0.8); // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; //高度
        dialogWindow.setAttributes(lp);

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If no listener has been set, the tap does nothing.
                if (onClickListener != null) {
                    onClickListener.onClick();
                }
            }
        });
    }

    public void setOnClickListener(IdentifyDialog.onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface onClickListener {
        public void onClick();
    }


}
