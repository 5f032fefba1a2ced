/*
 * Shows a centred dialog with a title and two buttons, and passes button taps to a ClickLinstener.
 * setTitleString must be called before the dialog is first shown, because onCreate copies the
 * title into the view once; later calls do not change the visible text. ButterKnife binds the
 * views and the click method once the layout is set.
 */
package com.velmenex.asproject.wutongphxxb.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.utils.JustifyTextView;

public class ToFinishInformationDialog extends Dialog {
    private Context mContext;
    public ToFinishInformationDialog(Context context) {
        super(context, R.style.Dialog);
        mContext = context;
    }

    @BindView(R.id.tv_title)
    JustifyTextView tvTitle;
    @BindView(R.id.tv_left_next)
    TextView tvLeftNext;
    @BindView(R.id.tv_right_now)
    TextView tvRightNow;

    private String titleString;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_to_finish_info);
        // bind must follow setContentView, because the annotated ids are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        tvTitle.setText(titleString);

        Window dialogWindow = getWindow();
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // The dialog width is 85% of the screen width, for example 1080 px gives 918 px.
        p.width = (int) (dm.widthPixels * 0.85);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(p);
    }

    @OnClick({R.id.tv_left_next, R.id.tv_right_now})
    public void onClick(View view) {
        // Neither branch dismisses the dialog. clickLinstener is called without a null check, so
        // set it before the dialog is shown.
        switch (view.getId()) {
            case R.id.tv_left_next:
                clickLinstener.leftClick();
                break;
            case R.id.tv_right_now:
                clickLinstener.rightClick();
                break;
        }
    }

    public void setTitleString(String titleString) {
        this.titleString = titleString;
    }

    private ClickLinstener clickLinstener;

    public void setClickLinstener(ClickLinstener clickLinstener) {
        this.clickLinstener = clickLinstener;
    }

    public interface ClickLinstener {
        void leftClick();

        void rightClick();
    }
}
