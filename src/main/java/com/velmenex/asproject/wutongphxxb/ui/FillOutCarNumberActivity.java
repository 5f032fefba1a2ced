/*
 * Edits a licence plate held in a StringBuilder through an on-screen key grid and returns it to
 * the caller. Each key press comes back through onCarNumberItemClick, which edits the builder.
 * refresh() then redraws the text and picks the key set from the current length. The confirm
 * button checks length and pattern before setResult.
 */
package com.velmenex.asproject.wutongphxxb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.adapter.FillOutCarNumberAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 填写车牌号：先在省份简称键盘上选省份，再在数字字母键盘上输入其余号码；空白键为删除键。
 * 传入 extras 中的 "carNumber" 作为初值，确定后以 "carNumber" 返回完整车牌号。
 */
public class FillOutCarNumberActivity extends BaseActivity implements View.OnClickListener,
        FillOutCarNumberAdapter.OnCarNumberItemClickListener {

    /** 省份简称；倒数第二格为删除键，最后一格留空。 */
    private static final ArrayList<String> PROVINCES = new ArrayList<>(Arrays.asList(
            "京", "津", "沪", "渝", "冀", "豫", "云", "辽", "黑", "湘", "皖", "鲁", "新", "苏", "浙", "赣",
            "鄂", "桂", "甘", "晋", "蒙", "陕", "吉", "闽", "贵", "粤", "青", "藏", "川", "宁", "琼", "", ""));
    /** 数字和字母（车牌不用 I、O）；倒数第二格为删除键，最后一格留空。 */
    private static final ArrayList<String> NUMBERS_AND_LETTERS = new ArrayList<>(Arrays.asList(
            "1", "2", "3", "4", "5", "6", "7", "8", "9", "0",
            "Q", "W", "E", "R", "T", "Y", "U", "P", "A", "S",
            "D", "F", "G", "H", "J", "K", "L", "Z", "X", "C",
            "V", "B", "N", "M", "", ""));
    /** 普通车牌 7 位，新能源车牌 8 位。 */
    private static final int MIN_LENGTH = 7;
    private static final int MAX_LENGTH = 8;
    /**
     * One CJK character, one letter A to Z, then five or six letters or digits, 7 or 8 characters
     * in all. For example, 京A12345 matches, but 京112345 does not because its second character is a
     * digit.
     */
    private static final String PLATE = "^[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}$";

    private TextView tvCarNumber;
    private RecyclerView rvKeys;
    private GridLayoutManager layoutManager;
    private FillOutCarNumberAdapter adapter;
    private final StringBuilder carNumber = new StringBuilder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_out_car_number);
        tvCarNumber = getView(R.id.tv_fill_out_car_number);
        rvKeys = getView(R.id.rv_fill_out_car_number);
        getView(R.id.im_back).setOnClickListener(this);
        getView(R.id.btn_fill_out_car_number_ok).setOnClickListener(this);

        Bundle extras = getIntent().getExtras();
        String given = extras == null ? null : extras.getString("carNumber");
        if (given != null) {
            // The starting value is trimmed, upper-cased and cut to MAX_LENGTH, so 京a123456789
            // becomes 京A123456. It is not checked against PLATE until confirm.
            String plate = given.trim().toUpperCase();
            carNumber.append(plate.length() > MAX_LENGTH ? plate.substring(0, MAX_LENGTH) : plate);
        }
        // Eight columns match the province keys that refresh() shows for an empty number.
        layoutManager = new GridLayoutManager(this, 8);
        rvKeys.setLayoutManager(layoutManager);
        adapter = new FillOutCarNumberAdapter(new ArrayList<>(PROVINCES), FillOutCarNumberAdapter.SHOW_PROVINCE_FOR_SHORT, this);
        adapter.setOnCarNumberItemClickListener(this);
        rvKeys.setAdapter(adapter);
        refresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.btn_fill_out_car_number_ok:
                String plate = carNumber.toString();
                // Both the minimum length and PLATE must hold; on failure a toast shows and the
                // screen stays open.
                if (plate.length() < MIN_LENGTH || !plate.matches(PLATE)) {
                    showShortString("请填写正确的车牌号");
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra("carNumber", plate));
                finish();
                break;
        }
    }

    @Override
    public void onCarNumberItemClick(String str, int whichToShow) {
        // An empty key string means delete; on an empty number it does nothing.
        if (str.isEmpty()) {
            // the blank key deletes the last character
            if (carNumber.length() > 0) {
                carNumber.deleteCharAt(carNumber.length() - 1);
            }
        } else if (carNumber.length() < MAX_LENGTH) {
            carNumber.append(str);
        }
        refresh();
    }

    /** Shows the number and the keyboard for the next character: provinces first, then digits and letters. */
    private void refresh() {
        tvCarNumber.setText(carNumber.toString());
        // Only an empty number gets the province keys. Any other length, including one character
        // left after deleting, gets digits and letters.
        int which = carNumber.length() == 0 ? FillOutCarNumberAdapter.SHOW_PROVINCE_FOR_SHORT
                : FillOutCarNumberAdapter.SHOW_NUMBER_OR_ALPHABET;
        ArrayList<String> keys = which == FillOutCarNumberAdapter.SHOW_PROVINCE_FOR_SHORT ? PROVINCES : NUMBERS_AND_LETTERS;
        // 8 columns for the 33 province entries, 10 for the 36 digit and letter entries.
        layoutManager.setSpanCount(which == FillOutCarNumberAdapter.SHOW_PROVINCE_FOR_SHORT ? 8 : 10);
        adapter.setWhichToShow(which);
        // A copy is handed over, so nothing the adapter does to its list reaches the shared static
        // key lists.
        adapter.setProvinceForShort(new ArrayList<>(keys));
        adapter.initStringList();
        // setFinish receives true from 7 characters on.
        adapter.setFinish(carNumber.length() >= MIN_LENGTH);
        adapter.notifyDataSetChanged();
    }
}
