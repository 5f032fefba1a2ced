/*
 * Untitled dialog with a price input and two buttons, its width set to 84.6% of the display. The
 * left button calls onNegative, and the right one hands the raw input text to onPositive; both do
 * so only when a listener is set. setButtonText depends on views found in onCreate, so it works
 * only once the dialog has been shown.
 */
package com.velmenex.asproject.wutongphxxb.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.velmenex.asproject.wutongphxxb.R;

/**
 * 功能：用来显示修改单价信息的弹框
 */
public class showAlterPriceDialog extends Dialog {

    private int type;
    private Button btnLeft;
    private Button btnRight;
    /**
     * This OnClickListener is the nested interface declared below, which hides the
     * DialogInterface.OnClickListener that Dialog inherits inside this class.
     */
    private OnClickListener onClickListener;
    private EditText etPrice;

    public interface OnClickListener {
        void onNegative();

        void onPositive(String price);
    }

    public showAlterPriceDialog(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate and setContentView, since window features cannot be
        // requested once content exists.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alter_price);
        btnLeft = (Button) findViewById(R.id.btn_dialog_left_price);
        btnRight = (Button) findViewById(R.id.btn_dialog_right_price);
        etPrice = (EditText) findViewById(R.id.et_alter_price);
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.846);    //宽度设置为屏幕的0.846
        getWindow().setAttributes(p);     //设置生效
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onNegative();
                }
            }
        });
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onPositive(etPrice.getText().toString());
                }
            }
        });
        // Only 0 and 1 select an init hook; any other type skips both.
        switch (type) {
            case 0:
                initNoTitleDialog();
                break;
            case 1:
                initTitleDialog();
                break;
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setButtonText(String left, String right) {
        btnLeft.setText(left);
        btnRight.setText(right);
    }

    //无标题的弹窗
    private void initNoTitleDialog() {


    }

    private void initTitleDialog() {
    }
}
