/*
 * Uses the same lazy singleton pattern as HttpUtil, but its ApiService comes from
 * RetrofitClientDebug, so calls made through getService() use that client's setup instead.
 */
package com.velmenex.asproject.wutongphxxb.httpfactory

import com.velmenex.asproject.wutongphxxb.httpfactory.retrofit.RetrofitClientDebug

/**
 * Http请求工具类
 *
 * 单例，通过RetrofitClientDebug懒加载请求接口
 */
class HttpUtilDebug {

    companion object {
        /**
         * Volatile makes a fully built instance visible to threads that skip the lock after the
         * first null check.
         */
        @Volatile
        private var httpUtil: HttpUtilDebug? = null

        val instance: HttpUtilDebug
            get() {
                if (httpUtil == null) {
                    synchronized(this) {
                        if (httpUtil == null) {
                            httpUtil = HttpUtilDebug()
                        }
                    }
                }
                return httpUtil!!
            }
    }

    private val mService: ApiService by lazy { RetrofitClientDebug.getInstance().create() }

    fun getService(): ApiService {
        return mService
    }
}
