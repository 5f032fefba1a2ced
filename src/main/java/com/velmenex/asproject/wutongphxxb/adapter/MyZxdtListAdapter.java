/*
 * Renders article rows with a title, send time, review state and edit/delete actions. Three review
 * states are mapped to text and colour, and the action colours reflect whether an article is
 * flagged excellent or editable.
 */
package com.velmenex.asproject.wutongphxxb.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.ZxdtListResult;

public class MyZxdtListAdapter extends MyBaseEmptyAdapter<ZxdtListResult> {
    public MyZxdtListAdapter() {
        super(R.layout.item_rl_zxdt);
    }
    @Override
    protected void convert(BaseViewHolder holder, ZxdtListResult item) {
        try {
            holder.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_time, item.getSendtime())
                .setText(R.id.tv_state, item.getState()==1?"已审核":item.getState()==-4?"审核不通过":"待审核")
                .setTextColor(R.id.tv_state, mContext.getResources().getColor(item.getState()==1?R.color.blue0d79ff:item.getState()==-4?R.color.redEE1A33:R.color.black424263))
                .setTextColor(R.id.tv_del, mContext.getResources().getColor(item.isExcellentarticles()?R.color.graycacaca:R.color.black424263))
                .setTextColor(R.id.tv_edit, mContext.getResources().getColor(item.isExcellentarticles()?R.color.graycacaca:!item.isEdit()?R.color.graycacaca:R.color.black424263))
                .addOnClickListener(R.id.tv_edit, R.id.tv_del)
                .getView(R.id.tv_yx).setVisibility(item.isExcellentarticles()?View.VISIBLE:View.GONE);

            // No divider after the last row.
            holder.getView(R.id.v_line).setVisibility(holder.getAdapterPosition()==getData().size()-1?View.GONE:View.VISIBLE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
