/*
 * Shows a drop-down four-column grid of car types, lengths or loads, chosen by whichToShow, each
 * list led by a "不限" entry. initData builds the adapter and wires its click handler, and
 * initPopUpWindow wraps that adapter in a new window, so initData must run first. A click whose
 * third argument is 0 reports the position, the text and the last anchor view. It then closes the
 * window and asks the listener to refresh with "refresh2". Every close rebuilds both the adapter
 * and the window, so the next show starts from a fresh grid.
 */
package com.velmenex.asproject.wutongphxxb.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.adapter.SelectCarTypeAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CarTypePopUpWindow {

    public static final int SHOW_CAR_TYPE = 0;
    public static final int SHOW_CAR_LOAD = 1;
    public static final int SHOW_CAR_LENGTH = 2;

    private SFPopupWindow popupWindow;
    private SelectCarTypeAdapter mAdapter;
    private Context context;
    private SelectCarTypeListener selectCarTypeListener;
    private View parentView;
    /**
     * One of the three SHOW_ constants; initData builds an adapter only for these values.
     */
    private int whichToShow = -1;


    public CarTypePopUpWindow(Context context, View parentView, int whichToShow) {
        this.context = context;
        this.parentView = parentView;
        this.whichToShow = whichToShow;

        initData();

        initPopUpWindow();
    }

    private void initData() {
        // Each branch prepends "不限", so position 0 means no limit and entry i of the resource
        // array sits at position i + 1.
        if (whichToShow == SHOW_CAR_TYPE) {
            String[] strings = context.getResources().getStringArray(R.array.new_car_type);
            List<String> carTypes = new ArrayList<>();
            carTypes.add("不限");
            Collections.addAll(carTypes, strings);
            mAdapter = new SelectCarTypeAdapter(carTypes, context);
        }

        if (whichToShow == SHOW_CAR_LENGTH) {
            String[] strings = context.getResources().getStringArray(R.array.carlength);
            List<String> carLengths = new ArrayList<>();
            carLengths.add("不限");
            Collections.addAll(carLengths, strings);

            mAdapter = new SelectCarTypeAdapter(carLengths, context);
        }

        if (whichToShow == SHOW_CAR_LOAD) {
            String[] string = context.getResources().getStringArray(R.array.car_load_search);
            List<String> carLoad = new ArrayList<>();
            carLoad.add("不限");
            Collections.addAll(carLoad, string);

            mAdapter = new SelectCarTypeAdapter(carLoad, context);
        }
        itemClick();
    }


    public void setSelectCarTypeListener(SelectCarTypeListener selectCarTypeListener) {
        this.selectCarTypeListener = selectCarTypeListener;
    }

    private void initPopUpWindow() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_car_load_pop_up_window, null);

        RecyclerView rvCarLoad = (RecyclerView) contentView.findViewById(R.id.rv_car_load_pop_window);

        // 设置RecyclerView布局
        rvCarLoad.setLayoutManager(
                new GridLayoutManager(context, 4));
        rvCarLoad.setAdapter(mAdapter);
        popupWindow = new SFPopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setTouchable(true);
        // Returning false passes every touch on to the window's normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.black_alpha));
    }


    /**
     * Stores the anchor so that selectItemOk later reports it as parentView. It then shows the
     * window below the anchor without checking isShowing.
     */
    public void showPopWindow(View view) {
        parentView = view;
        popupWindow.showAsDropDown(view);
    }

    /**
     * After dismissing, it builds a new adapter and a new window, so the old grid state is
     * dropped. The listener survives because it is held in this class, not in the adapter.
     */
    public void disMissPopWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            initData();
            initPopUpWindow();
        }
    }

    private void itemClick() {
        mAdapter.setOnTypeItemClickListener(new SelectCarTypeAdapter.OnTypeItemClickListener() {
            @Override
            public void onTypeItemClick(int position, String value, int which) {
                // Only clicks whose third argument is 0 do anything. selectItemOk runs before the
                // rebuild, and refreshData runs after it.
                if (which == 0) {
                    if (selectCarTypeListener != null) {
                        selectCarTypeListener.selectItemOk(position, value, parentView);
                    }
                    disMissPopWindow();

                    if (selectCarTypeListener != null) {
                        selectCarTypeListener.refreshData("refresh2");
                    }
                }
            }
        });
    }

    public interface SelectCarTypeListener {
        void selectItemOk(int position, String value, View parentView);

        void refreshData(String tag);
    }

}
