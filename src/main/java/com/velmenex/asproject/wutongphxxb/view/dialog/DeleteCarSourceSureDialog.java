/*
 * Shows a confirmation with an optional title, a message and one or two buttons, sized to 80% of
 * the display width, and forwards button taps to a caller-set OnClickListener. The texts come from
 * the six-argument constructor. The other constructors leave all the texts empty, which hides the
 * title and the cancel button. Taps do not dismiss the dialog, so the listener has to close it.
 */
package com.velmenex.asproject.wutongphxxb.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.utils.TextUtilsWT;

public class DeleteCarSourceSureDialog extends Dialog {

    private String title = "";

    private String content = "";

    private String cancelStr = "";

    private String sureStr = "";

    /**
     * Read when a button is tapped, so setClickListener can be called after construction, as long
     * as it comes before any tap.
     */
    private OnClickListener clickListener;
    public DeleteCarSourceSureDialog(@NonNull Context context) {
        super(context);
    }

    public DeleteCarSourceSureDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DeleteCarSourceSureDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Only stores the strings. They reach the views when onCreate runs.
     */
    public DeleteCarSourceSureDialog(@NonNull Context context, int themeResId, String title, String content, String cancelStr, String sureStr) {
        this(context,themeResId);
        this.title = title;
        this.content = content;
        this.cancelStr = cancelStr;
        this.sureStr = sureStr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must come before setContentView, because Android rejects window features once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete_car_source_sure);
        initView();
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // For example, a 1080 px wide display gives an 864 px wide dialog.
        lp.width = (int) (display.getWidth() *0.8); // 宽度
        dialogWindow.setAttributes(lp);
    }

    private void initView() {
        TextView tvTitle = findViewById(R.id.tv_delete_car_title);
        TextView tvTip = findViewById(R.id.tv_delete_car_tip);
        TextView tvCancel = findViewById(R.id.tv_delete_car_cancel);
        View view = findViewById(R.id.view_delete_car_vertical);
        TextView tvSure = findViewById(R.id.tv_delete_car_sure);
        // An empty title collapses the title view with GONE, so the message moves up instead of
        // leaving a blank gap.
        if(TextUtilsWT.isEmpty(title)){
            tvTitle.setVisibility(View.GONE);
        }else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        tvTip.setText(content);
        // An empty cancel text hides both the cancel button and the divider beside it, leaving the
        // sure button on its own.
        if(TextUtilsWT.isEmpty(cancelStr)){
            tvCancel.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }else {
            tvCancel.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            tvCancel.setText(cancelStr);
        }
        tvSure.setText(sureStr);
        tvCancel.setOnClickListener(v -> clickListener.cancel());
        tvSure.setOnClickListener(v -> clickListener.sure());
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }


    public interface  OnClickListener{
        void cancel();
        void sure();
    }
}
