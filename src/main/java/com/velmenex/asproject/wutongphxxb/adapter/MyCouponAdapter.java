package com.velmenex.asproject.wutongphxxb.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.CouponResult;
import com.velmenex.asproject.wutongphxxb.utils.TextUtilsWT;
import com.velmenex.asproject.wutongphxxb.utils.Tools;

/**
 * Customers who took one of the user's coupons: name, masked phone, time and state, with a call
 * icon (child click iv_phone).
 */
public class MyCouponAdapter extends MyBaseEmptyAdapter<CouponResult.ListdataDTO> {

    public MyCouponAdapter() {
        super(R.layout.item_rl_coupon);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponResult.ListdataDTO item) {
        helper.setText(R.id.tv_name, Tools.getString(item.getName()))
                .setText(R.id.tv_tel, TextUtilsWT.getHidePhone(item.getCell()))
                .setText(R.id.tv_time, Tools.getString(item.getTime()))
                .setText(R.id.tv_state, Tools.getString(item.getState()))
                .addOnClickListener(R.id.iv_phone);
    }
}
