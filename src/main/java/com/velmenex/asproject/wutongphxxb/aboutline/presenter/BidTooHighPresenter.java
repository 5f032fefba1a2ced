/*
 * Loads a customer's bid notification messages and hands them to a bid view. getDataList shows a
 * progress dialog and posts a fixed set of query parameters through the shared HTTP service.
 * Whatever the outcome, it dismisses the dialog before updating the view.
 */
package com.velmenex.asproject.wutongphxxb.aboutline.presenter;

import android.content.Context;

import com.velmenex.asproject.wutongphxxb.WTBasePresenter;
import com.velmenex.asproject.wutongphxxb.aboutline.view.BidTooHighView;
import com.velmenex.asproject.wutongphxxb.bean.BidNotifyBean;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BidTooHighPresenter extends WTBasePresenter {
    private BidTooHighView bidTooHighView;
    private Context context;

    public BidTooHighPresenter(Context context, BidTooHighView bidTooHighView) {
        this.bidTooHighView = bidTooHighView;
        this.context = context;
    }

    public void getDataList(String mCustID) {
        bidTooHighView.showProgressDialog();
        HashMap<String, Object> params = new HashMap<>();
        params.put("custID", mCustID);
        params.put("type", "bidLineMessages");//专线竞标
        params.put("listarea", "2");
        params.put("jsonDataType", "jsonArray");
        // The request is asynchronous; its result comes back later through one of the two
        // overrides below.
        HttpUtil.Companion.getInstance().getService().requestBidNotifyData(params).enqueue(new BaseCallback<BaseResult<ArrayList<BidNotifyBean>>>() {
            @Override
            protected void onSuccess(BaseResult<ArrayList<BidNotifyBean>> baseResult) {
                bidTooHighView.dismissProgressDialog();
                List<BidNotifyBean> bidNotifyBeanList = baseResult.getData();
                // When the returned list is empty the adapter is not initialised, so the only
                // visible change is that the progress dialog goes away.
                if (!Utils.isListEmpty(bidNotifyBeanList)) {
                    bidTooHighView.initAdapter(bidNotifyBeanList);
                }
            }

            @Override
            protected void onFail(int code, String msg) {
                bidTooHighView.dismissProgressDialog();
                // On failure turnToManager is called before the server's message is shown as a
                // toast.
                bidTooHighView.turnToManager();
                ToastUtils.showToast(msg);
            }
        });
    }

}
