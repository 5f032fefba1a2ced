/*
 * Lists entries with a title and a creation time, with a delete button the host handles via
 * child-click callbacks.
 */
package com.velmenex.asproject.wutongphxxb.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.TghkListResult;

public class MyTghkListAdapter extends MyBaseEmptyAdapter<TghkListResult.TghkList> {

    public MyTghkListAdapter() {
        super(R.layout.item_rl_tghk);
    }


    @Override
    protected void convert(BaseViewHolder holder, TghkListResult.TghkList item) {
        try {
            holder.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_time, item.getCreateTime())
                .addOnClickListener(R.id.tv_del)
                .getView(R.id.v_line).setVisibility(holder.getAdapterPosition()==getData().size()-1?View.GONE:View.VISIBLE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
