/*
 * Loads the signed-in user's international goods list ten items per page and hands each page to
 * the view. It also sends two per-item actions, and success on either reloads page one. pid is the
 * page index shared by all requests: refreshData resets it to 1, loadMoreData raises it, and a
 * failed later page lowers it again. The view shows a progress dialog on loads the user starts,
 * and every callback dismisses it.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood.presenter;

import android.app.Activity;
import android.content.Context;

import com.velmenex.asproject.wutongphxxb.WTBasePresenter;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.aboutgood.view.IGoodSourceManagerAbroadView;
import com.velmenex.asproject.wutongphxxb.bean.GoodsNationSource;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtilNew;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GoodSourceManagerAbroadPresenter extends WTBasePresenter<IGoodSourceManagerAbroadView> {
    private Context context;
    private IGoodSourceManagerAbroadView mView;
    /**
     * Page index for the next list request, starting at 1.
     */
    private int pid = 1;

    public GoodSourceManagerAbroadPresenter(Activity activity, IGoodSourceManagerAbroadView view) {
        this.context = activity.getApplicationContext();
        this.mView = view;
    }

    public void initDate() {
        getNewGoodSourceList();
    }

    public void getNewGoodSourceList() {
        getNewGoodSourceList(true);
    }

    public void getNewGoodSourceList(boolean isLoad) {
        HashMap<String, String> param = new HashMap<>();
        param.put("custid", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().getUserId()));
        param.put("source", "android");
        param.put("pageIndex", String.valueOf(pid));
        // The page this request asks for, kept so a failure can tell whether pid has moved since.
        final int requestPid = pid;
        param.put("pageSize", "10");
        if (isLoad) {
            mView.showProgressDialog();
        }

        param.put("jsonDataType", "jsonArray");
        HttpUtilNew.Companion.getInstance().getService()
                .requestInterGoodsListData(param)
                .enqueue(new BaseCallback<BaseResult<ArrayList<GoodsNationSource>>>() {
                    @Override
                    protected void onSuccess(BaseResult<ArrayList<GoodsNationSource>> result) {
                        mView.dismissProgressDialog();
                        List<GoodsNationSource> goodsNationSourceList = result.getData();
                        if (goodsNationSourceList == null) {
                            goodsNationSourceList = new ArrayList<>();
                        }
                        // A null data field becomes an empty list; the flag is true when pid is 1
                        // at reply time, marking the list as a first page.
                        mView.refreshData(goodsNationSourceList, pid == 1);
                    }

                    @Override
                    protected void onFail(int errorCode, String errorMsg) {
                        mView.dismissProgressDialog();
                        // Rolls back only a failed page past the first, and only if no refresh or
                        // further load has changed pid in the meantime. For example, loadMoreData
                        // moves pid from 2 to 3, page 3 fails, and pid returns to 2; if a refresh
                        // had already set pid to 1, it stays 1.
                        if (requestPid > 1 && pid == requestPid) {
                            pid = requestPid - 1;
                        }
                        ToastUtils.showToast(errorMsg);
                    }
                });
    }


    /**
     * Sends the item id and the given action string through delInterGoodsData; on success the list
     * reloads from page one without a dialog.
     */
    public void acceptGood(int goodId, String good) {
        mView.showProgressDialog();
        final HashMap<String, String> param = new HashMap<>();
        param.put("custid", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().getUserId()));
        param.put("id", String.valueOf(goodId));
        param.put("action", good);

        HttpUtilNew.Companion.getInstance().getService()
                .delInterGoodsData(param)
                .enqueue(new BaseCallback<BaseResult<String>>() {
                    @Override
                    protected void onSuccess(BaseResult<String> result) {
                        mView.dismissProgressDialog();
                        ToastUtils.showToast("该货源确认发出!");
                        refreshData(false);
                    }

                    @Override
                    protected void onFail(int errorCode, String errorMsg) {
                        mView.dismissProgressDialog();
                        ToastUtils.showToast(errorMsg);
                    }
                });


    }

    /**
     * Same request shape as acceptGood, sent to refreshInterGoodsTimeData; success also reloads
     * page one without a dialog.
     */
    public void rePublish(int goodId, String good) {
        mView.showProgressDialog();
        final HashMap<String, String> param = new HashMap<>();
        param.put("custid", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().getUserId()));
        param.put("id", String.valueOf(goodId));
        param.put("action", good);

        HttpUtilNew.Companion.getInstance().getService()
                .refreshInterGoodsTimeData(param)
                .enqueue(new BaseCallback<BaseResult<String>>() {
                    @Override
                    protected void onSuccess(BaseResult<String> result) {
                        mView.dismissProgressDialog();
                        ToastUtils.showToast("已刷新货源");
                        refreshData(false);
                    }

                    @Override
                    protected void onFail(int errorCode, String errorMsg) {
                        mView.dismissProgressDialog();
                        ToastUtils.showToast(errorMsg);
                    }
                });
    }


    public void refreshData(boolean isLoad) {
        pid = 1;
        getNewGoodSourceList(isLoad);
    }

    public void refreshData() {
        refreshData(true);
    }

    /**
     * pid rises before the request, so the next page is fetched; a failure lowers it back.
     */
    public void loadMoreData() {
        pid++;
        getNewGoodSourceList(false);
    }


}
