/*
 * Holds the URL, user agent, object-valued parameters and tag of one request, and leaves filling
 * the OkHttp Request.Builder to subclasses.
 */
package com.velmenex.asproject.wutongphxxb.httpfactory.request;

import java.util.Map;

import okhttp3.Request;

/**
 * Same as OkHttpRequest for requests whose parameters are not all strings (JSON bodies).
 */
public abstract class OkHttpRequest2 {
    protected String url;
    protected String userAgent;
    protected Map<String, Object> params;
    protected Object tag;
    protected Request.Builder builder = new Request.Builder();

    public OkHttpRequest2(String url, String userAgent, Map<String, Object> params, Object tag) {
        this.url = url;
        this.userAgent = userAgent;
        this.params = params;
        this.tag = tag;
        // Runs inside the base constructor, before subclass fields are initialized, so initBuilder
        // may rely only on these four fields.
        initBuilder();
    }

    /**
     * Builds a new Request from the shared builder on every call.
     */
    public Request getRequest() {
        return builder.build();
    }

    protected abstract void initBuilder();
}
