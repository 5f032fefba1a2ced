package com.velmenex.asproject.wutongphxxb.httpfactory.callback;

import okhttp3.Response;

public abstract class RetCallBack extends ResultCallBack {
    @Override
    public void onResponse(Object data) {
        // Only an okhttp Response is forwarded; other data is ignored.
        if (data instanceof Response){
            onResponse(((Response)data).body().toString());
        }
    }

    public abstract void onResponse(String response);
}
