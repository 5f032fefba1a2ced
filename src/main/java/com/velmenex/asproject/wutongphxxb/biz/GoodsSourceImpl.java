/*
 * Fetches goods listings and area lists with GET requests, and publishes goods or requests price
 * estimates with POST requests, using HttpRequest against three fixed endpoints; call records go
 * through HttpUtil. Listing calls go through getGoodsList, which parses a JSON array body into
 * GoodsSource items. Publish and estimate calls go through post, which adds type and msgType and
 * returns the raw body. The fromArea, toArea and method fields are instance state set by setters
 * and read only by getGoodDiscData, so they must be set before that call. The optional
 * InternetErrorListener is told about empty results and network errors.
 */
package com.velmenex.asproject.wutongphxxb.biz;

import android.content.Context;
import android.text.TextUtils;

import com.velmenex.asproject.wutongphxxb.bean.GoodsSource;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpRequest;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.callback.StringCallBack;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 货源相关操作实现类
 */
public class GoodsSourceImpl implements IGoodsSourceModule {

    private static final String URL_POST_DATA = "https://android.freight.example/PostData.ashx";
    private static final String URL_MANAGE_DATA = "https://android.freight.example/ManageData.ashx";
    private static final String URL_ADD_DATA2 = "https://android.freight.example/AddData2.ashx";

    /**
     * The area ids and method start at 0; toArea gets 0 as the int default. The three values
     * persist across calls until changed.
     */
    private int fromArea = 0,toArea, method = 0;
    private Context context;
    /**
     * Null until set; every callback checks it for null before use, and a later replacement
     * affects requests still in flight.
     */
    private InternetErrorListener internetErrorListener ;

    public GoodsSourceImpl(Context context) {
        this.context = context;
    }

    @Override
    public void setFromArea(int fromArea) {
        this.fromArea = fromArea;
    }

    @Override
    public void setMethod(int method) {
        this.method = method;
    }

    @Override
    public void setToArea(int toArea) {
        this.toArea = toArea;
    }

    @Override
    public void setInternetErrorListener(InternetErrorListener internetErrorListener) {
        this.internetErrorListener = internetErrorListener;
    }

    @Override
    public void getCall(Map<String, String> params, final OnGetResponseDataListener listener) {
        // Copies the caller's String map into the Object map the endpoint expects. A null result
        // reaches Success as "".
        HashMap<String, Object> map = new HashMap<String, Object>(params);
        HttpUtil.Companion.getInstance().getService().callRecordData(map).enqueue(new BaseCallback<BaseResult<String>>() {
            @Override
            protected void onSuccess(BaseResult<String> result) {
                listener.Success(result == null ? "" : result.getData());
            }

            @Override
            protected void onFail(int code, String msg) {
                listener.Failed(msg);
            }
        });
    }

