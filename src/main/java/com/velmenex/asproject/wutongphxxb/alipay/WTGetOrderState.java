/*
 * Queries a server for the payment state of one order and reports the outcome through
 * OnGetOrderStateListener. The order id is fixed at construction. setOnGetOrderStateListener must
 * run before getState, because every path in getState calls the listener without a null check,
 * including the empty-id and error paths. getState posts the id as form field "OrderId". It counts
 * the reply as success only when it is JSON with "ret" equal to "0" and a non-null "PayState".
 */
package com.velmenex.asproject.wutongphxxb.alipay;

import android.content.Context;

import com.velmenex.asproject.wutongphxxb.httpfactory.HttpRequest;
import com.velmenex.asproject.wutongphxxb.httpfactory.callback.StringCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WTGetOrderState {

    // 获取下单状态
    // 传入OrderId
    // 返回 PayState     info
    private String url = "https://android.app-host.example/GetServerState.ashx";
    private String orderId;

    private OnGetOrderStateListener onGetOrderStateListener ;

    public WTGetOrderState(String orderId , Context context){

        this.orderId = orderId ;

    }

    public void getState(){

        // orderId must be non-null, since equals is called on it; an empty id reports failure at
        // once and sends no request.
        if (!orderId.equals("")){

            Map<String , String > params = new HashMap<>();

            params.put("OrderId" , orderId);

            HttpRequest.instance().sendPost(url, params, WTGetOrderState.class, new StringCallBack() {
                @Override
                public void onError(int errorRet, String errorMsg) {
                    onGetOrderStateListener.onGetOrderStateFailed();
                }

                @Override
                public void onNetError(Exception e) {
                    onGetOrderStateListener.onGetOrderStateFailed();
                }

                @Override
                public void onResponse(String response) {

                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        // isNull is true both for a missing key and for a JSON null, so either
                        // case ends in failure.
                        if (!jsonObject.isNull("ret")){

                            // getString turns a numeric 0 into "0", so both {"ret":0} and
                            // {"ret":"0"} pass; any other value, such as 1, fails.
                            if (jsonObject.getString("ret").equals("0")){

                                if (!jsonObject.isNull("PayState")){

                                    // A missing or null "info" still counts as success, with ""
                                    // passed in its place.
                                    if (!jsonObject.isNull("info")){

                                        // getInt also accepts a numeric string such as "2"; a
                                        // non-numeric PayState throws JSONException, which the
                                        // catch below reports as failure.
                                        onGetOrderStateListener.onGetOrderStateSuccess(jsonObject.getInt("PayState")  , jsonObject.getString("info"));

                                    }else {

                                        onGetOrderStateListener.onGetOrderStateSuccess(jsonObject.getInt("PayState") , "");

                                    }

                                }else {

                                    onGetOrderStateListener.onGetOrderStateFailed();
                                }

                            }else {

                                onGetOrderStateListener.onGetOrderStateFailed();
                            }
                        }else {

                            onGetOrderStateListener.onGetOrderStateFailed();
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                        onGetOrderStateListener.onGetOrderStateFailed();
                    }

                }
            });
        }else {

            onGetOrderStateListener.onGetOrderStateFailed();
        }

    }

    public void setOnGetOrderStateListener(OnGetOrderStateListener onGetOrderStateListener) {
        this.onGetOrderStateListener = onGetOrderStateListener;
    }

    public interface OnGetOrderStateListener{

        void onGetOrderStateSuccess(int payState , String info);

        void onGetOrderStateFailed();
    }

}
