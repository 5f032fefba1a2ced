/*
 * Rewrites every outgoing OkHttp request with a fixed set of headers, then passes it down the
 * chain. The User-Agent depends on the constructor flag: true takes the app's stored user agent,
 * and false sends an encrypted marker. The other headers carry the bearer token and the device and
 * app details, all read at the time of each call.
 */
package com.velmenex.asproject.wutongphxxb.httpfactory.interceptor

import android.os.Build
import android.text.TextUtils

import com.velmenex.asproject.wutongphxxb.MyApplication
import com.velmenex.asproject.wutongphxxb.main.WtHeader
import com.velmenex.asproject.wutongphxxb.utils.DESUtils
import com.velmenex.asproject.wutongphxxb.utils.MD5Utils
import com.velmenex.asproject.wutongphxxb.utils.PermissionUtils

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 请求头拦截器，添加User-Agent、token及设备信息
 */
class HeadInterceptor(private var isUserAgent: Boolean) : Interceptor {



    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequest = chain.request()

        var userAgent: String = ""
        if (isUserAgent) {
            // A null or empty stored value becomes an empty header value.
            userAgent = if (TextUtils.isEmpty(MyApplication.getUserAgent())) {
                ""
            } else {
               MyApplication.getUserAgent()
            }
        } else {
            // 以密钥的MD5值对标识做DES加密，作为User-Agent
            userAgent = DESUtils.encrypt("Android&visit", MD5Utils._MD5("YOUR_DES_KEY"))
        }
        // header() replaces any value already set for that name instead of adding a second one.
        val request = originRequest.newBuilder()
            .header("User-Agent", userAgent)
            .header("accesstoken", "Bearer ${PermissionUtils.getToken()}")
            .header("SystemName", "android")
            .header("SystemVersion", "${Build.VERSION.SDK_INT}")
            .header(
                "AppVersion",
                WtHeader.getVersionName(MyApplication.getContext()))
            .header("PhoneModel", Build.MODEL)
            .header("AppType", "android")
            .build()
        return chain.proceed(request)
    }
}
