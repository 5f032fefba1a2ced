package com.velmenex.asproject.wutongphxxb.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.R;

/**
 * Filter for the nearby-car map: one car type, one car length and one load, each chosen from its
 * list (R.array.car_type, car_length, car_load_search, each with "不限" put first). Confirm reports
 * the chosen positions (0, "不限", when nothing is chosen) and closes the popup.
 */
public class ScreenCarView extends SFPopupWindow {

    private final RVSelectorAdapter typeAdapter;
    private final RVSelectorAdapter lengthAdapter;
    private final RVSelectorAdapter loadAdapter;
    private OnFinishScreenListener onFinishScreenListener;

    public ScreenCarView(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.pop_screen_car, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        View contentView = getContentView();
        typeAdapter = initRV(contentView.findViewById(R.id.rv_screen_car_type),
                new RVSelectorAdapter(activity, noLimit(activity, R.array.car_type)));
        lengthAdapter = initRV(contentView.findViewById(R.id.rv_screen_car_length),
                new RVSelectorAdapter(activity, noLimit(activity, R.array.car_length)));
        loadAdapter = initRV(contentView.findViewById(R.id.rv_screen_car_load),
                new RVSelectorAdapter(activity, noLimit(activity, R.array.car_load_search)));
        contentView.findViewById(R.id.btn_screen_reset).setOnClickListener(v -> {
            typeAdapter.resetSelected();
            lengthAdapter.resetSelected();
            loadAdapter.resetSelected();
        });
        contentView.findViewById(R.id.btn_screen_confirm).setOnClickListener(v -> {
            if (onFinishScreenListener != null) {
                onFinishScreenListener.screen(selected(typeAdapter), selected(lengthAdapter), selected(loadAdapter));
            }
            dismiss();
        });
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
    }

    private RVSelectorAdapter initRV(View view, RVSelectorAdapter adapter) {
        RecyclerView recyclerView = (RecyclerView) view;
        recyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), 4));
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    private static String[] noLimit(Activity activity, int arrayId) {
        String[] items = activity.getResources().getStringArray(arrayId);
        String[] all = new String[items.length + 1];
        all[0] = "不限";
        System.arraycopy(items, 0, all, 1, items.length);
        return all;
    }

    private static int selected(RVSelectorAdapter adapter) {
        String[] indexes = adapter.getSelectedIndexesArray();
        return indexes.length == 0 ? 0 : Integer.parseInt(indexes[0]);
    }

    public void setOnFinishScreenListener(OnFinishScreenListener onFinishScreenListener) {
        this.onFinishScreenListener = onFinishScreenListener;
    }

    public interface OnFinishScreenListener {
        void screen(int carType, int carLong, int carLoad);
    }
}
