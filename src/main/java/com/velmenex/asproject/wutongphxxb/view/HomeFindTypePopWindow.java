/*
 * Shows a small drop-down popup with three search choices and reports the chosen label to an
 * ItemClickListener. The constructor inflates home_find_type_window and binds its three TextViews,
 * whose clicks ButterKnife routes to onClick. showPopWindow anchors the popup below a view. Each
 * tap reports one fixed label and then dismisses the popup.
 */
package com.velmenex.asproject.wutongphxxb.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velmenex.asproject.wutongphxxb.R;

public class HomeFindTypePopWindow extends PopupWindow {

    @BindView(R.id.tv_window_find_goods)
    TextView tvWindowFindGoods;
    @BindView(R.id.tv_window_find_cars)
    TextView tvWindowFindCars;
    @BindView(R.id.tv_window_find_line)
    TextView tvWindowFindLine;
    private Context context;
    private ItemClickListener itemClickListener;

    public HomeFindTypePopWindow(Context context, View rootView) {
        this.context = context;
        initPopWindow();
    }

    public void setItemClickListener(ItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }


    private void initPopWindow() {
        View view = LayoutInflater.from(context).inflate(R.layout.home_find_type_window, null, false);
        ButterKnife.bind(this, view);
        this.setContentView(view);

        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setTouchable(true);
        // Being focusable, touchable outside and having a background drawable lets an outside
        // touch or the back key close the popup.
        this.setFocusable(true);
        this.setOutsideTouchable(true);

        // The drawable gives the popup its shape; a PopupWindow without a background does not
        // close on outside touches on older platform versions.
        Drawable drawable = context.getResources().getDrawable(R.drawable.shape_find_type_window);

        this.setBackgroundDrawable(drawable);
    }

    public void showPopWindow(View rootView) {
        // The showAsDropDown overload with gravity exists only from API 19 on, so below that this
        // method shows nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.showAsDropDown(rootView, 0, 0, Gravity.START);
        }
    }

    @OnClick({R.id.tv_window_find_goods, R.id.tv_window_find_cars, R.id.tv_window_find_line})
    public void onClick(View view) {
        // Each branch passes a fixed Chinese label rather than an id; itemClickListener is called
        // without a null check, so it must be set before the user taps.
        switch (view.getId()) {
            case R.id.tv_window_find_goods:
                itemClickListener.itemClick("找货源");
                break;
            case R.id.tv_window_find_cars:
                itemClickListener.itemClick("找车辆");
                break;
            case R.id.tv_window_find_line:
                itemClickListener.itemClick("找线路");
                break;
        }
        // Runs after every tap, whichever view triggered it.
        HomeFindTypePopWindow.this.dismiss();
    }

    public interface ItemClickListener {
        /**
         * Receives the label text of the chosen entry.
         */
        void itemClick(String text);
    }
}
