/*
 * Fragment that holds two price-entry views, one for heavy and one for light goods, plus a
 * minimum-price field. initData fills them from the fragment arguments, and the host reads the
 * user's values back through the getters and checkData. The inflated view is cached, so the setup
 * steps run only on the first onCreateView.
 */
package com.velmenex.asproject.wutongphxxb.ui.cxl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.TransportPrice;

import java.util.ArrayList;

public class CarPoolFragment extends Fragment implements View.OnClickListener {

    /**
     * Once inflated, this view is returned again by each later onCreateView.
     */
    private View content;
    private CarpollItemView view_heavy;
    private CarpollItemView view_light;
    private EditText tv_low_price;
    private View btn_submit;
    private Activity mActivity;
    private Context mContext;
    private ArrayList<TransportPrice> mLight;
    private ArrayList<TransportPrice> mWeight;
    private String priceMore;
    private String unit;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The host context must be an Activity, or this cast throws.
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView and initData run only when the view is first built, so the arguments are
        // applied once per fragment instance.
        if (content == null) {
            content = inflater.inflate(R.layout.fragment_carpool, container, false);
            initView(content);
            initData();
        }

        return content;
    }

    private void initView(View content) {
        btn_submit = content.findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
        view_heavy = (CarpollItemView) content.findViewById(R.id.view_heavy);
        // setPriceText writes "1" into the first row's weight/volume field in both views. It does
        // not touch the price field.
        view_heavy.setPriceText("1");
        view_heavy.setSaveEnabled(true);
        view_light = (CarpollItemView) content.findViewById(R.id.view_light);
        view_light.setPriceText("1");
        view_light.setSaveEnabled(true);
        tv_low_price = (EditText) content.findViewById(R.id.tv_low_price);


    }

    /**
     * When arguments exist, they overwrite any lists and price that onCreate restored from saved
     * state, because onCreate runs before this.
     */
    private void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mLight = arguments.getParcelableArrayList("lightList");
            mWeight = arguments.getParcelableArrayList("weightList");
            priceMore = arguments.getString("priceMore");
            unit = arguments.getString("unit");
            // An empty priceMore leaves the field's layout text unchanged.
            if(!TextUtils.isEmpty(priceMore)){
                tv_low_price.setText(priceMore);
            }

            // The heavy view gets weightList and the light view gets lightList. Only the heavy
            // view receives the unit.
            view_heavy.initData(mWeight);
            view_light.initData(mLight);
            view_heavy.setUnit(unit);
        }


    }

    @Override
    public void onClick(View v) {
        if (v.equals(btn_submit)) {
            getData();
        }
    }

    /**
     * Only closes the host activity; no field is read here.
     */
    private void getData() {

        mActivity.finish();
    }

    /**
     * Each call rebuilds the list from the rows currently on screen.
     */
    public ArrayList<TransportPrice> getHeavyData() {
        return view_heavy.getDatas();
    }

    public ArrayList<TransportPrice> getLightData() {
        return view_light.getDatas();
    }
    public String getUnit() {
        return view_heavy.getUnit();
    }

    /**
     * Returns the live, trimmed text of the field, not the stored priceMore.
     */
    public String getPriceMore(){
       return  tv_low_price.getText().toString().trim();
    }

    public boolean checkData() {
        // Short-circuits, so the light view is not checked once the heavy view fails.
        return view_heavy.checkData() && view_light.checkData();
    }



    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the lists and price as last assigned, not the current row edits. Those edits live
        // in the views.
        outState.putParcelableArrayList("mLight", mLight);
        outState.putParcelableArrayList("mWeight", mWeight);
        outState.putString("priceMore", priceMore);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Each key is checked, so a missing key leaves its field at the current value.
            if (savedInstanceState.containsKey("mWeight")){
                mWeight = savedInstanceState.getParcelableArrayList("mWeight");
            }
            if (savedInstanceState.containsKey("mLight")){
                mLight = savedInstanceState.getParcelableArrayList("mLight");
            }
            if (savedInstanceState.containsKey("priceMore")){
                priceMore = savedInstanceState.getString("priceMore");
            }
        }
    }

}
