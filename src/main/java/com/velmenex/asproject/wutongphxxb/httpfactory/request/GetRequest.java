/*
 * Builds a GET request: the parameter map goes through SignUtil.addSign, is URL-encoded into a
 * query string and appended to the URL. The client identity and token headers are then set on the
 * shared builder. initBuilder runs from the OkHttpRequest constructor, and getRequest builds the
 * final request later.
 */
package com.velmenex.asproject.wutongphxxb.httpfactory.request;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.velmenex.asproject.wutongphxxb.MyApplication;
import com.velmenex.asproject.wutongphxxb.httpfactory.SignUtil;
import com.velmenex.asproject.wutongphxxb.main.WtHeader;
import com.velmenex.asproject.wutongphxxb.utils.LogUtils;
import com.velmenex.asproject.wutongphxxb.utils.PermissionUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class GetRequest extends OkHttpRequest {

    public GetRequest(String url, String userAgent, Map<String, String> params, Object tag) {
        super(url, userAgent, params, tag);
    }

    @Override
    protected void initBuilder() {
        // A null map skips both signing and the query, leaving the URL as given.
        if (params != null) {
            SignUtil.addSign(url, params);
            String query = map2String(params);
            LogUtils.LogEInfo("zhefu","request params Get = " + JSON.toJSONString(params));
            if (!TextUtils.isEmpty(query)) {
                // A URL that already has a query gets the new pairs after &, so a.ashx?x=1 plus
                // b=2 becomes a.ashx?x=1&b=2.
                if (url.contains("?")) {
                    url += "&" + query;
                } else {
                    url += "?" + query;
                }
            }
        }
        if (TextUtils.isEmpty(userAgent)) {
            // These build() results are discarded. header replaces any earlier value of the same
            // name, and each url call sets the same URL, so only the builder's final state counts.
            builder.url(url).header("User-Agent","").build();
        } else {
            builder.url(url).header("User-Agent", userAgent).build();
        }
        builder.url(url).header("AppVersion", WtHeader.getVersionName(MyApplication.getContext())).build();
        builder.url(url).header("SystemName", "android");
        builder.url(url).header("SystemVersion", "" + Build.VERSION.SDK_INT);
        builder.url(url).header("PhoneModel", Build.MODEL);
        builder.url(url).header("AppType", "android");
        builder.url(url).header("accesstoken", "Bearer " + PermissionUtils.getToken());
        LogUtils.LogEInfo("url","url:"+url);
    }

    /**
     * Values are URL-encoded. A null value is left out, as in PostRequest, and params must not be
     * empty.
     */
    private String map2String(Map<String, String> params) {
        // Example: {a=x y, b=null} gives a=x+y, with b logged and skipped.
        StringBuilder buffer = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null){
                buffer.append(entry.getKey());
                buffer.append("=");
                buffer.append(encodeValue(entry.getValue()));
                buffer.append("&");
            }else {
                LogUtils.LogEInfo("GetRequest","Param value can not be null !");
            }
        }
        buffer.deleteCharAt(buffer.length() - 1);
        return buffer.toString();
    }

    /**
     * Every Java platform must support UTF-8, so the fallback to the raw value is not expected to
     * run.
     */
    private static String encodeValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
