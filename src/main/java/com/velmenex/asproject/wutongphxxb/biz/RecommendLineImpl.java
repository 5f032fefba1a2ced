/*
 * Fetches recommended long-distance lines with a POST to AddData2 and parses the JSON array reply
 * into RecommendLineForLongDistance objects. It follows the same steps as RecommendCarImpl but
 * sends listType 1 instead of 0. The fixed keys are written into the caller's map, which must
 * accept put and keeps them afterwards. Failure messages come from string resources through the
 * stored context.
 */
package com.velmenex.asproject.wutongphxxb.biz;

import android.content.Context;
import android.text.TextUtils;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.RecommendLineForLongDistance;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpRequest;
import com.velmenex.asproject.wutongphxxb.httpfactory.callback.StringCallBack;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendLineImpl implements IRecommendLineModule {
    private Context mContext;
    IOnInternetErrorModule.InternetErrorListener internetErrorListener;

    public RecommendLineImpl(Context context) {
        mContext = context;
    }

    @Override
    public void getLineDataFromServer(Map<String, String> parmers, final OnGetDataListener getDataListener) {
        parmers.put("type", "Goods");
        parmers.put("msgType", "ctzc_list");
        parmers.put("listType", "1");
        // The class's simple name is passed as the request tag.
        HttpRequest.instance().sendPost("https://android.freight-app.example/AddData2.ashx", parmers, this.getClass().getSimpleName(), new StringCallBack() {
            @Override
            public void onError(int errorRet, String errorMsg) {
                getDataListener.Failed(errorMsg);
            }


            @Override
            public void onResponse(String response) {
                ArrayList<RecommendLineForLongDistance> lineList = new ArrayList<RecommendLineForLongDistance>();
                // An empty body, or the literal text null, means no lines and calls Success with
                // an empty list.
                if(!TextUtils.isEmpty(response) && !response.equals("null")) {
                    try {
                        JSONArray array = new JSONArray(response);
                        int size = array.length();
                        for (int i = 0; i < size; i++) {
                            JSONObject object = array.getJSONObject(i);
                            RecommendLineForLongDistance line = RecommendLineForLongDistance.parseRecommendLineForLongDistance(object);
                            lineList.add(line);
                        }
                        getDataListener.Success(lineList);
                    } catch (JSONException e) {
                        // A parse error partway through discards the lines already built, and the
                        // caller gets only the resource message.
                        getDataListener.Failed(mContext.getString(R.string.error_data_json));
                        e.printStackTrace();
                    }
                }else{
                    getDataListener.Success(lineList);
                }
            }

            @Override
            public void onNetError(Exception e) {
                // Network failures use the resource message, while server errors pass the server's
                // own text.
                getDataListener.Failed(mContext.getString(R.string.error_network));
            }
        });
    }
}
