/*
 * Presenter for the grab-order list; all loading and paging come from GoodsOrderPresenter, and
 * only the empty-list message is its own.
 */
package com.velmenex.asproject.wutongphxxb.fragment.goods.presenter;

import android.content.Context;

import com.velmenex.asproject.wutongphxxb.fragment.goods.IGoodsOrderView;

/**
 * 抢单
 * */
public class RobGoodsOrderPresenter extends GoodsOrderPresenter {

    public RobGoodsOrderPresenter(Context context, IGoodsOrderView iGoodsOrderView) {
        super(context, iGoodsOrderView);
    }

    @Override
    protected String getNoDataHint() {
        return "您目前没有抢单信息，立刻去抢单吧！";
    }
}
