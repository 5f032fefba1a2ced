package com.velmenex.asproject.wutongphxxb.httpfactory.callback;

import java.io.IOException;

import okhttp3.Response;

/**
 * Callback that turns an OkHttp response into T with parseNetworkResponse and hands it to
 * onResponse. By default the response itself is handed on, which is what RetCallBack expects.
 */
public abstract class ResultCallBack<T> {

    @SuppressWarnings("unchecked")
    public T parseNetworkResponse(Response response) throws IOException {
        return (T) response;
    }

    public abstract void onResponse(T response);

    public abstract void onError(int code, String msg);

    public void onNetError(Exception e) {
    }
}
