/*
 * Renders call-back leads: a masked phone number, a call-back status badge and a time. Colours,
 * alpha and the phone button depend on the status and on whether the lead is overdue.
 */
package com.velmenex.asproject.wutongphxxb.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.XianSuoResult;

public class MyXianSuoAdapter extends MyBaseEmptyAdapter<XianSuoResult>{
    public MyXianSuoAdapter() {
        super(R.layout.item_rl_xian_suo);
    }

    @Override
    protected void convert(BaseViewHolder holder, XianSuoResult item) {
        try {
            holder.setText(R.id.tv_tel, item.getTelMasked())
                .setText(R.id.tv_call, item.getCallbackStatus()==0?"未回拨":"已回拨")
                .setText(R.id.tv_time, item.getAddTime())
                .setTextColor(R.id.tv_call,mContext
                    .getResources().getColor( item.getCallbackStatus()==0?R.color.blue0d79ff:R.color.grayA1A1A1))
                .setBackgroundRes(R.id.tv_call,
                    item.getCallbackStatus()==0? R.drawable.shape_blue_2dp_x:R.drawable.shape_a1_2dp_x)
                    .setAlpha(R.id.tv_call, item.getIsOverdue()?0.5f:1f)
                    .addOnClickListener(R.id.iv_phone)
                    .setTextColor(R.id.tv_tel, mContext.getResources().getColor(item.getIsOverdue()||item.getCallbackStatus()==1?R.color.c2c4c6:R.color.black333848))
                    .setTextColor(R.id.tv_time, mContext.getResources().getColor(item.getIsOverdue()?R.color.c2c4c6:R.color.grayA1A1A1))
                    .setVisible(R.id.iv_phone,!item.getIsOverdue());
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
