/*
 * Fills the done tab from a DoneGoodsOrderPresenter, created once in initData for page position
 * DONE_GOODS_FRAGMENT. Load-more and refresh go straight to it, and the first data is fetched only
 * when onPageSelected is called.
 */
package com.velmenex.asproject.wutongphxxb.fragment.goods.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.velmenex.asproject.wutongphxxb.bean.GoodsSource;
import com.velmenex.asproject.wutongphxxb.fragment.goods.detail.GoodsOrderDoneDetailActivity;
import com.velmenex.asproject.wutongphxxb.fragment.goods.presenter.DoneGoodsOrderPresenter;
import com.velmenex.asproject.wutongphxxb.fragment.goods.presenter.GoodsOrderPresenter;

/**
 * 完成页面
 */

public class DoneGoodsFragment extends BaseGoodsFragment {
    /**
     * Null until initData runs; loadMore and refreshData rely on it being set.
     */
    private GoodsOrderPresenter goodsOrderPresenter;


    @Override
    protected void initData() {
        if (goodsOrderPresenter == null) {
            //服务订单
            goodsOrderPresenter = new DoneGoodsOrderPresenter(getContext(), this);
            goodsOrderPresenter.initialize();
            goodsOrderPresenter.setPagePosition(DONE_GOODS_FRAGMENT);
        }
    }

    @Override
    public void loadMore() {
        goodsOrderPresenter.loadMore();
    }

    @Override
    public void refreshData(boolean isShowProgressBar) {
        goodsOrderPresenter.refreshData(isShowProgressBar);
    }

    @Override
    protected void onItemClick(int position, GoodsSource goodsSource, RecyclerView.ViewHolder viewHolder) {
        // The item goes as JSON under key "data", and the host activity starts the detail screen
        // with request code 1, so the result returns to that activity's onActivityResult.
        Activity activity = (Activity) context;
        Intent intent = new Intent(activity, GoodsOrderDoneDetailActivity.class);
        Bundle bundle = new Bundle();
        Gson gson = new Gson();
        String str = gson.toJson(goodsSource);
        bundle.putString("data", str);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected void initView() {

    }
    /**
     * Lets onPageSelected fetch only once; a call before the presenter exists leaves it true, so a
     * later call still fetches.
     */
    boolean isFrist = true;
    public void onPageSelected() {
        if(isFrist){
            if(null!=goodsOrderPresenter){
                goodsOrderPresenter.getDataFromInter();
                isFrist = false;
            }
        }
    }
}
