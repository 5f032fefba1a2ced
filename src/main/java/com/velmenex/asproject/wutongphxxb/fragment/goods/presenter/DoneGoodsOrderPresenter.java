/*
 * Presenter for the completed-deals list; it reuses all loading and paging from
 * GoodsOrderPresenter and only supplies its own empty-list message.
 */
package com.velmenex.asproject.wutongphxxb.fragment.goods.presenter;

import android.content.Context;

import com.velmenex.asproject.wutongphxxb.fragment.goods.IGoodsOrderView;

/**
 * 已成交
 * */
public class DoneGoodsOrderPresenter extends GoodsOrderPresenter {

    public DoneGoodsOrderPresenter(Context context, IGoodsOrderView iGoodsOrderView) {
        super(context, iGoodsOrderView);
    }

    @Override
    protected String getNoDataHint() {
        return "您目前没有承运信息，立刻去抢单吧！";
    }
}
