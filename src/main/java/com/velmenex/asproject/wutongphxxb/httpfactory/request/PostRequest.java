/*
 * Builds a form-encoded POST. SignUtil.addSign is given the url and params, each non-null entry is
 * added to a FormBody, and the same client and token headers as the other request types are set.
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

import okhttp3.FormBody;

public class PostRequest extends OkHttpRequest {

    public PostRequest(String url, String userAgent, Map<String, String> params, Object tag) {
        super(url, userAgent, params, tag);
    }

    @Override
    protected void initBuilder() {
        FormBody.Builder formBuilder = new FormBody.Builder();


        // params must not be null here, since unlike GetRequest there is no null check before
        // signing and iterating.
        SignUtil.addSign(url,params);
        LogUtils.LogEInfo("zhefu","request = "+ new Gson().toJson(params));
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // A null value is logged and left out, and the rest are still sent, as in GetRequest.
            if (entry.getValue() != null) {
                // FormBody.Builder.add URL-encodes names and values itself, so no manual encoding
                // as in GetRequest is needed.
                formBuilder.add(entry.getKey(), entry.getValue());
            } else {
                LogUtils.LogEInfo("PostRequest", "Param value can not be null!");
                continue;
            }
        }

        FormBody formBody = formBuilder.build();
        if (TextUtils.isEmpty(userAgent)){
            // An absent user agent sends an empty User-Agent header rather than none.
            builder.url(url).header("User-Agent", "").post(formBody);
        } else {
            builder.url(url).header("User-Agent", userAgent).post(formBody);
        }
        builder.url(url).header("AppVersion", WtHeader.getVersionName(MyApplication.getContext())).post(formBody);
        builder.url(url).header("SystemName", "android");
        builder.url(url).header("SystemVersion", "" + Build.VERSION.SDK_INT);
        builder.url(url).header("PhoneModel", Build.MODEL);
        builder.url(url).header("AppType", "android");
        builder.url(url).header("accesstoken", "Bearer " + PermissionUtils.getToken());
    }
}
