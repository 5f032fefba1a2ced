/*
 * Fetches one page of recommended merchants for a route between two areas with a POST to AddData2.
 * The reply array is turned into a list by RecommendedMerchant.recmmendedMerchantList. An empty
 * reply counts as a successful empty page, and a parse error is passed to the listener as the
 * exception text. The class keeps no state between calls.
 */
package com.velmenex.asproject.wutongphxxb.biz;

import com.velmenex.asproject.wutongphxxb.bean.RecommendedMerchant;
import com.velmenex.asproject.wutongphxxb.db.Area;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpRequest;
import com.velmenex.asproject.wutongphxxb.httpfactory.callback.StringCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class RecommendedMerchantImpl implements IRecommendedMerchantModule{

    @Override
    public void getMerchantList(Area start, Area target, int pageIndex, String lineId, final OnGetMerchantListListener onGetMerchantListListener) {
        HashMap<String,String> params=new HashMap<>();
        params.put("type", "Goods");
        params.put("msgType", "zxzd_list_1");
        // start and target are dereferenced here, so both must be non-null. pageIndex is sent as
        // pid.
        params.put("from_area",""+start.getId());
        params.put("to_area",""+target.getId());
        params.put("pid",""+pageIndex);
        // lineId is sent only when it is neither null nor empty, so the request can go out with or
        // without a line filter.
        if (lineId != null && !lineId.equals("")) {
            params.put("lineId", lineId);
        }
        HttpRequest.instance().sendPost("https://android.freight-app.example/AddData2.ashx", params, RecommendedMerchantImpl.class, new StringCallBack() {
            @Override
            public void onError(int errorRet, String errorMsg) {
                onGetMerchantListListener.Failed(errorMsg);
            }

            @Override
            public void onNetError(Exception e) {
                onGetMerchantListListener.Failed("网络错误");
            }

            @Override
            public void onResponse(String response) {
                // An empty body is a valid empty page and goes to Success with a new empty list.
                if (response.equals("")) {
                    List<RecommendedMerchant> merchantList = new ArrayList<RecommendedMerchant>();
                    onGetMerchantListListener.Success(merchantList);
                    return;
                }
                List<RecommendedMerchant> merchantList = null;
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // Turning each element into a merchant is left to RecommendedMerchant, and a
                    // JSONException from there also lands in the catch below.
                    merchantList = RecommendedMerchant.recmmendedMerchantList(jsonArray);
                    onGetMerchantListListener.Success(merchantList);
                } catch (JSONException e) {
                    // The caller gets the JSONException text rather than a fixed message.
                    onGetMerchantListListener.Failed(e.toString());
                    e.printStackTrace();
                }
            }

        });
    }
}
