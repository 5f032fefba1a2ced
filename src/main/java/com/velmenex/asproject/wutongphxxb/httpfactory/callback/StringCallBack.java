package com.velmenex.asproject.wutongphxxb.httpfactory.callback;

/**
 * Callback of HttpRequest's raw OkHttp calls. onResponse gets the "data" part of a {"ret":0} answer,
 * onError a server-side failure (ret code and message), onNetError a transport failure. All three
 * run on OkHttp's worker thread.
 */
public abstract class StringCallBack {

    public abstract void onResponse(String response);

    public abstract void onError(int code, String msg);

    public abstract void onNetError(Exception e);
}
