/*
 * Logs one line before each request and one after its response, giving the method, URL, status
 * code and elapsed milliseconds; a request whose proceed call throws gets no closing line.
 */
package com.velmenex.asproject.wutongphxxb.httpfactory.interceptor

import android.util.Log

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 日志拦截器：打印请求地址、耗时和响应码
 */
object LoggingInterceptor : Interceptor {

    private const val TAG = "zhefu_http"

    fun getInstance(): Interceptor {
        return this
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = System.nanoTime()
        Log.i(TAG, "--> ${request.method()} ${request.url()}")
        val response = chain.proceed(request)
        // Integer division truncates: 2,750,000 ns is logged as 2ms.
        val tookMs = (System.nanoTime() - start) / 1000000
        Log.i(TAG, "<-- ${response.code()} ${request.url()} (${tookMs}ms)")
        return response
    }
}
