/*
 * Binds each bid list row for the bid management list: the two area texts joined by " - ", the bid
 * price, a rank badge and a change button.
 */
package com.velmenex.asproject.wutongphxxb.bidding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.BidListResult;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;

public class MyBidManageAdapter extends BaseQuickAdapter<BidListResult, BaseViewHolder> {

    public MyBidManageAdapter() {
        super(R.layout.item_rl_bid_manage);
    }

    @Override
    protected void convert(BaseViewHolder helper, BidListResult item) {
        // paim is the rank. A rank of 1 is green, 2 to 12 is blue, and above 12 is red. For
        // example, 5 shows "第5名" in blue, and 15 shows "12名以后" in red.
        int level = item.getPaim();
        // The same formatter is called with true and with false to get the two ends of the area
        // text.
        String dsf = AreaUtils.formatAreaSpace(item, " ", true);
        String mdd = AreaUtils.formatAreaSpace(item, " ", false);
        // A state of 2 turns the button into the orange "开启竞价"; any other state shows "修改竞价". Both
        // tv_kjj and the rank badge are hidden when the state is 2, and they also need remind == 1
        // and isshow "1" respectively to be visible.
        helper.setText(R.id.tv_area, dsf +" - "+ mdd)
                .setText(R.id.tv_px, "竞价"+item.getPx()+"物流币")
                .setText(R.id.tv_level, level<=12?"第"+item.getPaim()+"名":"12名以后")
                .setBackgroundRes(R.id.tv_level, level==1?R.drawable.shape_bid_green:(level<=12?R.drawable.shape_bid_blue:R.drawable.shape_bid_red))
                .setTextColor(R.id.tv_level, mContext.getResources().getColor(level==1?R.color.bid_green:(level<=12?R.color.bid_blue:R.color.bid_red)))
                .setText(R.id.tv_change, item.getState()==2?"开启竞价":"修改竞价")
                .setBackgroundRes(R.id.tv_change, item.getState()==2?R.drawable.shape_orange_line_5dp:R.drawable.shape_blue_line_5dp3)
                .setTextColor(R.id.tv_change, mContext.getResources().getColor(item.getState()==2?R.color.orangeFF8400:R.color.color_title_bg))
                .setVisible(R.id.tv_kjj, item.getState()!=2&&item.getRemind()==1)
                .setVisible(R.id.tv_level, (item.getState()!=2&&"1".equals(item.getIsshow())));
    }
}
