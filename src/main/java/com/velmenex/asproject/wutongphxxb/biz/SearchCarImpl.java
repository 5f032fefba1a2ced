/*
 * Requests vehicle lists from the server and converts JSON array replies into SearchCar objects
 * with Gson. getDataFromServer and getMyFimiliesCarFromServer each add a type entry to the
 * caller's map and send a GET to their own endpoint. Both use a callback from carListCallBack, so
 * they report results the same way through RequestResult. getCall posts the map unchanged to a
 * third endpoint and writes the outcome to the log.
 */
package com.velmenex.asproject.wutongphxxb.biz;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.velmenex.asproject.wutongphxxb.bean.SearchCar;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpRequest;
import com.velmenex.asproject.wutongphxxb.httpfactory.callback.StringCallBack;
import com.velmenex.asproject.wutongphxxb.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SearchCarImpl implements ISearchCarModule {
    @Override
    public void getCall(HashMap<String,String> map,final CallRequest CallRequest){
        String url="https://android.chinawutong.com/addData.ashx";
        HttpRequest.instance().sendPost(url, map, CarSourceImpl.class, new StringCallBack() {
            @Override
            public void onError(int errorRet, String errorMsg) {
                LogUtils.LogEInfo("zhefuing",errorMsg);
            }

            @Override
            public void onResponse(String responseInfo) {
                LogUtils.LogEInfo("zhefuing",responseInfo);
            }

            @Override
            public void onNetError(Exception ex) {
                LogUtils.LogEInfo("zhefuing", ex.getMessage());
            }
        });
    }
    @Override
    public void getDataFromServer(Map<String, String> params, final RequestResult RequestResult){
        String url="https://android.chinawutong.com/PostData.ashx";
        // This overwrites any type entry already in the caller's map.
        params.put("type","getCheLiangInfoList");
        HttpRequest.instance().sendGet(url, params, SearchCarImpl.class.getName(), carListCallBack(RequestResult));
    }

    /**
     * Maps a JSON array reply into SearchCar objects for both list requests.
     */
    private static StringCallBack carListCallBack(final RequestResult RequestResult) {
        // A new callback is built for each request, and it holds only the given RequestResult.
        return new StringCallBack() {
            @Override
            public void onError(int errorRet, String errorMsg) {
                RequestResult.onFailed(errorMsg);
            }

            @Override
            public void onResponse(String responseInfo) {
                // Null or empty replies are rejected before parsing, with a fixed message.
                if (TextUtils.isEmpty(responseInfo)){
                    RequestResult.onFailed("没有获取到相关数据");
                    return;
                }
                // Malformed JSON is reported as a format error.
                JsonElement jsonElement;
                try {
                    jsonElement=new JsonParser().parse(responseInfo);
                } catch (JsonParseException ex) {
                    RequestResult.onFailed("数据格式错误");
                    return;
                }
                // A well-formed object or primitive, such as {} or 5, gets the same format
                // message, because only an array can become a list.
                if (!jsonElement.isJsonArray()){
                    RequestResult.onFailed("数据格式错误");
                    return;
                }
                JsonArray array = jsonElement.getAsJsonArray();
                Iterator iterator = array.iterator();
                ArrayList<SearchCar> carList=new ArrayList<>();
                Gson gson=new Gson();
                // Gson maps each element on its own. A reply of [] gives onSuccess with an empty
                // list.
                while (iterator.hasNext()){
                    JsonElement e = (JsonElement)iterator.next();
                    carList.add(gson.fromJson(e,SearchCar.class));
                }
                RequestResult.onSuccess(carList);
            }

            @Override
            public void onNetError(Exception ex) {
                // The exception is discarded, and a fixed message is reported instead.
                RequestResult.onFailed("网络错误");
            }
        };
    }

    @Override
    public void getMyFimiliesCarFromServer(Map<String, String> params, final RequestResult RequestResult){
        // Writes into the caller's map. This uses a different endpoint and type from
        // getDataFromServer, and the same parsing.
        params.put("type", "GetShucheList");
        String url="https://android.chinawutong.com/ManageData.ashx";
        HttpRequest.instance().sendGet(url, params, SearchCarImpl.class.getName(), carListCallBack(RequestResult));
    }
}
