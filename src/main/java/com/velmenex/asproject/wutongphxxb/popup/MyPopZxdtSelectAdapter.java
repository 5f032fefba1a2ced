/*
 * Shows a single-choice text list with a check icon. Only the row at select has blue text and a
 * visible icon, and no row is selected until setSelect is called.
 */
package com.velmenex.asproject.wutongphxxb.popup;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velmenex.asproject.wutongphxxb.R;

public class MyPopZxdtSelectAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * -1 matches no position, so initially nothing is highlighted.
     */
    private int select = -1;

    public MyPopZxdtSelectAdapter() {
        super(R.layout.item_rl_pop_zxdt_select);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // INVISIBLE, rather than GONE, keeps the icon's space on unselected rows so their text
        // does not shift when the choice changes.
        helper.setText(R.id.tv_msg, item)
                .setTextColor(R.id.tv_msg, mContext.getResources().getColor(select == helper.getAdapterPosition() ? R.color.blue0D79FF : R.color.black333848))
                .getView(R.id.iv_select).setVisibility(select == helper.getAdapterPosition() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * A full rebind clears the highlight from the previously selected row.
     */
    public void setSelect(int select) {
        this.select = select;
        notifyDataSetChanged();
    }

    //返回选中的数据
    public String getSelect() {
        // This returns the item at the stored index, so it should be called after setSelect has
        // chosen a row.
        return getItem(select);
    }
}
