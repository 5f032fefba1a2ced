/*
 * Turns each Retrofit reply into a call to onSuccess or onFail, which subclasses implement.
 * onResponse copies the HTTP status onto a BaseResult body. It then picks the success rule by
 * request host, and for one host also by URL path. A 401 opens the login flow. A body ret of 2
 * from the first host starts downKey, which fetches a key through a nested BaseCallback, stores
 * its MD5 hash, rebuilds the user agent and then reports failure to the original callback.
 * Transport errors arrive through onFailure and reach onFail with code -1.
 */
package com.velmenex.asproject.wutongphxxb.httpfactory.response;

import android.text.TextUtils;

import com.tencent.bugly.crashreport.CrashReport;
import com.velmenex.asproject.wutongphxxb.MyApplication;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.main.WtHeader;
import com.velmenex.asproject.wutongphxxb.utils.DESUtils;
import com.velmenex.asproject.wutongphxxb.utils.MD5Utils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * T is the parsed body type; only bodies that are a BaseResult get host and status routing, other
 * bodies are judged by HTTP code alone.
 */
public abstract class BaseCallback<T> implements Callback<T> {

    /**
     * Called when the body is a BaseResult and the rule for its host and path accepts it; receives
     * the same body object.
     */
    protected abstract void onSuccess(T response);

    /**
     * code is ret for the first host, the HTTP code for the second host, 401 for an expired login,
     * or -1 for transport errors and bodies that are not a BaseResult.
     */
    protected abstract void onFail(int code, String message);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T result = response.body();
        if (result instanceof BaseResult) {
            ((BaseResult) result).setCode(response.code());
            // Only the host name is compared below; the port and scheme are not part of it.
            String baseUrl = call.request().url().host();//得到host
            String path = call.request().url().encodedPath();//得到path
            if (((BaseResult) result).getCode() == 200) {//服务器返回的HTTP code = 200
                //判断是法运的接口还是api的接口
                if (baseUrl.equals("android.freight.example")) {

                    // For this host ret 0 means success and ret 2 means the key is missing; any
                    // other ret goes to onFail with msg.
                    if (((BaseResult) result).getRet() == 0) {
                        onSuccess(result);
                    } else if (((BaseResult) result).getRet() == 2){//key没取到的情况下
                        // ret is always 2 here; downKey passes it on to the final onFail.
                        downKey(((BaseResult) result).getRet());
                    } else {
                        onFail(((BaseResult) result).getRet(), ((BaseResult) result).getMsg());
                    }
                } else if (baseUrl.equals("webapi.freight.example")||baseUrl.equals("192.168.0.92")) {
                    // Each listed path also accepts status values other than 1000 as success; for
                    // example, status 1403 on TakeOrders calls onSuccess, not onFail.
                    if ("/aegisapi/api/Customer/verification".equals(path)) {
                        if (((BaseResult) result).getStatus() == 1000 || ((BaseResult) result).getStatus() == 1004) {
                            onSuccess(result);
                        } else {
                            onFail(((BaseResult) result).getCode(), ((BaseResult) result).getDetail());
                        }
                    } else if ("/203/api/GoodsVerification/HuoyuanCheck".equals(path)) {
                        if (((BaseResult) result).getStatus() == 1000 || ((BaseResult) result).getStatus() == 2001 || ((BaseResult) result).getStatus() == 2002) {
                            onSuccess(result);
                        } else {
                            onFail(((BaseResult) result).getCode(), ((BaseResult) result).getDetail());
                        }
                    } else if ("/203/api/Carrier/TakeOrders".equals(path)) {
                        if (((BaseResult) result).getStatus() == 1000 || ((BaseResult) result).getStatus() == 1401 || ((BaseResult) result).getStatus() == 1403 || ((BaseResult) result).getStatus() == 1404) {
                            onSuccess(result);
                        } else {
                            onFail(((BaseResult) result).getCode(), ((BaseResult) result).getDetail());
                        }
                    } else if ("/aegisapi/api/Saleslead/GetStatus".equals(path)) {
                        if (((BaseResult) result).getStatus() == 1000 || ((BaseResult) result).getStatus() == 1) {
                            onSuccess(result);
                        } else {
                            onFail(((BaseResult) result).getCode(), ((BaseResult) result).getDetail());
                        }
                    } else if ("/aegisapi/api/AppSignIn/loginQianDao".equals(path)) {
                        if (((BaseResult) result).getStatus() == 1000 || ((BaseResult) result).getStatus() == 1) {
                            onSuccess(result);
                        } else {
                            onFail(((BaseResult) result).getCode(), ((BaseResult) result).getDetail());
                        }
                    } else if ("/202/api/CheLineNew/PHCheLineAdd".equals(path)) {
                        if (((BaseResult) result).getStatus() == 1000 || ((BaseResult) result).getStatus() == 1001) {
                            onSuccess(result);
                        } else {
                            onFail(((BaseResult) result).getCode(), ((BaseResult) result).getDetail());
                        }
                    } else {
                        // Any other path on this host succeeds only with status 1000.
                        if (((BaseResult) result).getStatus() == 1000) {
                            onSuccess(result);
                        } else {
                            onFail(((BaseResult) result).getCode(), ((BaseResult) result).getDetail());
                        }
                    }
                }
            } else if (response.code() == 401) {
                // A 401 with a BaseResult body shows the login screen and a toast before the
                // subclass is told.
                MyApplication.getInstance().showOneLogin();
                ToastUtils.showToast("登录失效，请重新登录");
                onFail(((BaseResult) result).getCode(), "登录失效，请重新登录");
            } else {
                //其他code的情况
                if (baseUrl.equals("android.freight.example")) {
                    onFail(((BaseResult) result).getCode(), ((BaseResult) result).getMsg());
                } else if (baseUrl.equals("webapi.freight.example")) {
                    onFail(((BaseResult) result).getCode(), ((BaseResult) result).getDetail());
                }
            }
        } else if (response.code() == 401) {
            MyApplication.getInstance().showOneLogin();
            ToastUtils.showToast("登录失效，请重新登录");
            onFail(response.code(), "登录失效，请重新登录");
        } else {
            onFail(-1, "网络请求失败");
            ToastUtils.showToast("网络请求失败");
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // The message from the Throwable can be null, so onFail may receive a null message.
        onFail(-1, t.getMessage());
    }