    /**
     * method 0 lists the goods of one area (fromArea), method 1 those of a route (fromArea to
     * toArea).
     */
    @Override
    public void getGoodDiscData(String pid, String userId, OnGetGoodSourceDataListener listener) {
        // Each call reads method, fromArea and toArea as they stand. toArea is sent even for
        // method 0; for example, after setFromArea(5) alone, the request sends from_area "5" and
        // to_area "0".
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "GetGoodsDisc");
        params.put("pid", pid);
        params.put("huiyuan_id", userId);
        params.put("method", String.valueOf(method));
        params.put("from_area", String.valueOf(fromArea));
        params.put("to_area", String.valueOf(toArea));
        getGoodsList(URL_POST_DATA, params, listener);
    }

    @Override
    public void getPrimaryDataGoodSource(String pid, Map<String, String> params, OnGetGoodSourceDataListener listener) {
        // Works on a copy, so the caller's map is left unchanged. type and pid replace any values
        // the caller put under those keys.
        HashMap<String, String> map = new HashMap<>(params);
        map.put("type", "GetPrimaryGoods");
        map.put("pid", pid);
        getGoodsList(URL_POST_DATA, map, listener);
    }

    @Override
    public void getGoodSourceByCondition(String pid, Map<String, String> params, OnGetGoodSourceDataListener listener) {
        // Same copying as for primary goods; only the type value sent differs.
        HashMap<String, String> map = new HashMap<>(params);
        map.put("type", "GetGoodsByCondition");
        map.put("pid", pid);
        getGoodsList(URL_POST_DATA, map, listener);
    }

    /**
     * The caller's map already holds type=GetLikeArea and the keyword txt. Each item carries the
     * country in from_sheng and the city in from_shi.
     */
    @Override
    public void getInterAreaList(Map<String, String> params, OnGetGoodSourceDataListener listener) {
        getGoodsList(URL_MANAGE_DATA, params, listener);
    }

    @Override
    public void publishCallCarGood(Map<String, String> params, OnGetResponseDataListener listener) {
        // Publishing, editing and price estimates differ only in the type and msgType pair handed
        // to post.
        post("TongCheng", "tcjc_add", params, listener);
    }

    @Override
    public void editCallCarGood(Map<String, String> params, OnGetResponseDataListener listener) {
        post("TongCheng", "tcjc_edit", params, listener);
    }

    @Override
    public void sameTownPriceTrail(Map<String, String> params, OnGetResponseDataListener listener) {
        post("Goods", "tcps_price", params, listener);
    }

    @Override
    public void publishGoodSourceFreeBear(Map<String, String> params, OnGetResponseDataListener listener) {
        post("Goods", "zxzd_add", params, listener);
    }

    @Override
    public void zeroLinePriceTrail(Map<String, String> params, OnGetResponseDataListener listener) {
        post("Goods", "zxzd_price", params, listener);
    }

    @Override
    public void publishLongDistanceGood(Map<String, String> params, OnGetResponseDataListener listener) {
        post("Goods", "ctzc_add", params, listener);
    }

    @Override
    public void publishInterGood(Map<String, String> params, OnGetResponseDataListener listener) {
        post("Goods", "gjys_add", params, listener);
    }

    /**
     * Sends to AddData2.ashx with the given type and msgType added to the caller's values; the
     * server's data string goes to Success.
     */
    private void post(String type, String msgType, Map<String, String> params, final OnGetResponseDataListener listener) {
        // Copies the caller's values, then sets type and msgType, so those two keys always take
        // the values given here.
        HashMap<String, String> map = new HashMap<>(params);
        map.put("type", type);
        map.put("msgType", msgType);
        HttpRequest.instance().sendPost(URL_ADD_DATA2, map, GoodsSourceImpl.class, new StringCallBack() {
            @Override
            public void onError(int code, String msg) {
                listener.Failed(msg);
            }

            // The body is passed on unparsed, whatever it contains.
            @Override
            public void onResponse(String body) {
                listener.Success(body);
            }

            @Override
            public void onNetError(Exception e) {
                // A network error notifies the shared listener first and then the caller with
                // "网络错误". A server error from onError reaches only the caller.
                if (internetErrorListener != null) {
                    internetErrorListener.netError();
                }
                listener.Failed("网络错误");
            }
        });
    }

    /**
     * GETs a JSON array of goods. An empty body or empty array reports noData and then an empty
     * list.
     */
    private void getGoodsList(String url, Map<String, String> params, final OnGetGoodSourceDataListener listener) {
        HttpRequest.instance().sendGet(url, params, GoodsSourceImpl.class, new StringCallBack() {
            @Override
            public void onError(int code, String msg) {
                listener.onFailed(msg);
            }

            @Override
            public void onResponse(String body) {
                ArrayList<GoodsSource> list = new ArrayList<>();
                // The literal body "null" counts as empty, the same as a missing or blank body.
                if (TextUtils.isEmpty(body) || "null".equals(body)) {
                    if (internetErrorListener != null) {
                        internetErrorListener.noData();
                    }
                    listener.onSuccess(list);
                    return;
                }
                try {
                    // A body that is not an array, or that has a non-object element, throws here.
                    // The caller then gets "数据解析错误" and never onSuccess, and any items parsed so
                    // far are dropped.
                    JSONArray array = new JSONArray(body);
                    for (int i = 0; i < array.length(); i++) {
                        list.add(GoodsSource.parseGoodSource(array.getJSONObject(i)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFailed("数据解析错误");
                    return;
                }
                // A body of "[]" parses to an empty list, so noData fires and then onSuccess gets
                // that empty list.
                if (list.isEmpty() && internetErrorListener != null) {
                    internetErrorListener.noData();
                }
                listener.onSuccess(list);
            }

            @Override
            public void onNetError(Exception e) {
                // A network failure reaches the shared listener before the caller's onFailed with
                // "网络错误".
                if (internetErrorListener != null) {
                    internetErrorListener.netError();
                }
                listener.onFailed("网络错误");
            }
        });
    }

}
