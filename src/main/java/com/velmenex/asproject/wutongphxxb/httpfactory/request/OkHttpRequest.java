/*
 * Base for the request builders: the constructor stores url, user agent, params and tag, then
 * calls the subclass's initBuilder to fill the shared builder, which getRequest builds from.
 */
package com.velmenex.asproject.wutongphxxb.httpfactory.request;

import java.util.Map;

import okhttp3.Request;

public abstract class OkHttpRequest {
    protected String url;
    protected String userAgent;
    protected Map<String, String> params;
    protected Object tag;
    protected Request.Builder builder = new Request.Builder();

    public OkHttpRequest(String url, String userAgent, Map<String, String> params, Object tag) {
        this.url = url;
        this.userAgent = userAgent;
        this.params = params;
        this.tag = tag;
        // The fields are assigned first because initBuilder reads them. Field initializers in a
        // subclass would run only after this call.
        initBuilder();
    }

    public Request getRequest() {
        return builder.build();
    }

    protected abstract void initBuilder();
}
