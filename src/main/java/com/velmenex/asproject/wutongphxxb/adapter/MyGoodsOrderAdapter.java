/*
 * Binds the goods order rows of one tab, fixed at construction. The type picks the state label and
 * which of the two action views is visible, while the route, goods and car text are built the same
 * way for every tab.
 */
package com.velmenex.asproject.wutongphxxb.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.GoodsOrderResult;
import com.velmenex.asproject.wutongphxxb.utils.StringUtils;
import com.velmenex.asproject.wutongphxxb.utils.Tools;

/**
 * Goods orders of one tab: 1 received, 2 cancelled, 3 new. Received and new orders have a call
 * icon (child click iv_call); cancelled ones a "take the order again" button (child click
 * tv_jiedan).
 */
public class MyGoodsOrderAdapter extends MyBaseEmptyAdapter<GoodsOrderResult.ListDTO> {

    /**
     * Tab type: 1 received, 2 cancelled. Any other value is labelled as a new order.
     */
    private final int type;

    public MyGoodsOrderAdapter(int type) {
        super(R.layout.item_rl_goods_order);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsOrderResult.ListDTO item) {
        String goodsInfo = Tools.joinString(" ", item.getGoods_name(),
                StringUtils.getWeightStrs(item.getZaizhong(), item.getHuounit()),
                StringUtils.volumeFormat(item.getTiji()),
                item.getShuliang(), item.getPacking());
        String carInfo = Tools.joinString(" ", withUnit(StringUtils.getCarLengthShow(item.getCarLength())), item.getCarType());
        helper.setText(R.id.tv_from, Tools.joinString(" ", item.getFrompro(), item.getFromcity(), item.getFromcounty()))
                .setText(R.id.tv_to, Tools.joinString(" ", item.getTopro(), item.getTocity(), item.getTocounty()))
                .setText(R.id.tv_goods_info, Tools.joinString(" | ", goodsInfo, carInfo))
                .setText(R.id.tv_time, Tools.getString(item.getData_time()))
                .setText(R.id.tv_state, type == 1 ? "已接单" : type == 2 ? "已取消" : "新货单")
                .setText(R.id.tv_jiedan, "再次接单")
                .addOnClickListener(R.id.iv_call, R.id.tv_jiedan);
        // Both child clicks are registered on every row, but only one of the two views is visible
        // per type. A cancelled row can therefore only report tv_jiedan, and any other row only
        // iv_call. Both visibilities are set on each bind because rows are recycled.
        helper.getView(R.id.iv_call).setVisibility(type == 2 ? View.GONE : View.VISIBLE);
        helper.getView(R.id.tv_jiedan).setVisibility(type == 2 ? View.VISIBLE : View.GONE);
    }

    /**
     * Appends 米 to a non-empty length, so "9.6" becomes "9.6米". An empty string stays empty, so no
     * lone unit appears.
     */
    private static String withUnit(String carLength) {
        return carLength.isEmpty() ? "" : carLength + "米";
    }
}
