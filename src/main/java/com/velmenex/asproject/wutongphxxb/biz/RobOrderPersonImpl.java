/*
 * Implements the grab-order people module over HttpUtil. Each call builds a parameter map whose
 * type entry selects the server action, sends it asynchronously and turns the reply into listener
 * calls. An optional InternetErrorListener, set through setInternetErrorListener, changes how an
 * empty list is reported.
 */
package com.velmenex.asproject.wutongphxxb.biz;

import android.content.Context;

import com.velmenex.asproject.wutongphxxb.bean.RobOrderPerson;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class RobOrderPersonImpl implements IRobOrderPersonModule {
    Context context;
    InternetErrorListener internetErrorListener;

    public RobOrderPersonImpl(Context context) {
        this.context = context;
    }

    @Override
    public void getRobOrderPerson(int pid, String goodsId, IGetDataListener getDataListener) {
        // The pid is sent as text, and jsonDataType is set to jsonArray, matching the list type
        // the callback reads.
        HashMap<String, Object> args = new HashMap<>();
        args.put("type", "qiangDanRen");
        args.put("pid", String.valueOf(pid));
        args.put("goodsId", goodsId);
        args.put("jsonDataType", "jsonArray");
        HttpUtil.Companion.getInstance().getService().requestRobOrderPersonListData(args).enqueue(new BaseCallback<BaseResult<ArrayList<RobOrderPerson>>>() {
            @Override
            protected void onSuccess(BaseResult<ArrayList<RobOrderPerson>> result) {
                // Only a non-null result with a non-empty list counts as success. An empty one
                // goes to noData when an error listener is set, and the data listener then hears
                // nothing; otherwise Failed gets a message saying all data is loaded.
                if (result != null && !Utils.isListEmpty(result.getData())) {
                    getDataListener.Success(result.getData());
                } else {
                    if (internetErrorListener != null) {
                        internetErrorListener.noData();
                    } else {
                        getDataListener.Failed("已加载所有数据");
                    }
                }
            }

            @Override
            protected void onFail(int code, String message) {
                getDataListener.Failed(message);
            }
        });
    }

    @Override
    public void pullGood(RobOrderPerson person, IPullResultListener pullResultListener) {
        HashMap<String, String> args = new HashMap<>();
        // Every field comes from the chosen person, so the person must be non-null; the listener
        // gets no message or code in either outcome.
        args.put("type", "laHuo");
        args.put("qdHuiyuanID", person.getQdHuiyuanID());
        args.put("goodsId", person.getGoodsId());
        args.put("qdCheID", person.getQdCheID());
        args.put("qdKind", person.getQdKind());
        args.put("qdTel", person.getQdTel());
        HttpUtil.Companion.getInstance().getService().pullGoodData(args).enqueue(new BaseCallback<BaseResult<String>>() {
            @Override
            protected void onSuccess(BaseResult<String> result) {
                pullResultListener.Success();
            }

            @Override
            protected void onFail(int code, String message) {
                pullResultListener.Failed();
            }
        });
    }

    @Override
    public void setInternetErrorListener(InternetErrorListener internetErrorListener) {
        this.internetErrorListener = internetErrorListener;
    }
}
