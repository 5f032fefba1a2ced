/*
 * Edits a list of vehicle-length and price rows, each a VehicleQuoteItemView stacked in
 * ll_item_container. The rows are seeded from the "vehicleList" argument or, when that is absent
 * or empty, from a network list of lengths whose rows start with no price. The add button appends
 * a blank row only when the row it checks has both fields filled. Tapping a length field opens a
 * picker activity, and its result is written back into the row remembered in
 * mVehicleQuoteItemView. checkOri records whether the single starting row is still alone, which
 * decides both which row the add button checks and when the delete control is hidden.
 */
package com.velmenex.asproject.wutongphxxb.ui.cxl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.aboutgood.newCarRequirementActivity;
import com.velmenex.asproject.wutongphxxb.bean.CheChangNormalResult;
import com.velmenex.asproject.wutongphxxb.bean.TransportPrice;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtilNew;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 车长报价列表 Fragment
 */
public class VehicleQuoteFragment extends Fragment implements View.OnClickListener, VehicleQuoteItemView.OnSelectListener, VehicleQuoteItemView.OnDeleteClickLisntener {

    /**
     * Set in onAttach; the host must be an Activity, or the cast there fails.
     */
    private Context mContext;
    private TextView tv_add;
    private Activity mActivity;
    private View btn_submit;
    /**
     * True while the starting row is the only row; onClick, initPriceData and onDelete keep it in
     * step with the row count.
     */
    private boolean checkOri = true;
    private LinearLayout ll_item_container;
    /**
     * The first row, made in initView; initPriceData fills it with element 0 instead of adding a
     * new row.
     */
    private VehicleQuoteItemView view_vechile_item;
    /**
     * Holds the incoming rows before they are shown, and afterwards is the buffer that getData and
     * getDataNull clear and refill.
     */
    private ArrayList<TransportPrice> vehicleList;
    private View content;
    /**
     * The row whose length field opened the picker; onActivityResult writes the chosen length into
     * it.
     */
    private VehicleQuoteItemView mVehicleQuoteItemView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached, so a recreated view reuses the same rows and initView and
        // initData run only once per instance.
        if (content == null) {
            content = inflater.inflate(R.layout.fragment_vehicle_quote, container, false);

            // initView must run first because initData and initPriceData write into
            // view_vechile_item and ll_item_container.
            initView();
            initData();
        }
        return content;
    }

    private void initView() {
        btn_submit = content.findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
        tv_add = content.findViewById(R.id.tv_add);
        tv_add.setOnClickListener(this);

        view_vechile_item = new VehicleQuoteItemView(mContext);
        view_vechile_item.setFoucas(false);
        view_vechile_item.setType(3);
        view_vechile_item.setOnSelectListener(this);
        ll_item_container = content.findViewById(R.id.ll_item_container);
        ll_item_container.addView(view_vechile_item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (vehicleList == null) {
            // Arguments must be present here, since getArguments is dereferenced without a check.
            vehicleList = bundle.getParcelableArrayList("vehicleList");
        }
        // Rows are fetched only when no usable list was passed in.
        if (vehicleList == null || vehicleList.isEmpty()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("source", "wtget");
            map.put("jsonDataType", "jsonArray");
            HttpUtilNew.Companion.getInstance().getService().requestShowModelDataData(map).enqueue(new BaseCallback<BaseResult<ArrayList<CheChangNormalResult>>>() {
                @Override
                protected void onSuccess(BaseResult<ArrayList<CheChangNormalResult>> baseResult) {
                    // Rows built here carry only a length with an empty price, so initPriceData
                    // opens the keyboard on the first of them.
                    vehicleList = new ArrayList<>();

                    List<CheChangNormalResult> result = baseResult.getData();
                    if (result != null && result.size() > 0) {
                        for (CheChangNormalResult bean : result) {
                            TransportPrice transportPrice = new TransportPrice();
                            transportPrice.setWeight(Tools.replaceLing(bean.getChechang()));
                            vehicleList.add(transportPrice);
                        }
                    }
                    // An empty server list still reaches initPriceData; its loop does nothing and
                    // only the first row's price field gets focus.
                    initPriceData(vehicleList);
                }


                @Override
                protected void onFail(int code, String msg) {
                    ToastUtils.showToast(msg);
                }
            });
        } else {
            initPriceData(vehicleList);
        }

    }

    /**
     * Element 0 fills the existing first row, and each later element gets a new row with its
     * delete control shown. isFirst makes sure only the first row with an empty price opens the
     * keyboard. For example, with prices "100", "", "" the keyboard is shown for the second row
     * only. If no price is empty, the first row's price field is focused instead.
     */
    private void initPriceData(ArrayList<TransportPrice> data) {
        boolean isFirst = false;
        for (int index = 0; index < data.size(); index++) {
            if (index < data.size()) {
                TransportPrice transportPrice = data.get(index);
                if (index == 0) {
                    view_vechile_item.setType(3);
                    view_vechile_item.setEt_vechile(transportPrice.getWeight());
                    view_vechile_item.setEt_price(transportPrice.getPrice());
                    // With more than one row the first row becomes deletable, and checkOri turns
                    // false so the add button checks the last row.
                    if (data.size() > 1) {
                        view_vechile_item.hideOrShowDelete(1);
                        view_vechile_item.setOnDeleteClickLisntener(this);
                        checkOri = false;
                    } else {
                        view_vechile_item.hideOrShowDelete(3);
                    }
                    if (TextUtils.isEmpty(transportPrice.getPrice())) {
                        if (!isFirst) {
                            view_vechile_item.showSoftInputFromWindow();
                        }
                        isFirst = true;

                    }
                } else {
                    VehicleQuoteItemView item = new VehicleQuoteItemView(mContext);
                    item.setFoucas(false);
                    item.setType(3);
                    ll_item_container.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    item.setEt_vechile(transportPrice.getWeight());
                    item.setEt_price(transportPrice.getPrice());
                    item.setOnSelectListener(this);
                    item.setOnDeleteClickLisntener(this);
                    item.hideOrShowDelete(1);
                    if (TextUtils.isEmpty(transportPrice.getPrice())) {
                        if (!isFirst) {
                            item.showSoftInputFromWindow();
                        }
                        isFirst = true;
                    }
                }

            }
        }
        if (!isFirst) {
            view_vechile_item.requestFocusOnFirst();
        }
    }

    /**
     * Add button: a new blank row is appended only if the checked row has both a length and a
     * price; otherwise a toast names the missing field. Submit button: finishes the activity once
     * checkData passes.
     */
    @Override
    public void onClick(View view) {
        if (view.equals(tv_add)) {
            if (checkOri) {
                // While checkOri is true there is only the starting row, so child 0 is the one
                // that must be complete.
                VehicleQuoteItemView vehicleQuoteItemView = (VehicleQuoteItemView) ll_item_container.getChildAt(0);
                if (vehicleQuoteItemView == null) {
                    return;
                }
                if (!TextUtils.isEmpty(vehicleQuoteItemView.getVechile()) && !TextUtils.isEmpty(vehicleQuoteItemView.getPrice())) {
                    // The starting row gains a delete control once a second row exists.
                    vehicleQuoteItemView.hideOrShowDelete(1);
                    vehicleQuoteItemView.setOnDeleteClickLisntener(this);
                    VehicleQuoteItemView item = new VehicleQuoteItemView(mContext);
                    item.setFoucas(false);
                    item.setType(3);
                    item.hideOrShowDelete(1);
                    item.setOnSelectListener(this);
                    item.setOnDeleteClickLisntener(this);
                    ll_item_container.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    checkOri = false;
                } else {
                    if (TextUtils.isEmpty(vehicleQuoteItemView.getPrice())) {
                        ToastUtils.showToast("请输入报价");
                    }
                    if (TextUtils.isEmpty(vehicleQuoteItemView.getVechile())) {
                        ToastUtils.showToast("请选择车长");
                    }
                }
            } else {
                // With several rows, the last row must be complete before another is added.
                VehicleQuoteItemView vehicleQuoteItemView = (VehicleQuoteItemView) ll_item_container.getChildAt(ll_item_container.getChildCount() - 1);
                if (!TextUtils.isEmpty(vehicleQuoteItemView.getVechile()) && !TextUtils.isEmpty(vehicleQuoteItemView.getPrice())) {
                    vehicleQuoteItemView.hideOrShowDelete(1);


                    VehicleQuoteItemView item = new VehicleQuoteItemView(mContext);
                    item.setFoucas(false);
                    item.setType(3);
                    item.hideOrShowDelete(1);
                    item.setOnSelectListener(this);
                    item.setOnDeleteClickLisntener(this);
                    ll_item_container.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    checkOri = false;
                } else {
                    if (TextUtils.isEmpty(vehicleQuoteItemView.getPrice())) {
                        ToastUtils.showToast("请输入报价");
                    }
                    if (TextUtils.isEmpty(vehicleQuoteItemView.getVechile())) {
                        ToastUtils.showToast("请选择车长");
                    }
                }
            }

        } else if (view.equals(btn_submit)) {
            if (checkData()) {
                mActivity.finish();
            }

        }
    }

    /**
     * 检查数据
     */
    public boolean checkData() {
        for (int index = 0; index < ll_item_container.getChildCount(); index++) {
            View child = ll_item_container.getChildAt(index);
            if (child instanceof VehicleQuoteItemView) {
                VehicleQuoteItemView quoteItemView = (VehicleQuoteItemView) child;
                if (TextUtils.isEmpty(quoteItemView.getVechile())
                        || TextUtils.isEmpty(quoteItemView.getPrice())) {
                    if (TextUtils.isEmpty(quoteItemView.getVechile())) {
                        ToastUtils.showToast("请选择车长");
                    } else if (TextUtils.isEmpty(quoteItemView.getPrice())) {
                        ToastUtils.showToast("请输入报价");
                    }
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 获取需要发送的数据
     */
    public ArrayList<TransportPrice> getData() {

        if (vehicleList != null) {
            vehicleList.clear();
        } else {
            vehicleList = new ArrayList<>();
        }
        for (int index = 0; index < ll_item_container.getChildCount(); index++) {
            View child = ll_item_container.getChildAt(index);
            if (child instanceof VehicleQuoteItemView) {
                VehicleQuoteItemView quoteItemView = (VehicleQuoteItemView) child;
                if (!TextUtils.isEmpty(quoteItemView.getPrice())
                        && !"0".equals(quoteItemView.getPrice())
                        && !TextUtils.isEmpty(quoteItemView.getVechile())) {
                    TransportPrice transportPrice = new TransportPrice();
                    transportPrice.setPrice(quoteItemView.getPrice());
                    transportPrice.setWeight(quoteItemView.getVechile());
                    vehicleList.add(transportPrice);
                }
            }
        }
        return vehicleList;
    }


    /**
     * Same as getData, except that rows whose price reads "0" are kept. A row with a length and no
     * price comes back with price "0", so the picker still sees every chosen length.
     */
    public ArrayList<TransportPrice> getDataNull() {
        if (vehicleList != null) {
            vehicleList.clear();
        } else {
            vehicleList = new ArrayList<>();
        }
        for (int index = 0; index < ll_item_container.getChildCount(); index++) {
            View child = ll_item_container.getChildAt(index);
            if (child instanceof VehicleQuoteItemView) {
                VehicleQuoteItemView quoteItemView = (VehicleQuoteItemView) child;
                if (!TextUtils.isEmpty(quoteItemView.getPrice())
                        && !TextUtils.isEmpty(quoteItemView.getVechile())) {
                    TransportPrice transportPrice = new TransportPrice();
                    transportPrice.setPrice(quoteItemView.getPrice());
                    transportPrice.setWeight(quoteItemView.getVechile());
                    vehicleList.add(transportPrice);
                }
            }
        }
        return vehicleList;
    }

    /**
     * An index outside the rows gives null from getChildAt, which fails the instanceof check, so
     * nothing happens.
     */
    public void setCheckIndex(int index) {
        View child = ll_item_container.getChildAt(index);
        if (child instanceof VehicleQuoteItemView) {
            VehicleQuoteItemView quoteItemView = (VehicleQuoteItemView) child;
            quoteItemView.showSoftInput();
        }

    }

    /**
     * A tap on the length field of a type-3 row opens the picker with request code 1 and remembers
     * the row. A tap on either field then schedules the delayed keyboard, which appears only if
     * the price is still empty.
     */
    @Override
    public void onSelected(int what, int type, VehicleQuoteItemView view) {
        if (what == 1 && type == 3) {
            toCarRequirement(1);
            mVehicleQuoteItemView = view;
        }

        view.showSoftInputFromWindow();
    }

    /**
     * 跳转选择车长页面
     */
    private void toCarRequirement(int what) {
        // The current rows are passed as "lengthList", zero-price rows included, together with the
        // single-length and hide-type flags.
        Intent intent = new Intent().setClass(mContext, newCarRequirementActivity.class);
        intent.putExtra("isSingleLength", true);
        intent.putExtra("isShowtype", false);
        intent.putParcelableArrayListExtra("lengthList", getDataNull());
        startActivityForResult(intent, what);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // Only request code 1 is handled; a cancelled pick or missing data leaves the row as it
        // was.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 1) {
                if (mVehicleQuoteItemView != null) {
                    mVehicleQuoteItemView.setEt_vechile(data.getStringExtra("carlengthPush"));
                }
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDelete(VehicleQuoteItemView mDeleItemView) {
        if (this.ll_item_container != null) {
            // The count is taken before removal: two rows now means one will remain, so the add
            // button goes back to checking child 0.
            if (ll_item_container.getChildCount() == 2) {
                checkOri = true;
            }
            this.ll_item_container.removeView(mDeleItemView);
            // The last remaining row cannot be deleted: its control is set GONE and its delete
            // listener is detached.
            if (ll_item_container.getChildCount() == 1) {
                VehicleQuoteItemView child = (VehicleQuoteItemView) this.ll_item_container.getChildAt(0);
                child.hideOrShowDelete(3);
                child.setOnDeleteClickLisntener(null);
            }
        }
    }
}
