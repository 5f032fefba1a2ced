/*
 * Loads company library entries, and separately posts a request whose outcome is only logged.
 * getlibraryData posts the caller's map to the QiYeKu endpoint. It copies the fields of each JSON
 * array element into a PublishGoodLibraryData and reports the whole list through onSuccess, or a
 * message through onFailed. Network failures there go only to the optional InternetErrorListener
 * given to setInternetErrorListener, not to the listener passed with the call.
 */
package com.velmenex.asproject.wutongphxxb.biz;

import com.velmenex.asproject.wutongphxxb.bean.PublishGoodLibraryData;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpRequest;
import com.velmenex.asproject.wutongphxxb.httpfactory.callback.StringCallBack;
import com.velmenex.asproject.wutongphxxb.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetLibraryImpl implements IGetLibraryModule {
    /**
     * While null, a network failure in getlibraryData produces no callback anywhere.
     */
    private InternetErrorListener internetErrorListener;

    @Override
    public void setInternetErrorListener(InternetErrorListener internetErrorListener) {
        this.internetErrorListener = internetErrorListener;
    }

    @Override
    public void getCall(HashMap<String, String> hashMap) {
        HttpRequest.instance().sendPost("https://android.freight.example/addData.ashx", hashMap, CarSourceImpl.class, new StringCallBack() {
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

    @Override
    public void getlibraryData(HashMap<String, String> map, final OnGetLibraryDataListener onGetLibraryDataListener) {
        HttpRequest.instance().sendPost("https://android.freight.example/QiYeKu.ashx", map, GetLibraryImpl.class, new StringCallBack() {

            @Override
            public void onError(int errno, String str) {
                onGetLibraryDataListener.onFailed(str);
            }


            @Override
            public void onResponse(String response) {
                // An empty body is passed to onFailed with the empty string itself as the message.
                if (response.length() > 0) {
                    ArrayList<PublishGoodLibraryData> list = new ArrayList<>();
                    // A JSONException stops parsing at the failing element and is reported through
                    // onFailed; onSuccess is not called. For example, if the third of five lacks
                    // "IsCheck", no items are delivered.
                    try {
                        JSONArray array = new JSONArray(response);
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            PublishGoodLibraryData data = new PublishGoodLibraryData();
                            // id and IsCheck are read with getInt and the other nine fields with
                            // getString; a missing key throws and ends parsing.
                            data.setId(jsonObject.getInt("id"));
                            data.setMingcheng(jsonObject.getString("mingcheng"));
                            data.setSheng(jsonObject.getString("sheng"));
                            data.setShi(jsonObject.getString("shi"));
                            data.setXian(jsonObject.getString("xian"));
                            data.setDizhi(jsonObject.getString("dizhi"));
                            data.setLng(jsonObject.getString("lng"));
                            data.setLat(jsonObject.getString("lat"));
                            data.setLianxiren(jsonObject.getString("lianxiren"));
                            data.setShouji(jsonObject.getString("shouji"));
                            data.setIsCheck(jsonObject.getInt("IsCheck"));
                            list.add(data);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onGetLibraryDataListener.onFailed(e.getMessage());
                        return;
                    }
                    // Runs only after every element has parsed; an array "[]" gives onSuccess with
                    // an empty list.
                    onGetLibraryDataListener.onSuccess(list);
                } else {
                    onGetLibraryDataListener.onFailed(response);
                }
            }


            @Override
            public void onNetError(Exception e) {
                // The per-call onGetLibraryDataListener is not told about network errors.
                if (internetErrorListener != null) {
                    internetErrorListener.netError();
                }
            }
        });
    }
}
