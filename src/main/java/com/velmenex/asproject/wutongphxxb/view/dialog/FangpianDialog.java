/*
 * Shows a fixed notice from dialog_fangpian with the fp_Dialog theme, centred at 90% of the screen
 * width on a transparent window, with its title drawn in fake bold. The close image is the only
 * view wired to onClick, which dismisses the dialog.
 */
package com.velmenex.asproject.wutongphxxb.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velmenex.asproject.wutongphxxb.R;

public class FangpianDialog extends Dialog implements View.OnClickListener{


    protected View rootView;
    protected ImageView ivFpCancle;
    private TextView tvTitle;
    private Context mContext;

    public FangpianDialog(@NonNull Context context) {
        super(context,R.style.fp_Dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_fangpian);

        initWindowParams();
        initView();
    }

    private void initWindowParams() {
        Window window = getWindow();
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        int w = metrics.widthPixels;
        if (window != null) {
            // ColorDrawable(0) is fully transparent, so only the layout's own background is drawn.
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams params = window.getAttributes();
            // A 1080 px wide screen gives (int)(1080 * 0.9) = 972 px.
            params.width =  (int) (w * 0.9);
            window.setGravity(Gravity.CENTER);
            window.setAttributes(params);
        }
    }


    @Override
    public void onClick(View view) {
        // Only the close image dismisses the dialog. Any other view passed here is ignored.
        if (view.getId() == R.id.iv_fp_cancle){
            dismiss();
        }
    }

    private void initView() {
        ivFpCancle = findViewById(R.id.iv_fp_cancle);
        ivFpCancle.setOnClickListener(this);
        tvTitle = findViewById(R.id.tv_fp_title);
        // Fake bold thickens the glyphs through the paint, so no bold font file is needed.
        TextPaint textPaint = tvTitle.getPaint();
        textPaint.setFakeBoldText(true);
    }

}
