/*
 * Looks up a shipment by type and postid with a direct OkHttp GET rather than HttpRequest, and
 * turns the reply's data field into a list of HuoDan. A 401 status is treated as an expired login:
 * the caller gets onFailed, and the app's login prompt is shown on the main thread. Other replies
 * are parsed in two steps, with org.json for the outer object and Gson for the array inside data.
 */
package com.velmenex.asproject.wutongphxxb.biz;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.velmenex.asproject.wutongphxxb.MyApplication;
import com.velmenex.asproject.wutongphxxb.bean.HuoDan;
import com.velmenex.asproject.wutongphxxb.utils.RunOnThreadSwitchUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryLogisticsOrderImpl implements IQueryLogisticsOrderModule {

    @Override
    public void queryLogisticsOrder(Map<String, String> params, final RequestResult requestResult) {
        // A new client is built for each call. enqueue runs the callback on an OkHttp background
        // thread, so requestResult is called off the main thread.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        // The two values are appended to the query as they are, and a missing key becomes the text
        // null. For example, type=a and postid=123 give ?type=a&postid=123.
        String url="https://android.freight-app.example?type="+ params.get("type") +"&postid="+params.get("postid");
        Request request = new Request.Builder().url(url).method("GET",null).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                requestResult.onFailed("网络错误，请您检查网络后重试");
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body is read before the status check so that the 401 text can be passed
                    // to showOneLogin.
                    final String json=response.body().string();
                    if(response.code()==401){
                        //返回Token失效
                        requestResult.onFailed("登录失效，请重新登录");
                        RunOnThreadSwitchUtils.getInstance().onMainRun(new Runnable() {
                            @Override
                            public void run() {
                                MyApplication.getInstance().showOneLogin(json);
                            }
                        });
                        return;
                    }
                    JSONObject jsonObject=new JSONObject(json);
                    // getString throws JSONException when data is absent or the body is not a JSON
                    // object, and the catch below reports that the same way as an unknown number.
                    String data=jsonObject.getString("data");

                    if (TextUtils.isEmpty(data)) {
                        requestResult.onFailed("单号不存在或已过期");
                        return;
                    }
                    //由data中的数据得到JsonArray对象
                    JsonParser parser = new JsonParser();
                    JsonElement jsonElement = parser.parse(data);
                    // A data value that parses to an object or a primitive is reported the same
                    // way as an empty one.
                    if (!jsonElement.isJsonArray()) {
                        requestResult.onFailed("单号不存在或已过期");
                        return;
                    }
                    JsonArray jsonArray = jsonElement.getAsJsonArray();
                    //使用迭代器遍历JsonArray
                    Iterator<JsonElement> jsonElementIterator = jsonArray.iterator();
                    ArrayList<HuoDan> huoDanList = new ArrayList<>();
                    Gson gson = new Gson();
                    while (jsonElementIterator.hasNext()) {
                        JsonElement next = jsonElementIterator.next();
                        HuoDan huoDan = gson.fromJson(next, HuoDan.class);
                        huoDanList.add(huoDan);
                    }
                    // An empty array still reaches onSuccess, with an empty list.
                    requestResult.onSuccess(huoDanList);
                } catch (JSONException e) {
                    requestResult.onFailed("单号不存在或已过期");
                }
            }
        });
    }
}
