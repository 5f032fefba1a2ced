package com.velmenex.asproject.wutongphxxb.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.BidRecordListResult;
import com.velmenex.asproject.wutongphxxb.utils.Tools;

/**
 * Bid cost records: what the coins were spent on, the amount, the masked IP of the clicker and the
 * time. A tap opens the record detail.
 */
public class MyBidRecordAdapter extends MyBaseEmptyAdapter<BidRecordListResult.ListDTO> {

    public MyBidRecordAdapter() {
        super(R.layout.item_rl_bid_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, BidRecordListResult.ListDTO item) {
        helper.setText(R.id.tv_text, Tools.getString(item.getText()))
                .setText(R.id.tv_px, "-" + Tools.getString(item.getPx()))
                .setText(R.id.tv_ip, Tools.getIpHide(item.getIp()))
                .setText(R.id.tv_time, Tools.getString(item.getTime()));
    }
}
