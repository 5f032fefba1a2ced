/*
 * Lets the user pick one of their vehicles and hands it back to the caller. onCreate binds a plain
 * list adapter to mNumbers, then asks the server for the current user's vehicles. On success,
 * mList and mNumbers are refilled together in the same order, so a row position indexes both. A
 * failed load leaves the list as it was and puts the server message in the empty-state text.
 */
package com.velmenex.asproject.wutongphxxb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.bean.CarNumber;
import com.velmenex.asproject.wutongphxxb.biz.CarNumberImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择车牌号：列出当前用户的车辆，点选后以 Gson JSON 放在 "selectedCarNumber" 里返回。
 */
public class SelectCarNumberActivity extends BaseActivity {

    /**
     * Vehicles as loaded. Index i here matches row i of mNumbers, and the click handler relies on
     * that.
     */
    private final List<CarNumber> mList = new ArrayList<>();
    /**
     * Backing list of mAdapter. It is changed in place and the adapter is notified; it is never
     * replaced.
     */
    private final List<String> mNumbers = new ArrayList<>();
    private TextView tvEmpty;
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_car_number);
        tvEmpty = getView(R.id.tv_select_car_number_empty);
        ListView lv = getView(R.id.lv_select_car_number);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mNumbers);
        lv.setAdapter(mAdapter);
        lv.setOnItemClickListener((parent, view, position, id) -> {
            // mList.get(position) works only because both lists are filled together in the success
            // callback. Before the load finishes there are no rows to click.
            setResult(RESULT_OK, new Intent().putExtra("selectedCarNumber", new Gson().toJson(mList.get(position))));
            finish();
        });
        getView(R.id.im_back).setOnClickListener(v -> finish());

        // The dialog is dismissed in both callbacks below.
        showProgressDialog();
        new CarNumberImpl(this, WTUserManager.INSTANCE.getCurrentUser()).getCarNumberFromServer(new CarNumberImpl.OnGetCarNumberListener() {
            @Override
            public void onGetCarNumberSuccess(ArrayList<CarNumber> carNumberList) {
                dismissProgressDialog();
                // Both lists are cleared before refilling, so a repeated callback does not
                // duplicate rows.
                mList.clear();
                mList.addAll(carNumberList);
                mNumbers.clear();
                for (CarNumber carNumber : mList) {
                    mNumbers.add(carNumber.getCarNo());
                }
                mAdapter.notifyDataSetChanged();
                // The empty view shows only when the server returned no vehicles.
                tvEmpty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onGetCarNumberFailed(String msg) {
                dismissProgressDialog();
                // On failure the list keeps what it held, and the empty view carries the error
                // message.
                tvEmpty.setVisibility(View.VISIBLE);
                tvEmpty.setText(msg);
            }
        });
    }
}
