/*
 * Lets the user pick vehicle types, up to three, and vehicle lengths, one or two, from two
 * four-column grids, and returns the picks to the caller as joined strings and as arrays. onCreate
 * reads the intent extras into fields before either adapter is built, because both adapters take
 * their arrays, limits, mode and earlier picks from those fields. The length grid starts with the
 * new_car_length array. It switches to new_car_length_more when an earlier pick is not in the
 * first array, or when the adapter calls clickMore. With types hidden, tapping a length accepts at
 * once; otherwise the accept button does.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.TransportPrice;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.view.RVSelectorAdapter;
import com.velmenex.asproject.wutongphxxb.view.carLengthRVSelectorAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 车型筛选选择
 */
public class newCarRequirementActivity extends BaseActivity implements View.OnClickListener,
        carLengthRVSelectorAdapter.getMoreData {
    private static final String TAG = "newCarRequirementActivi";
    private TextView tvTitle;
    private ImageView imgBack;
    private RecyclerView rvCarType, rvCarLength;
    private RVSelectorAdapter typeAdapter;
    private carLengthRVSelectorAdapter lengthAdapter;
    private String[] carTypes, carLengths, selectTypeArrays, selectLengArrays;
    private Button btnAccept;
    /**
     * Length grid mode handed to the adapter: "default", or "more" once new_car_length_more is in
     * use.
     */
    private String type = "default";
    private ScrollView scrollView;
    /**
     * Set from the isSingleLength extra; it limits the length grid to one pick and hides the
     * length heading.
     */
    private boolean isSingleLength = false;
    /**
     * Lengths the caller already has; a picked length equal to any entry's getWeight is refused
     * both in accept and in the instant-accept listener.
     */
    private ArrayList<TransportPrice> lengthList;
    /**
     * From the isShowtype extra, true by default; false hides the type title, the type list and
     * the accept button, and drops the type check in accept.
     */
    private boolean isShowtype = true;
    private View type_list, tv_select_vechile_length, tv_type_title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_car_requirement);
        initViews();
        initData();
        setListener();
        // Must follow initData, which sets carLengths, type, lengthList, isSingleLength and
        // selectLengArrays for the adapter setup to read.
        initCarLengthAdapter();
        initCarTypeAdapter();
    }

    private void initViews() {
        tv_type_title = getView(R.id.tv_type_title);
        type_list = getView(R.id.type_list);
        scrollView = (ScrollView) this.getView(R.id.scrollView);
        scrollView.setVerticalScrollBarEnabled(false);
        imgBack = (ImageView) this.getView(R.id.im_back);
        tvTitle = (TextView) this.findViewById(R.id.tv_title);
        tv_select_vechile_length = (TextView) this.findViewById(R.id.tv_select_vechile_length);

        btnAccept = (Button) this.findViewById(R.id.btn_car_requirement_accept);
        rvCarType = (RecyclerView) this.findViewById(R.id.rv_car_type);
        rvCarType.setLayoutManager(new GridLayoutManager(this, 4));
        rvCarLength = (RecyclerView) this.findViewById(R.id.rv_car_length);
        rvCarLength.setLayoutManager(new GridLayoutManager(this, 4));
    }

    private void setListener() {
        imgBack.setOnClickListener(this);
        btnAccept.setOnClickListener(this);
    }

    private void initData() {
        tvTitle.setText("车辆需求");
        carTypes = getResources().getStringArray(R.array.new_car_type);
        if (getIntent().getBooleanExtra("isSingleLength", false)) {
            isSingleLength = true;
            tv_select_vechile_length.setVisibility(View.GONE);
        }
        lengthList = getIntent().getParcelableArrayListExtra("lengthList");
        isShowtype = getIntent().getBooleanExtra("isShowtype", true);

        carLengths = getResources().getStringArray(R.array.new_car_length);
        if (isShowtype) {
            tv_type_title.setVisibility(View.VISIBLE);
            type_list.setVisibility(View.VISIBLE);
        } else {
            tv_type_title.setVisibility(View.GONE);
            type_list.setVisibility(View.GONE);
            btnAccept.setVisibility(View.GONE);
        }
        selectTypeArrays = getIntent().getStringArrayExtra("selectTypeArray");
        selectLengArrays = getIntent().getStringArrayExtra("selectLengArray");
        // The check needs both arrays to be present. If any earlier length is missing from
        // new_car_length, new_car_length_more replaces it and type becomes "more", so that pick
        // can be shown as selected again.
        if (selectLengArrays != null && selectTypeArrays != null) {
            for (int i = 0; i < selectLengArrays.length; i++) {
                if (!Arrays.asList(carLengths).contains(selectLengArrays[i])) {
                    carLengths = getResources().getStringArray(R.array.new_car_length_more);
                    type = "more";
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.btn_car_requirement_accept:   //车辆需求中 确认按钮被点击
                accept();
                break;
        }
    }

    /**
     * Builds four strings from the current picks: types joined with "、" for display, type indexes
     * joined with "|", and lengths joined once with "|" and once with "-". For example, lengths
     * {"4.2", "6.8"} give "4.2|6.8" and "4.2-6.8". Returns without a result when no length is
     * picked, when types are shown but none is picked, or when a picked length is already in
     * lengthList.
     */
    private void accept() {
        // typeAdapter is built whatever isShowtype is, so this call also runs with the type grid
        // hidden.
        String[] selector = typeAdapter.getSelectedArray();
        String[] selectors = typeAdapter.getSelectedIndexesArray();
        String selectString = TextUtils.join("、", selector);
        String isSelectors = TextUtils.join("|", selectors);

        String[] number = lengthAdapter.getSelectedArray();
        String numberString = TextUtils.join("|", number);

        String numberString_more = TextUtils.join("-", number);


        Log.i(TAG, "accept: selectString =" + selectString);

        Intent data = new Intent();
        if (number.length == 0) {
            ToastUtils.showToast("请选择车长");
            return;
        }
        if (isShowtype && selector.length == 0) {
            ToastUtils.showToast("请选择车型");
            return;
        }

        if (lengthList != null) {
            for (TransportPrice bean : lengthList) {
                for (String s : number) {
                    if (s.equals(bean.getWeight())) {
                        ToastUtils.showToast("您已经选过此车长");
                        return;
                    }
                }
            }
        }

        data.putExtra("carlengthPush", numberString);
        data.putExtra("carlengthShow", numberString_more);
        data.putExtra("cartypeShow", selectString);
        data.putExtra("cartypePush", isSelectors);
        data.putExtra("selectTypeArray", selector);  //返回选中的车型
        data.putExtra("selectLengthArray", number);  //返回选中的车长
        // The activity closes with RESULT_OK only after every check passes, carrying both the
        // joined strings and the raw arrays.
        setResult(RESULT_OK, data);
        finish();
    }


    /**
     * RESULT_CANCELED, sent with empty type and length.
     */
    private void backTo() {
        Intent data = new Intent();
        data.putExtra("car_type", "");
        data.putExtra("car_length", "");
        setResult(RESULT_CANCELED, data);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets RESULT_CANCELED and finishes, and the default key handling still runs
        // afterwards.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            backTo();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initCarTypeAdapter() {
        typeAdapter = new RVSelectorAdapter(this, carTypes);
        // At most three types may be picked; earlier picks from the intent are applied again
        // below.
        typeAdapter.setMaxSelectNum(3);
        typeAdapter.setNeedChangeTextSize(true);
        rvCarType.setHasFixedSize(true);
        rvCarType.setNestedScrollingEnabled(false);
        rvCarType.setAdapter(typeAdapter);
        if (selectTypeArrays != null) {
            typeAdapter.setSelectedItems(selectTypeArrays);
        }
    }

    private void initCarLengthAdapter() {
        lengthAdapter = new carLengthRVSelectorAdapter(this, carLengths, lengthList);

        // Used only when the type list is hidden. A tapped length already in lengthList shows a
        // toast; otherwise it accepts at once. When lengthList is null, a tap accepts at once.
        if (!isShowtype) {
            lengthAdapter.setOnItemSelectedListener(new carLengthRVSelectorAdapter.OnItemSelectedListener() {
                @Override
                public void onItemSelected(String leng) {
                    if (lengthList != null) {
                        boolean isHas = false;
                        for (TransportPrice bean : lengthList) {
                            if (leng.equals(bean.getWeight())) {
                                isHas = true;
                                ToastUtils.showToast("您已经选过此车长");
                            }
                        }
                        if (!isHas) {
                            accept();
                        }
                    } else {
                        accept();
                    }
                }
            });
        }

        // One pick when isSingleLength is set, otherwise two.
        if (isSingleLength) {
            lengthAdapter.setMaxSelectNum(1);
        } else {
            lengthAdapter.setMaxSelectNum(2);
        }
        lengthAdapter.setNeedChangeTextSize(true);
        lengthAdapter.setTYPE(type);
        // Lets the adapter call clickMore on this activity to load the longer length list.
        lengthAdapter.setGetMoreListener(this);

        // No setNoAny(): the length arrays begin with 1.8, not a no-limit entry (the filters
        // show them as they are), so no first entry is dropped.
        rvCarLength.setAdapter(lengthAdapter);
        rvCarLength.setHasFixedSize(true);
        rvCarLength.setNestedScrollingEnabled(false);
        if (selectLengArrays != null) {
            lengthAdapter.setSelectedItems(selectLengArrays);
        }

    }

    /**
     * Copies the type grid's current measured height into its layout params, fixing its size, then
     * switches the length grid to new_car_length_more. The current length picks are read before
     * setData and passed back after it, so they stay marked in the new list.
     */
    @Override
    public void clickMore() {
        ViewGroup.LayoutParams para;
        para = rvCarType.getLayoutParams();
        //获取当前控件的高度
        int height = rvCarType.getHeight();

        //动态设定该控件的高度
        para.height = height;

        rvCarType.setLayoutParams(para);
        carLengths = getResources().getStringArray(R.array.new_car_length_more);
        type = "more";
        lengthAdapter.setTYPE("more");
        String[] old = lengthAdapter.getSelectedArray();
        lengthAdapter.setData(carLengths, lengthList);
        lengthAdapter.setSelectedItems(old);
    }
}
