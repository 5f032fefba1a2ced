/*
 * Adapts ResultCallBack to text results by reading an okhttp Response body once and passing the
 * string to onResponse(String).
 */
package com.velmenex.asproject.wutongphxxb.httpfactory.callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class RetCallBack extends ResultCallBack {
    @Override
    public void onResponse(Object data) {
        // Other data types are ignored. A read failure is logged and no callback runs.
        if (data instanceof Response){
            String body;
            try {
                body = ((Response)data).body().string();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            onResponse(body);
        }
    }

    public abstract void onResponse(String response);
}
