/*
 * Binds one called-about goods row into the order row layout it shares with the goods order list.
 * The state decides the row's look: state 1 fades the content, labels it 已失效 and hides the
 * take-order button, while any other state shows the button with an empty state label.
 */
package com.velmenex.asproject.wutongphxxb.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.GoodsCallRecordResult;
import com.velmenex.asproject.wutongphxxb.utils.StringUtils;
import com.velmenex.asproject.wutongphxxb.utils.Tools;

/**
 * Goods the user has called about. Rows in state 1 are no longer available: they are drawn faded
 * and have no "take order" button; the others have one (child click tv_jiedan).
 */
public class MyGoodsCallRecordAdapter extends MyBaseEmptyAdapter<GoodsCallRecordResult.ListDTO> {

    public MyGoodsCallRecordAdapter() {
        super(R.layout.item_rl_goods_order);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsCallRecordResult.ListDTO item) {
        // Only state 1 counts as no longer available; every other value, 0 included, leaves the
        // row active.
        boolean invalid = item.getState() == 1;
        String goodsInfo = Tools.joinString(" ", item.getGoods_name(),
                StringUtils.getWeightStrs(item.getZaizhong(), item.getHuounit()),
                StringUtils.volumeFormat(item.getTiji()),
                item.getShuliang(), item.getPacking());
        String carLength = StringUtils.getCarLengthShow(item.getCarLength());
        // The 米 suffix is added only when getCarLengthShow returns text, so a missing length adds
        // no bare unit.
        String carInfo = Tools.joinString(" ", carLength.isEmpty() ? "" : carLength + "米", item.getCarType());
        helper.setText(R.id.tv_from, Tools.joinString(" ", item.getFromPro(), item.getFromCity(), item.getFromCounty()))
                .setText(R.id.tv_to, Tools.joinString(" ", item.getToPro(), item.getToCity(), item.getToCounty()))
                .setText(R.id.tv_goods_info, Tools.joinString(" | ", goodsInfo, carInfo))
                .setText(R.id.tv_time, "通话时间：" + Tools.getString(item.getCalltime(), item.getData_time()))
                .setText(R.id.tv_state, invalid ? "已失效" : "")
                .setText(R.id.tv_jiedan, "接单")
                .setAlpha(R.id.ll_goods_order_content, invalid ? 0.5f : 1f)
                .addOnClickListener(R.id.tv_jiedan);
        // This list never shows the shared layout's call icon. Both visibilities are set on every
        // bind because recycled rows keep whatever a previous row set.
        helper.getView(R.id.iv_call).setVisibility(View.GONE);
        helper.getView(R.id.tv_jiedan).setVisibility(invalid ? View.GONE : View.VISIBLE);
    }
}
