/*
 * Binds one line per row with its current heavy and light rates and two price boxes. The submit
 * button's listener is rebuilt on each bind and captures that bind's item and heavy unit, so a
 * recycled row always submits for the line it shows. It calls the callback, which may be unset,
 * only when both boxes hold non-blank text.
 */
package com.velmenex.asproject.wutongphxxb.adapter;

import android.text.TextUtils;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.LineEditResult;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.utils.Tools;

/**
 * The user's lines with their current freight and two boxes for today's special heavy and light
 * goods price. Submitting a row hands the line id, both prices and the heavy-goods unit to the
 * callback.
 */
public class MyLineEditTjAdapter extends MyBaseEmptyAdapter<LineEditResult> {

    /**
     * Each click reads this field at that moment, so a setCallBack made after rows are bound still
     * applies to them.
     */
    private CallBack callBack;

    public MyLineEditTjAdapter() {
        super(R.layout.item_rl_line_edit_tj);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final LineEditResult item) {
        String heavyUnit = Tools.getString(item.getHeavyGoodsUnit(), "吨");
        String lightUnit = Tools.getString(item.getLightGoodsUnit(), "方");
        helper.setText(R.id.tv_from, Tools.joinString(" ", item.getFrompro(), item.getFromcity(), item.getFromcounty()))
                .setText(R.id.tv_to, Tools.joinString(" ", item.getTopro(), item.getTocity(), item.getTocounty()))
                .setText(R.id.tv_price_now, "重货" + Tools.getString(item.getHeavyGoodsRate(), "-") + "元/" + heavyUnit
                        + "  轻货" + Tools.getString(item.getLightGoodsRate(), "-") + "元/" + lightUnit)
                .setText(R.id.tv_unit, "元/" + heavyUnit)
                .setText(R.id.tv_light_unit, "元/" + lightUnit);
        final EditText etHeavy = helper.getView(R.id.et_heavy);
        final EditText etLight = helper.getView(R.id.et_light);
        // Recycled rows must not show what was typed into another line.
        etHeavy.setText("");
        // Because both boxes are cleared here, anything typed is also lost whenever the row is
        // rebound, for example after notifyDataSetChanged.
        etLight.setText("");
        helper.getView(R.id.tv_submit).setOnClickListener(v -> {
            // Input is trimmed first, so "  120 " is sent as "120" and a box holding only spaces
            // counts as empty.
            String heavy = etHeavy.getText().toString().trim();
            String light = etLight.getText().toString().trim();
            if (TextUtils.isEmpty(heavy) || TextUtils.isEmpty(light)) {
                ToastUtils.showToast("请输入重货和轻货价格");
                return;
            }
            if (callBack != null) {
                callBack.onSubmit(item.getId(), heavy, light, heavyUnit);
            }
        });
    }

    public interface CallBack {
        void onSubmit(int wshiMainId, String heavyPrice, String lightPrice, String unit);
    }
}
