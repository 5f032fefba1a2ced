/*
 * Full-screen popup with a radio group for choosing one of three vehicle-source kinds, shown below
 * an anchor view. A checked change reports the kind as 0, 1 or 2 through CarSourceCheckedListener,
 * closes the popup, then asks the listener to refresh. The listener must be set before a choice is
 * made, or nothing is reported. The popup and its radio listener are built once in the constructor
 * and reused on every show.
 */
package com.velmenex.asproject.wutongphxxb.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.velmenex.asproject.wutongphxxb.R;

public class CarSourceTypePopWindow {
    private Context context;
    private View parentView;
    private SFPopupWindow popupWindow;
    private RadioGroup rgCarSource;

    private CarSourceCheckedListener carSourceCheckedListener;

    private int checkId;

    public void setCarSourceCheckedListener(CarSourceCheckedListener carSourceCheckedListener) {
        this.carSourceCheckedListener = carSourceCheckedListener;
    }

    public CarSourceTypePopWindow(Context context, View parentView) {
        this.context = context;
        this.parentView = parentView;
        initPopWindow();
    }

    private void initPopWindow() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_car_source_type_pop_up_window, null);
        rgCarSource = (RadioGroup) view.findViewById(R.id.rg_car_source_type);
        // RadioGroup calls this only when the checked button changes, so picking the kind that is
        // already selected reports nothing and leaves the popup open.
        rgCarSource.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (null != carSourceCheckedListener) {
                    // rb_car_load_free gives 0, rb_car_load_back gives 1 and rb_car_load_local
                    // gives 2; any other id gets no carSourceChecked call but still closes the
                    // popup and triggers the refresh.
                    switch (checkedId){
                        case R.id.rb_car_load_free:
                            carSourceCheckedListener.carSourceChecked(0);

                            break;
                        case R.id.rb_car_load_back:
                            carSourceCheckedListener.carSourceChecked(1);
                            break;
                        case R.id.rb_car_load_local:
                            carSourceCheckedListener.carSourceChecked(2);
                            break;
                    }
                }
                checkId = checkedId;
                disMissPopWindow();
                if (null != carSourceCheckedListener) {
                    carSourceCheckedListener.refreshData("refresh");
                }
            }
        });
        popupWindow = new SFPopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setTouchable(true);
        // Returning false lets every touch pass on to the popup's normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.black_alpha));

    }

    /**
     * The given view becomes the new anchor, replacing the one passed to the constructor.
     */
    public void showPopWindow(View v) {
        this.parentView = v;
        popupWindow.showAsDropDown(parentView);
    }

    public void disMissPopWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public interface CarSourceCheckedListener {
        void carSourceChecked(int which);
        void refreshData(String refresh);
    }

}
