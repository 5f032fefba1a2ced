package com.velmenex.asproject.wutongphxxb.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.BidBlackListResult;
import com.velmenex.asproject.wutongphxxb.utils.Tools;

/**
 * Blacklisted bidder IPs (shown masked) with the time they were added and a "remove" button
 * (child click tv_join).
 */
public class MyBidBlackListAdapter extends MyBaseEmptyAdapter<BidBlackListResult.ListDTO> {

    public MyBidBlackListAdapter() {
        super(R.layout.item_rl_bid_black);
    }

    @Override
    protected void convert(BaseViewHolder helper, BidBlackListResult.ListDTO item) {
        helper.setText(R.id.tv_ip, "IP地址：" + Tools.getIpHide(item.getIp()))
                .setText(R.id.tv_time, item.getTime())
                .addOnClickListener(R.id.tv_join);
    }
}
