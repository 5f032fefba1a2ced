/*
 * Holds one shared HttpUtilNewNoUserAgent, reached through instance, whose ApiService is made from
 * RetrofitClientNewNoUserAgent when getService() is first called and is then reused.
 */
package com.velmenex.asproject.wutongphxxb.httpfactory

import com.velmenex.asproject.wutongphxxb.httpfactory.retrofit.RetrofitClientNewNoUserAgent

/**
 * Http请求工具类
 *
 * 单例，通过RetrofitClientNewNoUserAgent懒加载请求接口
 */
class HttpUtilNewNoUserAgent {

    private val mService: ApiService by lazy { RetrofitClientNewNoUserAgent.getInstance().create() }

    fun getService(): ApiService {
        return mService
    }

    companion object {
        @Volatile
        private var httpUtil: HttpUtilNewNoUserAgent? = null

        val instance: HttpUtilNewNoUserAgent
            get() {
                if (httpUtil == null) {
                    synchronized(this) {
                        if (httpUtil == null) {
                            httpUtil = HttpUtilNewNoUserAgent()
                        }
                    }
                }
                // The !! cannot fail here: every path above leaves httpUtil set, and nothing in
                // this class ever sets it back to null.
                return httpUtil!!
            }
    }
}
