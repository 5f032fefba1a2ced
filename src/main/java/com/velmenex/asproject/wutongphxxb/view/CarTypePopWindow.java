/*
 * Shows a full-screen drop-down with a white, padded four-column grid of car types led by "不限".
 * Tapping an entry sends its text, plus the matching value from CarTypeUtils.OLD_CAR_TYPEs, to the
 * listener and closes the window. The list and the window are built once in the constructor and
 * reused on each show.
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
import com.velmenex.asproject.wutongphxxb.utils.CarTypeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CarTypePopWindow {
    private Activity context;
    private SFPopupWindow popupWindow;
    private ArrayList<String> carTypes;
    private OnCarTypeClicked onCarTypeClicked;

    public void setOnCarTypeClicked(OnCarTypeClicked onCarTypeClicked) {
        this.onCarTypeClicked = onCarTypeClicked;
    }

    public interface OnCarTypeClicked {
        /**
         * carTypeTxt is the tapped label, and carType is whatever OLD_CAR_TYPEs.get returns for
         * that label.
         */
        void onCarTypeChecked(String carTypeTxt, String carType);
    }


    /**
     * An Activity is required because its window manager supplies the display density used for the
     * padding.
     */
    public CarTypePopWindow(Activity context) {
        this.context = context;
        carTypes = new ArrayList<>();
        carTypes.add("不限");
        String[] stringArray = context.getResources().getStringArray(R.array.new_car_type);
        List<String> asList = Arrays.asList(stringArray);
        carTypes.addAll(asList);
        initPopUpWindow();
    }

    private void initPopUpWindow() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_account_history_heng, null);

        RecyclerView rv_account = (RecyclerView) contentView.findViewById(R.id.rv_account);
        // 10 dp of padding is computed from this density and truncated to int. For example,
        // density 3.0 gives 30 px, and density 1.5 gives 15 px.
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
        // The item position is not reported. The label is the key for the type lookup, so the "不限"
        // entry gets whatever the lookup returns for that text.
        SelectCarTypeAdapter carTypeAdapter = new SelectCarTypeAdapter(carTypes, 0, context);
        carTypeAdapter.setOnTypeItemClickListener(new SelectCarTypeAdapter.OnTypeItemClickListener() {
            @Override
            public void onTypeItemClick(int which, String value, int defaultWhich) {
                if (onCarTypeClicked != null) {
                    onCarTypeClicked.onCarTypeChecked(value, CarTypeUtils.OLD_CAR_TYPEs.get(value));
                }
                disMiss();
            }
        });
        rv_account.setAdapter(carTypeAdapter);

        popupWindow = new SFPopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setTouchable(true);
        // Returning false leaves every touch to the window's normal handling.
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
     * Returns early when the window is null or already hidden; otherwise it closes the window,
     * which each item click also does.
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