    private void downKey(final int ret) {
        // The nested callback is itself a BaseCallback, so its reply passes through the same host
        // rules, and a ret of 2 there would call downKey again.
        HttpUtil.Companion.getInstance().getService().requestKeyData().enqueue(new BaseCallback<BaseResult<String>>() {

            @Override
            protected void onSuccess(BaseResult<String> result) {
                String key = result.getData();
                if (result.getRet() == 0 && !TextUtils.isEmpty(key)) {
                    // Stores the MD5 hash of the key, not the raw key, under the key entry of the
                    // WtKey preferences; the same hash is the DES key for the user agent below.
                    MyApplication.getContext().getSharedPreferences("WtKey", 0).edit().putString("key", MD5Utils._MD5(key)).apply();
                    CrashReport.postCatchedException(new Exception("为正常获取key"));//上传到bugly
                    MyApplication.setUserAgent(DESUtils.encrypt("Android&" + WtHeader.getIMEI(MyApplication.getContext()), MD5Utils._MD5(key)));//正确获取了密钥才能赋值userAgent

                    // Even when the key is fetched, the original request is not sent again; the
                    // caller gets onFail with the first ret.
                    BaseCallback.this.onFail(ret, "身份验证失败！请重新操作");
                } else {
                    BaseCallback.this.onFail(ret, "无法获取身份验证");
                }
            }

            @Override
            protected void onFail(int code, String message) {
                // Any failure while fetching the key shows a toast and passes on the original ret,
                // not the code from the key request.
                ToastUtils.showToast("无法获取身份验证");
                BaseCallback.this.onFail(ret, "无法获取身份验证");
            }
        });
    }
}
