/*
 * Implements the order module with three HttpRequest calls. A GET fetches the receipt list and
 * parses it into Receipt objects, a POST confirms a receipt and hands back the raw reply, and a
 * second POST only writes its outcome to the log. Each result goes to the listener passed into
 * that call, and nothing is kept between calls.
 */
package com.velmenex.asproject.wutongphxxb.biz;

import com.velmenex.asproject.wutongphxxb.bean.Receipt;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpRequest;
import com.velmenex.asproject.wutongphxxb.httpfactory.callback.StringCallBack;
import com.velmenex.asproject.wutongphxxb.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderImpl implements IMyOrderModule{

    @Override
    public void getDataFromServer(Map<String, String> parameter, final RequestResult requestResult) {
        HttpRequest.instance().sendGet("https://android.freight-app.example/ManageData.ashx", parameter, "----ReceiptList", new StringCallBack() {
            @Override
            public void onError(int errorRet, String errorMsg) {
                requestResult.onFailed(errorMsg);
            }

            @Override
            public void onResponse(String response) {
                // Entries are added in reply order. optJSONObject returns null for an element that
                // is not an object, and that null is handed to Receipt.parser as is.
                List<Receipt> list=new ArrayList<Receipt>();
                try {
                    // A parse failure is logged and reported through onFailed, and onSuccess
                    // does not run for that reply.
                    JSONArray listArray=new JSONArray(response);
                    for(int i=0;i<listArray.length();i++){
                        JSONObject object=listArray.optJSONObject(i);
                        Receipt receipt=Receipt.parser(object);
                        list.add(receipt);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    requestResult.onFailed(e.getMessage());
                    return;
                }
                // Reached only when the whole array parsed, so an empty array yields an empty list
                // rather than a failure.
                requestResult.onSuccess(list);
            }

            @Override
            public void onNetError(Exception e) {
                requestResult.onFailed("网络错误，请稍候重试");
            }
        });
    }
    @Override
    public void getCall(HashMap<String, String> params, final RequestResultReceipt listener) {
        // Replies, server errors and network errors are all written to the log under the calltrace
        // tag and not passed on.
        HttpRequest.instance().sendPost("https://android.freight-app.example/addData.ashx",params, CarSourceImpl.class,new StringCallBack() {
            @Override
            public void onError(int errorRet, String errorMsg) {
                LogUtils.LogEInfo("calltrace",errorMsg);
            }

            @Override
            public void onResponse(String response) {
                LogUtils.LogEInfo("calltrace",response);
            }

            @Override
            public void onNetError(Exception e) {
                LogUtils.LogEInfo("calltrace",e.getMessage());
            }
        });
    }
    @Override
    public void getDataConfirmReceipt(Map<String, String> params, final RequestResultReceipt requestResult) {
        HttpRequest.instance().sendPost("https://android.freight-app.example/OrderForm.ashx", params, "----ConfirmReceipt", new StringCallBack() {
            @Override
            public void onError(int errorRet, String errorMsg) {
                requestResult.onFailed(errorMsg);
            }

            @Override
            public void onResponse(String response) {
                // The body is passed on unparsed, so the caller interprets it.
                requestResult.onSuccess(response);
            }

            @Override
            public void onNetError(Exception e) {
                // Network failures get a fixed message, while server errors pass the server's own
                // message.
                requestResult.onFailed("网络错误，请稍候重试");
            }
        });
    }
}
