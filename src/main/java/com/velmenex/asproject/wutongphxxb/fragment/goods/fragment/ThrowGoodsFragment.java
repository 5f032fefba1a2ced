/*
 * Runs the goods tab at page position 3, backed by a ThrowsGoodsOrderPresenter. As on the
 * position-1 tab, initData builds the presenter once and the first fetch waits for the first
 * onPageSelected. Whether a tapped item opens its detail depends on its order state: states "-1",
 * "0" and "1" open the detail screen, while "-2", "2" and "3" show a toast giving the reason
 * instead. The detail result returns to the hosting activity under request code 1.
 */
package com.velmenex.asproject.wutongphxxb.fragment.goods.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.velmenex.asproject.wutongphxxb.bean.GoodsSource;
import com.velmenex.asproject.wutongphxxb.fragment.goods.detail.GoodsOrdeDetailActivity;
import com.velmenex.asproject.wutongphxxb.fragment.goods.presenter.GoodsOrderPresenter;
import com.velmenex.asproject.wutongphxxb.fragment.goods.presenter.ThrowsGoodsOrderPresenter;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;

public class ThrowGoodsFragment extends BaseGoodsFragment {

    private GoodsOrderPresenter goodsOrderPresenter;
    boolean isFrist=true;

    @Override
    protected void initData() {
        // The guard keeps a single presenter even when initData runs more than once.
        if(goodsOrderPresenter==null) {
            goodsOrderPresenter = new ThrowsGoodsOrderPresenter(getContext(), this);
            goodsOrderPresenter.initialize();
            goodsOrderPresenter.setPagePosition(3);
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
        // Any state other than the six listed does nothing. A null state throws
        // NullPointerException.
        switch (data.getDdState()) {
            case "-2":
                ToastUtils.showToast("该货源正在承运，不能查看详情");
                break;
            case "-1":
            case "0":
            case "1":
                // This local shadows the context field. The cast throws ClassCastException if the
                // fragment's context is not an Activity.
                Activity context = (Activity) this.context;
                Intent intent = new Intent(context, GoodsOrdeDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("data", new Gson().toJson(data));
                bundle.putString("origin", "MyGoosOrder");
                intent.putExtras(bundle);
                // Request code 1 on the activity sends the detail screen's result to the hosting
                // activity.
                context.startActivityForResult(intent,1);
                break;
            case "3":
                ToastUtils.showToast("该货源已交易成功，不能查看详情");
                break;
            case "2":
                ToastUtils.showToast("该货源已被他人承运，不能查看详情");
                break;
        }
    }

    // Loads the first page only the first time this tab is shown
    public void onPageSelected() {
        if(isFrist){
            // A null presenter means initData has not run yet; the flag stays true so the next
            // selection tries again.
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
