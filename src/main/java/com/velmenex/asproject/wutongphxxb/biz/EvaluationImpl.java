/*
 * Fetches receipt records with a GET request and parses the JSON array reply into Receipt objects
 * for a RequestResult callback. getCall sends a POST request whose outcome is only written to the
 * log.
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

public class EvaluationImpl implements IMyOrderModule {

    @Override
    public void getDataFromServer(Map<String, String> params, final RequestResult requestResult) {
        String url="https://android.chinawutong.com/ManageData.ashx";
        HttpRequest.instance().sendGet(url,params, "----ReceiptList", new StringCallBack() {

            @Override
            public void onError(int id, String desc) {
                requestResult.onFailed(desc);
            }

            @Override
            public void onResponse(String response) {
                List<Receipt> mData=new ArrayList<>();
                JSONArray json=null;
                // If parsing fails partway, onFailed is reported and no partial list is
                // passed to onSuccess.
                try {
                    // A body that is not a JSON array throws JSONException, which goes to
                    // onFailed.
                    json = new JSONArray(response);
                    for(int j=0;j<json.length();j++){
                        // optJSONObject returns null for an element that is not an object, and
                        // that null is passed to Receipt.parser as it is.
                        JSONObject jsonObject = json.optJSONObject(j);
                        Receipt receipt=Receipt.parser(jsonObject);
                        mData.add(receipt);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    requestResult.onFailed("数据异常，请稍候重试");
                    return;
                }


                // An empty array gives onSuccess with an empty list.
                requestResult.onSuccess(mData);
            }

            @Override
            public void onNetError(Exception e) {
                requestResult.onFailed("网络错误，请稍候重试");
            }
        });
    }

    /**
     * The RequestResultReceipt passed in is not called on any outcome. The server reply, the error
     * text or the exception message only goes to the log under the zhefuing tag.
     */
    @Override
    public void getCall(HashMap<String, String> params, final RequestResultReceipt requestResultReceipt) {
        String url="https://android.chinawutong.com/addData.ashx";
        HttpRequest.instance().sendPost(url,params, CarSourceImpl.class,new StringCallBack(){
            @Override
            public void onError(int errorRet, String errorMsg) {
            LogUtils.LogEInfo("zhefuing", errorMsg);
            }
            @Override
            public void onResponse(String response) {
                LogUtils.LogEInfo("zhefuing",response);
            }

            @Override
            public void onNetError(Exception e) {
                LogUtils.LogEInfo("zhefuing",e.getMessage());
            }
        });
    }

    @Override
    public void getDataConfirmReceipt(Map<String, String> params, final RequestResultReceipt requestResult) {

    }
}
