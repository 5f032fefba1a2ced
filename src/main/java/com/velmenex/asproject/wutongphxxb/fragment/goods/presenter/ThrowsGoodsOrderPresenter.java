/*
 * Presenter for the thrown-order list; all loading and paging come from GoodsOrderPresenter, and
 * only the empty-list message is its own.
 */
package com.velmenex.asproject.wutongphxxb.fragment.goods.presenter;

import android.content.Context;

import com.velmenex.asproject.wutongphxxb.fragment.goods.IGoodsOrderView;

/**
 * 已抛
 * */
public class ThrowsGoodsOrderPresenter extends GoodsOrderPresenter {

    public ThrowsGoodsOrderPresenter(Context context, IGoodsOrderView iGoodsOrderView) {
        super(context, iGoodsOrderView);
    }

    @Override
    protected String getNoDataHint() {
        return "你目前没有抛单信息";
    }
}
