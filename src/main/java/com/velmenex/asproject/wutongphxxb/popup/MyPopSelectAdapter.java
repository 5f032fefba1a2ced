/*
 * Shows a single-choice text list in which only the row at select has blue text and the others are
 * grey.
 */
package com.velmenex.asproject.wutongphxxb.popup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velmenex.asproject.wutongphxxb.R;

/**
 * 条件性型
 */
public class MyPopSelectAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * The default value is 0, so the first row is highlighted until setSelect is called.
     */
    private int select;

    public MyPopSelectAdapter() {
        super(R.layout.item_rl_pop_select);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        int pos = helper.getAdapterPosition();
        helper.setText(R.id.tv_msg, item)
                .setTextColor(R.id.tv_msg, mContext.getResources().getColor(pos == select ? R.color.blue0d79ff : R.color.black333848));
    }

    /**
     * A full rebind is needed so that the previously selected row also loses its highlight.
     */
    public void setSelect(int select) {
        this.select = select;
        notifyDataSetChanged();
    }
}
