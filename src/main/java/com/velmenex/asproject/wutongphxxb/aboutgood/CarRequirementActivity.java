/*
 * Lets the user pick one car type and one car length from two four-column grids filled from
 * string-array resources, and returns both choices to the caller. onCreate loads the arrays before
 * it builds the adapters that use them. The accept button returns both checked positions as string
 * extras with RESULT_OK once both are set, while the back key returns RESULT_CANCELED with both
 * extras empty.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.adapter.CarRequirementRecyclerAdapter;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;

public class CarRequirementActivity extends BaseActivity implements View.OnClickListener {
    private ImageView imgBack;
    private TextView tvTitle;
    private Button btnAccept;
    private RecyclerView rvCarType;
    private RecyclerView rvCarLength;
    private CarRequirementRecyclerAdapter typeAdapter;
    private CarRequirementRecyclerAdapter lengthAdapter;
    /**
     * Grid labels read from R.array.car_type and R.array.car_length in initData; each adapter is
     * built from one of these arrays.
     */
    private String[] carTypes;
    private String[] carLengths;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_requirement);
        initViews();
        initData();
        setListener();
        initCarLengthAdapter();
        initCarTypeAdapter("");
    }

    private void initViews(){
        imgBack = (ImageView) getView(R.id.im_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        btnAccept = (Button) findViewById(R.id.btn_car_requirement_accept);
        rvCarType = (RecyclerView) findViewById(R.id.rv_car_type);
        rvCarType.setLayoutManager(new GridLayoutManager(this, 4));
        rvCarLength = (RecyclerView) findViewById(R.id.rv_car_length);
        rvCarLength.setLayoutManager(new GridLayoutManager(this, 4));
    }

    private void setListener() {
        imgBack.setOnClickListener(this);
        btnAccept.setOnClickListener(this);
    }

    private void initData(){
        tvTitle.setText("车辆需求");
        carTypes = getResources().getStringArray(R.array.car_type);
        carLengths = getResources().getStringArray(R.array.car_length);
    }

    @Override
    public void onClick(View v) {
        // The title-bar back icon finishes without calling setResult, so the caller gets the
        // platform default RESULT_CANCELED with no extras, unlike the back-key path through
        // backTo.
        switch (v.getId()){
            case R.id.im_back:
                finish();
                break;
            case R.id.btn_car_requirement_accept:
                accept();
                break;
        }
    }

    /**
     * 接受车辆需求
     */
    private void accept(){
        Intent intent = new Intent();
        // An empty string from getCheckedItemPosition counts as no choice. The type is checked
        // first, so when nothing at all is chosen the user is asked for a car type; both inner
        // branches show that same prompt.
        if (typeAdapter.getCheckedItemPosition().equals("")){
            if (lengthAdapter.getCheckedItemPosition().equals("")){
                ToastUtils.showToast("请选择车型");
            }else {
                ToastUtils.showToast("请选择车型");
            }
        }else {
            if (lengthAdapter.getCheckedItemPosition().equals("")){
                ToastUtils.showToast("请选择车长");
            }else {
                // Each position is parsed and turned back into a string, so it must be a decimal
                // integer or Integer.valueOf throws NumberFormatException; a checked position of
                // "3" goes out as the extra "3".
                intent.putExtra("car_type", "" + Integer.valueOf(typeAdapter.getCheckedItemPosition()).intValue());
                intent.putExtra("car_length", "" + Integer.valueOf(lengthAdapter.getCheckedItemPosition()).intValue());
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * 不接受车辆需求，返回至上一界面
     */
    private void backTo(){
        Intent intent = new Intent();
        // Both extras are present but empty, so a caller reading them gets "" rather than null.
        intent.putExtra("car_type", "");
        intent.putExtra("car_length", "");
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backTo();
        }
        // The key is not consumed here: super.onKeyDown still runs, so the default back handling
        // proceeds after backTo has set the canceled result.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 实例化用于车型选择的适配器
     * @param position  要选中的车型序号
     */
    private void initCarTypeAdapter(String position){
        typeAdapter = new CarRequirementRecyclerAdapter(carTypes, this);
        // The given position is stored as a string; onCreate passes "", which accept reads as no
        // type chosen. The length adapter gets no initial position.
        typeAdapter.setCheckedItemPosition("" + position);
        typeAdapter.setOnItemCheckedChangedListener(new CarRequirementRecyclerAdapter.OnItemCheckedChangedListener() {
            @Override
            public void itemCheckedChanged(int position) {

            }
        });
        rvCarType.setAdapter(typeAdapter);
    }

    /**
     * 实例化车长选择列表的适配器
     */
    private void initCarLengthAdapter(){
        lengthAdapter = new CarRequirementRecyclerAdapter(carLengths, this);
        lengthAdapter.setOnItemCheckedChangedListener(new CarRequirementRecyclerAdapter.OnItemCheckedChangedListener() {
            @Override
            public void itemCheckedChanged(int position) {

            }
        });
        rvCarLength.setAdapter(lengthAdapter);
    }
}
