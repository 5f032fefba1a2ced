/*
 * Loads the signed-in user's domestic goods list, filtered by a start area and an end area, ten
 * items per page. It also builds the intent that opens the bid detail screen for one item. The
 * shared pid page index is reset by refreshData, raised by loadMoreData and lowered after a failed
 * later page. The areas are not stored, so each call, including loadMoreData, takes them again.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velmenex.asproject.wutongphxxb.WTBasePresenter;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.aboutgood.view.IGoodSourceManagerHomeView;
import com.velmenex.asproject.wutongphxxb.aboutgood.view.IGoodSourceManagerView;
import com.velmenex.asproject.wutongphxxb.bean.GoodsManageSource;
import com.velmenex.asproject.wutongphxxb.db.Area;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtilNew;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.main.BidDetailActivity;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GoodSourceManagerHomePresenter extends WTBasePresenter<IGoodSourceManagerView> {
    private Context context;
    private IGoodSourceManagerHomeView goodSourceManagerView;
    private int pid = 1;

    public GoodSourceManagerHomePresenter(Context context, IGoodSourceManagerHomeView goodSourceManagerView) {
        this.context = context.getApplicationContext();
        this.goodSourceManagerView = goodSourceManagerView;
    }

    public void initDate(Area start, Area end) {
        getNewGoodSourceList(start, end);
    }

    public void getNewGoodSourceList(Area start, Area end) {
        getNewGoodSourceList(start, end, true);
    }

    public void getNewGoodSourceList(Area start, Area end, boolean isLoad) {
        if (isLoad) {
            goodSourceManagerView.showProgressDialog();
        }

        // A null area becomes AreaUtils.noArea(), so all six area keys are filled from an object.
        if (start == null) {
            start = AreaUtils.noArea();
        }
        if (end == null) {
            end = AreaUtils.noArea();
        }

        HashMap<String, String> param = new HashMap<>();
        // The start area's getSheng, getShi and getXian values go under the from keys, and the end
        // area's under the to keys.
        param.put("frompro", start.getSheng());
        param.put("fromcity", start.getShi());
        param.put("fromcounty", start.getXian());

        param.put("topro", end.getSheng());
        param.put("tocity", end.getShi());
        param.put("tocounty", end.getXian());

        param.put("custid", WTUserManager.INSTANCE.getCurrentUser().getUserId() + "");
        param.put("source", "android");
        param.put("pageIndex", String.valueOf(pid));
        param.put("pageSize", "10");
        param.put("jsonDataType", "jsonArray");
        HttpUtilNew.Companion.getInstance().getService()
                .requestAppGuoNeiHuoYuaData(param)
                .enqueue(new BaseCallback<BaseResult<ArrayList<GoodsManageSource>>>() {
                    @Override
                    protected void onSuccess(BaseResult<ArrayList<GoodsManageSource>> result) {
                        goodSourceManagerView.dismissProgressDialog();
                        List<GoodsManageSource> goodsSourceList = result.getData();
                        if (goodsSourceList == null) {
                            goodsSourceList = new ArrayList<>();
                        }
                        // Null data becomes an empty list; the flag is true when pid is 1 at reply
                        // time.
                        goodSourceManagerView.refreshData(goodsSourceList, pid == 1);

                    }

                    @Override
                    protected void onFail(int errorCode, String errorMsg) {
                        goodSourceManagerView.dismissProgressDialog();
                        // Any failure past page one steps pid back by one, so a failed page 3
                        // leaves pid at 2, while page one stays 1. The view then gets a null list
                        // flagged as a first page.
                        if (pid > 1) {
                            pid--;
                        }
                        goodSourceManagerView.refreshData(null, true);
                        ToastUtils.showToast(errorMsg);
                    }
                });
    }

    public void refreshData(Area start, Area end, boolean isLoad) {
        pid = 1;
        getNewGoodSourceList(start, end, isLoad);
    }

    public void refreshData(Area start, Area end) {
        refreshData(start, end, true);
    }


    /**
     * pid rises before the request, so the next page is fetched without a dialog.
     */
    public void loadMoreData(Area start, Area end) {
        pid++;
        getNewGoodSourceList(start, end, false);
    }


    /**
     * Packs one item for BidDetailActivity: bid_type 2, both formatted areas joined by a spaced
     * [IMG] marker, the goods id as line_id, the item itself, and its state and bid price as ints.
     * The finished intent goes to the view's toBidDetail.
     */
    public void doBid(GoodsManageSource source) {


        Intent intent = new Intent().setClass(context, BidDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("bid_type", 2);  //2：货源管理 跳转竞价详情

        String start = AreaUtils.formatAreaSpace(source, true);
        String end = AreaUtils.formatAreaSpace(source, false);
        bundle.putString("AREA_DATA", start + "    [IMG]    " + end);


        bundle.putString("line_id", source.getGoodsId() + "");
        bundle.putSerializable("GOODS_DATA", source);
        int state = 0;

        String BIDSTATE = source.getState();
        String BIDPrice = source.getBidpx();

        int bidPrice = 0;
        // 无法解析的值保持为 0
        try {
            // Each value parses on its own; one that fails stays 0.
            state = Integer.valueOf(BIDSTATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            bidPrice = Integer.valueOf(BIDPrice);
        } catch (Exception e) {
            e.printStackTrace();
        }
        bundle.putInt("bidState", state);
        bundle.putInt("bidPX", bidPrice);
        intent.putExtras(bundle);
        goodSourceManagerView.toBidDetail(intent);
    }
}
