/*
 * Fetches vehicle listings for a map view, and separately posts a request whose result is only
 * logged. requestCarFromServer adds the "type" entry to the caller's map and passes it to
 * getDataFromServer. getDataFromServer sends a GET to the endpoint stored in url, turns the JSON
 * array response into DituCheyuan objects and reports through RequestListener. getCall posts the
 * given map to a different endpoint and only logs the error, response or network failure under the
 * tag "zhefuing".
 */
package com.velmenex.asproject.wutongphxxb.biz;

import com.velmenex.asproject.wutongphxxb.bean.DituCheyuan;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpRequest;
import com.velmenex.asproject.wutongphxxb.httpfactory.callback.StringCallBack;
import com.velmenex.asproject.wutongphxxb.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class FindCarByMapImpl implements FindCarByMapModule {

    /**
     * Set once in the constructor; only getDataFromServer reads it, and getCall posts to its own
     * inline address.
     */
    private String url;

    public FindCarByMapImpl() {
        url = "https://android.freight.example/ManageData.ashx";
    }

    @Override
    public void requestCarFromServer(Map<String, String> map, final RequestListener requestListener) {
        // This writes into the caller's own map, replacing any earlier "type" value, so a map
        // reused for another request still carries "GetCarByMap".
        map.put("type", "GetCarByMap");
        getDataFromServer(map, requestListener);
    }

    @Override
    public void getCall(Map<String, String> map, final CallRequest callRequest) {
        HttpRequest.instance().sendPost("https://android.freight.example/addData.ashx", map, CarSourceImpl.class, new StringCallBack() {
            @Override
            public void onError(int errno, String str) {
                LogUtils.LogEInfo("zhefuing", str);
            }

            @Override
            public void onResponse(String response) {
                LogUtils.LogEInfo("zhefuing", response);
            }

            @Override
            public void onNetError(Exception e) {
                LogUtils.LogEInfo("zhefuing", e.getMessage());

            }
        });
    }


    private void getDataFromServer(Map<String, String> map, final RequestListener requestListener) {
        HttpRequest.instance().sendGet(url, map, this, new StringCallBack() {
            @Override
            public void onError(int errno, String str) {
                if (requestListener != null) {
                    requestListener.onCarFailed(str);
                }
            }

            @Override
            public void onNetError(Exception e) {
                requestListener.onNetError("网络错误");
            }

            @Override
            public void onResponse(String response) {

                // A null body produces no callback at all. An empty array "[]" gives onCarSucceed
                // with an empty list.
                if (response != null) {
                    try {
                        JSONArray array = new JSONArray(response);
                        List<DituCheyuan> dituCheyuanList = new ArrayList<>();
                        // Items keep the server's order, one DituCheyuan per array element.
                        for (int i = 0; i < array.length(); i++) {
                            DituCheyuan dituCheyuan = DituCheyuan.parseDitucheyuan(array.getJSONObject(i));
                            dituCheyuanList.add(dituCheyuan);
                        }
                        if (requestListener != null) {
                            requestListener.onCarSucceed(dituCheyuanList);
                        }
                    } catch (JSONException e) {
                        // If the body is not a JSON array, or an element is not an object, the
                        // items parsed so far are dropped and only this fixed failure text is
                        // reported.
                        requestListener.onCarFailed("没有此类车源");
                    }
                }
            }
        });
    }
}
