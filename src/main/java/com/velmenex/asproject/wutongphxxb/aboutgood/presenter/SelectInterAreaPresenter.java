/*
 * Looks up areas matching a typed keyword with a "GetLikeArea" request and shows them in the view.
 * The request's callbacks store the list and post a message to mHandler, which calls initAdapter
 * on success. Every other outcome calls showNoDate: network error, no data, timeout, failure, or
 * an empty list.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.velmenex.asproject.wutongphxxb.WTBasePresenter;
import com.velmenex.asproject.wutongphxxb.aboutgood.view.ISelectInterAreaView;
import com.velmenex.asproject.wutongphxxb.bean.GoodsSource;
import com.velmenex.asproject.wutongphxxb.biz.GoodsSourceImpl;
import com.velmenex.asproject.wutongphxxb.biz.IGoodsSourceModule;
import com.velmenex.asproject.wutongphxxb.biz.IOnInternetErrorModule;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectInterAreaPresenter extends WTBasePresenter<ISelectInterAreaView> {
    private ISelectInterAreaView mView;
    private Context mContext;
    private int pid = 1;
    private String strInput;

    private IGoodsSourceModule goodsSourceModule;
    private ArrayList<GoodsSource> goodsSourceArrayList;

    public SelectInterAreaPresenter(Context context,ISelectInterAreaView view) {
        mContext = context;
        mView = view;
    }
    /**
     * Each call builds a new GoodsSourceImpl and error listener. The keyword is sent as "txt" and
     * also kept in strInput.
     */
    public void getAreaList(String str){
        strInput = str;
        HashMap<String, String> params = new HashMap<>();
        params.put("type","GetLikeArea");
        //输入的关键字
        params.put("txt", strInput);
        goodsSourceModule = new GoodsSourceImpl(mContext);
        goodsSourceModule.setInternetErrorListener(new IOnInternetErrorModule.InternetErrorListener() {
            @Override
            public void netError() {
                Message message = mHandler.obtainMessage();
                message.what = GET_LIST_FAILED;
                mHandler.sendMessage(message);
            }

            @Override
            public void noData() {
                Message message = mHandler.obtainMessage();
                message.what = GET_LIST_FAILED;
                mHandler.sendMessage(message);

            }

            @Override
            public void timeOut() {
                Message message = mHandler.obtainMessage();
                message.what = GET_LIST_FAILED;
                mHandler.sendMessage(message);
            }
        });
        goodsSourceModule.getInterAreaList(params, new IGoodsSourceModule.OnGetGoodSourceDataListener() {
            @Override
            public void onSuccess(ArrayList<GoodsSource> goodsList) {
                // An empty result is reported as a failure so the view shows its no-data state
                // instead of an empty list.
                if (goodsList.size() == 0) {

                    Message message = mHandler.obtainMessage();
                    message.what = GET_LIST_FAILED;
                    mHandler.sendMessage(message);
                    return;
                }

                // Stored before the message is sent because handleMessage reads the list from this
                // field rather than from the message.
                goodsSourceArrayList = goodsList;
                Message message = mHandler.obtainMessage();
                message.what = GET_LIST_SUCCESS;
                mHandler.sendMessage(message);
            }

            @Override
            public void onFailed(String failMsg) {
                Message message = mHandler.obtainMessage();
                message.what = GET_LIST_FAILED;
                mHandler.sendMessage(message);

            }
        });
    }
    private final int GET_LIST_SUCCESS = 0;
    private final int GET_LIST_FAILED = 1;
    /**
     * Uses the looper of the thread that built the presenter, so the view calls happen there and
     * not on the callback thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_LIST_SUCCESS:
                    mView.initAdapter(goodsSourceArrayList);
                    break;
                case GET_LIST_FAILED:
                    mView.showNoDate();
                    break;
            }
        }
    };
}
