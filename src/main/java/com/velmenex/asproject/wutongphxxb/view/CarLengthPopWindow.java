/*
 * Shows a full-screen drop-down with a white, padded four-column grid of car lengths, led by a
 * "不限" entry. Tapping an entry passes its position and text to the listener and closes the window.
 * The list and the window are built once in the constructor and reused on each show.
 */
package com.velmenex.asproject.wutongphxxb.view;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.adapter.SelectCarTypeAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CarLengthPopWindow {
    private SFPopupWindow popupWindow;
    private ArrayList<String> carTypes;
    private OnCarLengthClicked onCarTypeClicked;
    private Activity context;

    public void setOnCarTypeClicked(OnCarLengthClicked onCarTypeClicked) {
        this.onCarTypeClicked = onCarTypeClicked;
    }

    public interface OnCarLengthClicked {
        /**
         * which is the tapped position in the list. Position 0 is "不限", and entry i of the
         * resource array sits at i + 1.
         */
        void onCarLengthChecked(int which, String value);
    }

    /**
     * Needs an Activity because its window manager supplies the screen density used for the
     * padding.
     */
    public CarLengthPopWindow(Activity context) {
        this.context = context;
        carTypes = new ArrayList<>();
        carTypes.add("不限");
        String[] stringArray = context.getResources().getStringArray(R.array.new_car_length_more);
        List<String> asList = Arrays.asList(stringArray);
        carTypes.addAll(asList);
        initPopUpWindow();
    }

    private void initPopUpWindow() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_account_history_heng, null);

        RecyclerView rv_account = (RecyclerView) contentView.findViewById(R.id.rv_account);
        // The padding is 10 dp turned into pixels and truncated by the int cast. For example,
        // density 2.0 gives 20 px, and density 2.625 gives 26 px (from 26.25).
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = context.getWindowManager();
        wm.getDefaultDisplay().getMetrics(dm);
        //设置内边距
        rv_account.setPadding(((int) (10.0f * dm.density)), ((int) (10.0f * dm.density)), ((int) (10.0f * dm.density)),
                ((int) (10.0f * dm.density)));
        //设置背景颜色
        rv_account.setBackgroundColor(context.getResources().getColor(R.color.white));

        // 设置RecyclerView布局
        rv_account.setLayoutManager(
                new GridLayoutManager(context, 4));
        // The adapter gets the list and 0. Each click reports which and value, then closes the
        // window whether or not a listener is set.
        SelectCarTypeAdapter carTypeAdapter = new SelectCarTypeAdapter(carTypes, 0, context);
        carTypeAdapter.setOnTypeItemClickListener(new SelectCarTypeAdapter.OnTypeItemClickListener() {
            @Override
            public void onTypeItemClick(int which, String value, int defaultWhich) {
                if (onCarTypeClicked != null) {
                    onCarTypeClicked.onCarLengthChecked(which, value);
                }
                disMiss();
            }
        });
        rv_account.setAdapter(carTypeAdapter);

        popupWindow = new SFPopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setTouchable(true);
        // Returning false lets every touch go on to the window's normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });

        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.transparent));
    }


    /**
     * Ignored while the window is null or already showing.
     */
    public void show(View view) {
        if (popupWindow == null || popupWindow.isShowing()) {
            return;
        }
        popupWindow.showAsDropDown(view);
    }

    /**
     * Returns early when the window is null or already hidden, so the item click and outside
     * callers can use it in any state.
     */
    public void disMiss() {
        if (popupWindow == null) {
            return;
        }
        if (!popupWindow.isShowing()) {
            return;
        }
        popupWindow.dismiss();
    }
}
