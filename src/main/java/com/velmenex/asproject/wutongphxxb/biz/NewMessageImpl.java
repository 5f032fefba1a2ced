/*
 * Implements the message module. getNewMessageList sends a GET for a user's messages and turns the
 * JSON array reply into NewMessage objects with Gson. updateMessageState POSTs a message id
 * together with the user id. Results and errors go only to the listener passed into each call, and
 * the class keeps no state.
 */
package com.velmenex.asproject.wutongphxxb.biz;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.velmenex.asproject.wutongphxxb.bean.NewMessage;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpRequest;
import com.velmenex.asproject.wutongphxxb.httpfactory.callback.StringCallBack;

import java.util.ArrayList;
import java.util.HashMap;

public class NewMessageImpl implements INewMessageModule{

    @Override
    public void getNewMessageList(String userId, String pid, final OnGetListListener onGetListListener) {
        HashMap<String,String> params=new HashMap<>();
        params.put("type", "GetMessage");
        params.put("huiyuan_id", userId);
        params.put("pid", pid);
        // The state filter is always 4, and pid is passed through unchanged from the caller.
        params.put("MsgState", "4");
        HttpRequest.instance().sendGet("https://android.freight-app.example/ManageData.ashx", params, NewMessageImpl.class, new StringCallBack() {
            @Override
            public void onError(int errorRet, String errorMsg) {
                onGetListListener.Failed(errorMsg);
            }

            @Override
            public void onNetError(Exception e) {
                onGetListListener.Failed("网络错误");
            }

            @Override
            public void onResponse(String response) {
                // An empty body counts as a failure, and the empty string itself is passed as the
                // message.
                if (response.equals("")) {
                    onGetListListener.Failed(response);
                    return;
                }

                // IllegalStateException, which getAsJsonArray throws when the body is not an
                // array, and Gson parse errors are caught. Both are reported as "No data".
                ArrayList<NewMessage> messages = null;
                try {
                    messages = new ArrayList<>();
                    //创建gson对象
                    Gson gson = new Gson();
                    //创建jsonArray解析json数据
                    JsonParser jsonParser = new JsonParser();
                    JsonArray jsonArray = jsonParser.parse(response).getAsJsonArray();
                    int size = jsonArray.size();
                    for (int i = 0; i < size; i++) {
                        //循环取出一个对象
                        JsonElement jsonElement = jsonArray.get(i);
                        //使用JsonElement对象和要转换为的类型即可完成转换
                        NewMessage message = gson.fromJson(jsonElement, NewMessage.class);
                        messages.add(message);
                    }
                    // Success runs inside the try, so if the listener itself throws one of the two
                    // exceptions below, that exception also reaches these catches and triggers
                    // Failed.
                    onGetListListener.Success(messages);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    onGetListListener.Failed("No data");
                } catch (JsonParseException e) {
                    e.printStackTrace();
                    onGetListListener.Failed("No data");
                }
            }
        });
    }

    @Override
    public void getNewMessageCount(OnGetCountListener onGetCountListener) {
    }

    @Override
    public void updateMessageState(String Id, String userId, final OnGetCountListener onGetCountListener) {
        HashMap<String,String> params=new HashMap<>();
        params.put("type", "Message");
        params.put("MsgId", Id);
        params.put("huiyuan_id", userId);
        HttpRequest.instance().sendPost("https://android.freight-app.example/AddData.ashx", params, NewMessageImpl.class, new StringCallBack() {
            @Override
            public void onError(int errorRet, String errorMsg) {
                onGetCountListener.Failed(errorMsg);
            }

            @Override
            public void onNetError(Exception e) {
                onGetCountListener.Failed("网络错误");
            }

            @Override
            public void onResponse(String response) {
                // Any reply that is not an error counts as success. The body is ignored and the
                // fixed value "1" is passed.
                onGetCountListener.Success("1");
            }
        });

    }
}
