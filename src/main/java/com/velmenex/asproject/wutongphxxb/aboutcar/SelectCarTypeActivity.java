package com.velmenex.asproject.wutongphxxb.aboutcar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.adapter.GoodNameRecyclerAdapter;

import java.util.ArrayList;
import java.util.Collections;

public class SelectCarTypeActivity extends BaseActivity {
    public static final String SELECT_WHAT = "select_what";
    public static final String CAR_TYPE = "car_type";
    public static final String CAR_LENGTH = "car_length";
    public static final int GET_CAR_TYPE = 5845;
    public static final int GET_CAR_LENGTH = 5846;
    private RecyclerView rvList;
    private GoodNameRecyclerAdapter mAdapter;

    String[] carTypes;
    ArrayList<String> carLengths = new ArrayList<>();
    /** Type, length and load chosen so far, in that order. */
    private final ArrayList<String> picked = new ArrayList<>();
    public static final String To = "To";
    public static final String From = "From";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_car_type);
        initTitle();
        initList();

    }

    private void initTitle() {
        View mImageBack = getView(R.id.im_back);
        mImageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going back returns RESULT_CANCELED with no data, so callers must not read
                // selectString3 in that case.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    private void initList() {
        rvList = (RecyclerView) getView(R.id.rv_car_type_list);
        rvList.setLayoutManager(new GridLayoutManager(this, 4));
        // Without SELECT_WHAT (how the publish and edit screens start it) the screen asks for the
        // car type, then the length, then the load, and returns the three together.
        if (getIntent().getStringExtra(SELECT_WHAT) == null) {
            showStep(0);
            return;
        }
        // With SELECT_WHAT set to CAR_TYPE or CAR_LENGTH only that one value is picked.
        if (getIntent().getExtras().getString(SELECT_WHAT).equals(CAR_TYPE)) {
            carTypes = getResources().getStringArray(R.array.car_type_more);
            ((TextView)getView(R.id.tv_title)).setText("车辆类型");
            ((TextView)getView(R.id.tv_title_tip)).setText("选择车辆类型");
        }
        if (getIntent().getExtras().getString(SELECT_WHAT).equals(CAR_LENGTH)) {
            // "不限" is placed first, so row 0 means no length limit and the resource entries follow
            // in order. A resource of 3 entries gives 4 rows.
            carLengths.add("不限");
            carTypes = getResources().getStringArray(R.array.carlength);
            Collections.addAll(carLengths, carTypes);
            // The array is rebuilt from the merged list because the adapter and the click handler
            // both index carTypes.
            carTypes = new String[carLengths.size()];
            carLengths.toArray(carTypes);
            ((TextView)getView(R.id.tv_title)).setText("车长");
            ((TextView)getView(R.id.tv_title_tip)).setText("选择车长");
        }

        mAdapter = new GoodNameRecyclerAdapter(this, carTypes);
        mAdapter.setOnItemClickListener(new GoodNameRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // Returns the displayed text of the tapped cell, not its index.
                picked.add(carTypes[i]);
                returnPicked();
            }
        });
        rvList.setAdapter(mAdapter);
    }

    /** Step 0 car type, 1 car length, 2 load; after the load the three picks are returned. */
    private void showStep(final int step) {
        if (step == 0) {
            carTypes = getResources().getStringArray(R.array.car_type_more);
            ((TextView)getView(R.id.tv_title)).setText("车辆类型");
            ((TextView)getView(R.id.tv_title_tip)).setText("选择车辆类型");
        } else if (step == 1) {
            carTypes = getResources().getStringArray(R.array.carlength);
            ((TextView)getView(R.id.tv_title)).setText("车长");
            ((TextView)getView(R.id.tv_title_tip)).setText("选择车长");
        } else {
            carTypes = getResources().getStringArray(R.array.car_load);
            ((TextView)getView(R.id.tv_title)).setText("载重");
            ((TextView)getView(R.id.tv_title_tip)).setText("选择载重");
        }
        mAdapter = new GoodNameRecyclerAdapter(this, carTypes);
        mAdapter.setOnItemClickListener(new GoodNameRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                picked.add(carTypes[i]);
                if (step < 2) {
                    showStep(step + 1);
                } else {
                    returnPicked();
                }
            }
        });
        rvList.setAdapter(mAdapter);
    }

    /** The picks go back as a Serializable ArrayList<String> under "selectString3". */
    private void returnPicked() {
        Intent intent = new Intent();
        intent.putExtra("selectString3", picked);
        setResult(RESULT_OK, intent);
        finish();
    }

}
