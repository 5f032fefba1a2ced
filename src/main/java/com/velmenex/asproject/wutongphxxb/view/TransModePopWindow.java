/*
 * Shows a full-screen, focusable popup with a radio group of four transport modes and reports the
 * chosen mode as an index. The constructor builds the popup once through initPopWindow.
 * showPopWindow then anchors it below a given view. Picking a radio button calls the registered
 * TransModeCheckedListener and then closes the popup. setTransModeCheckedListener has to be called
 * before the user picks a mode, because the radio callback calls the listener without checking for
 * null.
 */
package com.velmenex.asproject.wutongphxxb.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.velmenex.asproject.wutongphxxb.R;

/**
 * 功能：运输方式弹框
 */
public class TransModePopWindow {

    public TransModePopWindow(Context context, View v) {
        this.context = context;
        this.parentView = v;
        initPopWindow();
    }

    public void setTransModeCheckedListener(TransModeCheckedListener transModeCheckedListener) {
        this.transModeCheckedListener = transModeCheckedListener;
    }

    private Context context;
    private View parentView;
    private PopupWindow popupWindow;//popview
    private RadioGroup rgTransMode;
    private TransModeCheckedListener transModeCheckedListener;
    /**
     * Holds the last radio button id passed to onCheckedChanged, and keeps it even when the id
     * matched none of the four mode ids.
     */
    private int checkId;

    /**
     * 初始化运输方式popWindow
     **/
    private void initPopWindow() {
        View conentView = LayoutInflater.from(context).inflate(R.layout.layout_trans_mode, null);
        rgTransMode = (RadioGroup) conentView.findViewById(R.id.rg_trans_mode);
        rgTransMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_trans_mode_free:
                        transModeCheckedListener.transModeChecked(0);
                        break;
                    case R.id.rb_trans_mode_company:
                        transModeCheckedListener.transModeChecked(1);
                        break;
                    case R.id.rb_trans_mode_long_distance:
                        transModeCheckedListener.transModeChecked(2);
                        break;
                    case R.id.rb_trans_mode_line_direct:
                        transModeCheckedListener.transModeChecked(3);
                        break;
                }
                checkId = checkedId;
                disMissPopWindow();
            }
        });
        int width = LinearLayout.LayoutParams.MATCH_PARENT;
        int hight = LinearLayout.LayoutParams.MATCH_PARENT;
        // Width and height are MATCH_PARENT, and the last argument makes the popup focusable while
        // it is open.
        popupWindow = new PopupWindow(conentView, width, hight, true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false passes every touch on to the popup's normal handling instead of
                // consuming it.
                return false;
            }
        });
        // 设置PopupWindow弹窗的背景，透明背景
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.black_alpha));
    }

    /**
     * 显示popwindow
     */
    public void showPopWindow(View v) {
        this.parentView = v;
        // Replaces the stored anchor, so each call can drop the popup below a different view.
        popupWindow.showAsDropDown(parentView);
    }

    /**
     * 运输模式弹框关闭操作
     */
    public void disMissPopWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public interface TransModeCheckedListener {
        void transModeChecked(int type);
    }
}
