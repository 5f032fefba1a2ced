/*
 * Same JSON POST as PostJsonRequest, but for maps with Object values: it extends OkHttpRequest2
 * and signs through SignUtil.addSign2 before Gson serializes the map.
 */
package com.velmenex.asproject.wutongphxxb.httpfactory.request;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.velmenex.asproject.wutongphxxb.MyApplication;
import com.velmenex.asproject.wutongphxxb.httpfactory.SignUtil;
import com.velmenex.asproject.wutongphxxb.main.WtHeader;
import com.velmenex.asproject.wutongphxxb.utils.LogUtils;
import com.velmenex.asproject.wutongphxxb.utils.PermissionUtils;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PostJsonRequest2 extends OkHttpRequest2 {

    public PostJsonRequest2(String url, String userAgent, Map<String, Object> params, Object tag) {
        super(url, userAgent, params, tag);
    }

    @Override
    protected void initBuilder() {
        // This is called before both toJson calls, so the logged text and the body show the map
        // after signing.
        SignUtil.addSign2(url,params);
        Gson gson = new Gson();
        LogUtils.LogEInfo("zhefu", "request params = " + gson.toJson(params));
        // Gson writes nested lists, maps and numbers among the Object values as JSON structures
        // and numbers, not as strings.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), gson.toJson(params));
        if (TextUtils.isEmpty(userAgent)){
            builder.url(url).header("User-Agent", "").post(body);
        } else {
            builder.url(url).header("User-Agent", userAgent).post(body);
        }
        builder.url(url).header("AppVersion", WtHeader.getVersionName(MyApplication.getContext())).post(body);
        builder.url(url).header("SystemName", "android");
        builder.url(url).header("SystemVersion", "" + Build.VERSION.SDK_INT);
        builder.url(url).header("PhoneModel", Build.MODEL);
        builder.url(url).header("AppType", "android");
        // The token is read from PermissionUtils each time initBuilder runs and is sent after the
        // Bearer prefix.
        builder.url(url).header("accesstoken", "Bearer " + PermissionUtils.getToken());
        LogUtils.LogEInfo("zhefu","request URL = "+url);
    }
}
