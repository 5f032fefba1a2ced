/*
 * Sends same-city vehicle price requests to one shared endpoint and turns each reply into a
 * listener call. Each public method writes fixed routing keys into the caller's map and posts it.
 * It then maps the three StringCallBack outcomes onto the listener's Failed, Success and NetError.
 * The two list requests parse a JSON array reply into bean objects and deliver the list only when
 * every element parses. Add/edit and delete pass the raw reply string through. The Context
 * supplies error strings, the screen size and the class name sent with each post.
 */
package com.velmenex.asproject.wutongphxxb.biz;

import android.content.Context;
import android.text.TextUtils;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.SameCityCarSourcePrice;
import com.velmenex.asproject.wutongphxxb.bean.SameCityPriceTrial;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpRequest;
import com.velmenex.asproject.wutongphxxb.httpfactory.callback.StringCallBack;
import com.velmenex.asproject.wutongphxxb.utils.PhoneUtils;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SameCityCallCarImpl implements SameCityCallCarModule {
    /**
     * All four requests post to this one address; only the keys written into params tell them
     * apart.
     */
    private String url = "https://android.chinawutong.com/AddData2.ashx";
    /**
     * Used for string resources, PhoneUtils.getSize and the class name passed with every post.
     */
    private Context context;

    public SameCityCallCarImpl(Context context) {
        this.context = context;
    }

    @Override
    public void requestCarSourceFromServer(Map<String, String> params, final OnCarSourceListener onCarSourceListener) {
        // These puts change the caller's map, so a map reused across calls keeps these keys. Any
        // type, msgType or action the caller already set is replaced.
        params.put("type", "TongCheng");
        params.put("msgType", "manager_CarPrice");
        params.put("action", "get_CarPrice");
        HttpRequest.instance().sendPost(
                url, params, context.getClass().getSimpleName(), new StringCallBack() {
                    @Override
                    public void onError(int errorRet, String errorMsg) {
                        onCarSourceListener.Failed(errorMsg);
                    }

                    @Override
                    public void onResponse(String responseInfo) {
                        // Created before parsing, so a reply of [] ends in Success with an empty
                        // list.
                        ArrayList<SameCityCarSourcePrice> list = new ArrayList<>();
                        try {
                            // An empty or non-array reply makes this constructor throw
                            // JSONException, which goes to the catch below. Unlike the price trial
                            // request, there is no separate empty check first.
                            JSONArray jsonArray = new JSONArray(responseInfo);
                            int size = jsonArray.length();
                            for (int i = 0; i < size; i++) {
                                list.add(SameCityCarSourcePrice.parseCarSourcePrice(jsonArray.getJSONObject(i)));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Returning here drops any elements already parsed. If element 3 of 5
                            // is malformed, the listener gets only this failure and no partial
                            // list.
                            onCarSourceListener.Failed(context.getString(R.string.error_data_json));
                            return;
                        }
                        onCarSourceListener.Success(list);
                    }

                    @Override
                    public void onNetError(Exception ex) {
                        // The exception is discarded, and the listener receives the localized
                        // network-error string instead.
                        onCarSourceListener.NetError(context.getString(R.string.error_network));
                    }
                }
        );
    }

    @Override
    public void requestAddOrEditFromServer(Map<String, String> params, final OnAddOrEditListener onAddOrEditListener) {
        // Only type and msgType are fixed here and no action key is written, so whatever action
        // the caller put in params is sent as given.
        params.put("type", "TongCheng");
        params.put("msgType", "manager_CarPrice");
        HttpRequest.instance().sendPost(
                url, params, context.getClass().getSimpleName(), new StringCallBack() {
                    @Override
                    public void onError(int errorRet, String errorMsg) {
                        onAddOrEditListener.Failed(errorMsg);
                    }

                    @Override
                    public void onResponse(String responseInfo) {
                        // The reply is passed through unparsed, and the listener interprets it.
                        onAddOrEditListener.Success(responseInfo);
                    }

                    @Override
                    public void onNetError(Exception ex) {
                        // Unlike the list requests, this forwards the exception's toString text
                        // rather than a resource string.
                        onAddOrEditListener.NetError(ex.toString());
                    }
                }
        );
    }

    @Override
    public void requestDeleteFromServer(Map<String, String> params, final OnDeleteListener onDeleteListener) {
        params.put("type", "TongCheng");
        params.put("msgType", "manager_CarPrice");
        // The fixed action marks this post as a delete; all other entries in params are sent
        // unchanged.
        params.put("action", "delete_CarPrice");
        HttpRequest.instance().sendPost(
                url, params, context.getClass().getSimpleName(), new StringCallBack() {
                    @Override
                    public void onError(int errorRet, String errorMsg) {
                        onDeleteListener.Failed(errorMsg);
                    }

                    @Override
                    public void onResponse(String responseInfo) {
                        onDeleteListener.Success(responseInfo);
                    }

                    @Override
                    public void onNetError(Exception ex) {
                        onDeleteListener.NetError(ex.toString());
                    }
                }
        );
    }

    @Override
    public void requestPriceTrialFromServer(Map<String, String> params, final OnPriceTrialListener onPriceTrialListener) {
        params.put("type", "TongCheng");
        // This msgType differs from the one used by the other three requests.
        params.put("msgType", "Carprice_price");
        // The first two elements of the returned array are sent as width and height, each
        // converted with String.valueOf.
        int[] size = PhoneUtils.getSize(context);
        params.put("width", String.valueOf(size[0]));
        params.put("height", String.valueOf(size[1]));
        HttpRequest.instance().sendPost(
                url, params, context.getClass().getSimpleName(), new StringCallBack() {
                    @Override
                    public void onError(int errorRet, String errorMsg) {
                        onPriceTrialListener.Failed(errorMsg);
                    }

                    @Override
                    public void onResponse(String responseInfo) {
                        ArrayList<SameCityPriceTrial> listPriceTrial = new ArrayList<>();
                        // A null or empty reply fails with a fixed message before parsing, so it
                        // never reaches the JSON error path.
                        if (TextUtils.isEmpty(responseInfo)) {
                            onPriceTrialListener.Failed("没有车辆数据");
                            return;
                        }
                        try {
                            JSONArray jsonArray = new JSONArray(responseInfo);
                            int size = jsonArray.length();
                            for (int i = 0; i < size; i++) {
                                JSONObject jo = jsonArray.getJSONObject(i);
                                listPriceTrial.add(SameCityPriceTrial.parsePriceTrial(jo));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // As with the car source list, a bad element discards everything
                            // parsed so far.
                            onPriceTrialListener.Failed(context.getString(R.string.error_data_json));
                            return;
                        }
                        onPriceTrialListener.Success(listPriceTrial);
                    }

                    @Override
                    public void onNetError(Exception ex) {
                        onPriceTrialListener.NetError(context.getString(R.string.error_network));
                    }
                }
        );
    }
}
