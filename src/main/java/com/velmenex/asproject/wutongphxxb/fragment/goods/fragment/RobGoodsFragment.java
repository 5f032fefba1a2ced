/*
 * Runs the goods tab at page position 1, backed by a RobGoodsOrderPresenter. initData builds the
 * presenter once. The first fetch waits until onPageSelected, so the data loads only when the tab
 * is first shown. Tapping an item opens the detail screen with the source serialized as JSON, and
 * the result returns to the hosting activity under request code 1.
 */
package com.velmenex.asproject.wutongphxxb.fragment.goods.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.velmenex.asproject.wutongphxxb.bean.GoodsSource;
import com.velmenex.asproject.wutongphxxb.fragment.goods.detail.GoodsOrdeDetailActivity;
import com.velmenex.asproject.wutongphxxb.fragment.goods.presenter.GoodsOrderPresenter;
import com.velmenex.asproject.wutongphxxb.fragment.goods.presenter.RobGoodsOrderPresenter;

public class RobGoodsFragment extends BaseGoodsFragment {

    private GoodsOrderPresenter goodsOrderPresenter;
    boolean isFrist=true;

    @Override
    protected void initData() {
        // The null guard means a repeated initData keeps the existing presenter and its paging
        // instead of starting over.
        if(goodsOrderPresenter==null) {
            goodsOrderPresenter = new RobGoodsOrderPresenter(getContext(), this);
            goodsOrderPresenter.initialize();
            goodsOrderPresenter.setPagePosition(1);
        }
    }

    @Override
    public void loadMore() {
        goodsOrderPresenter.loadMore();
    }

    @Override
    public void refreshData(boolean isRefresh) {
        goodsOrderPresenter.refreshData(isRefresh);
    }

    @Override
    protected void onItemClick(int pos, GoodsSource data, RecyclerView.ViewHolder holder) {
        Intent intent = new Intent(getActivity(), GoodsOrdeDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("data", new Gson().toJson(data));
        bundle.putString("origin", "MyGoosOrder");
        intent.putExtras(bundle);
        getActivity().startActivityForResult(intent,1);
    }

    // Loads the first page only the first time this tab is shown
    public void onPageSelected() {
        if(isFrist){
            // If the presenter is still null, the flag stays true, so a later selection after
            // initData still loads the first page.
            if(goodsOrderPresenter!=null){
                goodsOrderPresenter.getDataFromInter();
                isFrist=false;
            }
        }
    }

    @Override
    protected void initView() {
    }
}
