/*
 * Fetches recommended cars with a POST to AddData2 and parses the JSON array reply into
 * RecommendCar objects. The three fixed keys are written into the caller's map, so the map must
 * accept put, and it still holds those entries after the call. The messages for parse and network
 * failures come from string resources through the stored context.
 */
package com.velmenex.asproject.wutongphxxb.biz;

import android.content.Context;
import android.text.TextUtils;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.RecommendCar;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpRequest;
import com.velmenex.asproject.wutongphxxb.httpfactory.callback.StringCallBack;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendCarImpl implements IRecommendCarModule {

    private Context mContext;
    IOnInternetErrorModule.InternetErrorListener internetErrorListener;

    public RecommendCarImpl(Context context) {
        mContext = context;
    }


    @Override
    public void getRecommendCarListFromServer(final Map<String, String> parmers, final OnGetDataListener getDataListener) {
        parmers.put("type", "Goods");
        parmers.put("msgType", "ctzc_list");
        parmers.put("listType", "0");
        // The class's simple name is passed as the request tag.
        HttpRequest.instance().sendPost("https://android.freight-app.example/AddData2.ashx", parmers, this.getClass().getSimpleName(), new StringCallBack() {
            @Override
            public void onError(int errorRet, String errorMsg) {
                getDataListener.Failed(errorMsg);
            }


            @Override
            public void onResponse(String response) {
                ArrayList<RecommendCar> carList = new ArrayList<RecommendCar>();
                // An empty body, or the literal text null, means no results and calls Success with
                // an empty list rather than Failed.
                if(!TextUtils.isEmpty(response) && !response.equals("null")) {
                    try {
                        JSONArray array = new JSONArray(response);
                        int size = array.length();
                        for (int i = 0; i < size; i++) {
                            JSONObject object = array.getJSONObject(i);
                            RecommendCar car = RecommendCar.parseRecommendCar(object);
                            carList.add(car);
                        }
                        getDataListener.Success(carList);
                    } catch (JSONException e) {
                        // A parse error partway through discards the entries already built, and
                        // the caller gets only the resource message.
                        getDataListener.Failed(mContext.getString(R.string.error_data_json));
                        e.printStackTrace();
                    }
                }else{
                    getDataListener.Success(carList);
                }
            }

            @Override
            public void onNetError(Exception e) {
                // Network failures get the resource message, while server errors pass the server's
                // own text.
                getDataListener.Failed(mContext.getString(R.string.error_network));
            }
        });
    }
}
