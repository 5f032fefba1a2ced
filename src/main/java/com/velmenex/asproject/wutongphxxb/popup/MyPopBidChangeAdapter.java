/*
 * Lists bid amounts as ranked rows. Each item is an integer amount in string form. A row shows its
 * rank, the bid, and an offer of one more than that bid. The row at index where is marked as the
 * user's own instead of offering a button.
 */
package com.velmenex.asproject.wutongphxxb.popup;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velmenex.asproject.wutongphxxb.R;

import java.util.List;

/**
 * 竞价记录
 */
public class MyPopBidChangeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * -1 matches no row, so no row is marked until setNewData supplies an index.
     */
    private int where = -1;

    public MyPopBidChangeAdapter() {
        super(R.layout.item_rl_pop_bid_change);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        int pos = helper.getAdapterPosition();
        // Rank follows the adapter position. Index 0 gives "第1名" on green, 1 to 11 give "第2名" to
        // "第12名" on blue, and 12 and up give "12名以后" on red. The item must parse as an int; for
        // example "120" gives an offer of 121, while non-numeric text throws.
        helper.setText(R.id.tv_level, pos > 11 ? "12名以后" : "第" + (pos + 1) + "名")
                .setBackgroundRes(R.id.tv_level, pos == 0 ? R.drawable.shape_bid_green2 :
                        (pos > 11 ? R.drawable.shape_bid_red2 : R.drawable.shape_bid_blue2))
                .setText(R.id.tv_px, "竞价" + item + "物流币")
                .setText(R.id.tv_cpx, "我要出价" + (Integer.parseInt(item) + 1) + "物流币")
                .addOnClickListener(R.id.tv_cpx);
        // On the marked row, the bid button is hidden and the ll_where marker is shown; every
        // other row does the reverse.
        helper.getView(R.id.tv_cpx).setVisibility(where == pos ? View.GONE : View.VISIBLE);
        helper.getView(R.id.ll_where).setVisibility(where == pos ? View.VISIBLE : View.GONE);
        // The divider is hidden only on the last row.
        helper.getView(R.id.view).setVisibility(helper.getAdapterPosition() == getData().size() - 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * where is stored before the list is replaced, so the rebind triggered by setNewData already
     * uses it.
     */
    public void setNewData(List<String> data, int where) {
        this.where = where;
        this.setNewData(data);
    }
}
