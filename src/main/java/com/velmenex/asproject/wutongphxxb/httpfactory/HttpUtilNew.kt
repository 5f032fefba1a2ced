/*
 * Lazily builds a single HttpUtilNew and, on the first getService() call, one ApiService from
 * RetrofitClientNew; later calls return that same service.
 */
package com.velmenex.asproject.wutongphxxb.httpfactory

import com.velmenex.asproject.wutongphxxb.httpfactory.retrofit.RetrofitClientNew

/**
 * Http请求工具类
 *
 * 单例，通过RetrofitClientNew懒加载请求接口
 */
class HttpUtilNew {

    companion object {
        @Volatile
        private var httpUtil: HttpUtilNew? = null

        val instance: HttpUtilNew
            get() {
                if (httpUtil == null) {
                    synchronized(this) {
                        if (httpUtil == null) {
                            httpUtil = HttpUtilNew()
                        }
                    }
                }
                return httpUtil!!
            }
    }

    /**
     * The by lazy delegate is synchronized by default, so concurrent first calls still create the
     * service only once.
     */
    private val mService: ApiService by lazy { RetrofitClientNew.getInstance().create() }

    fun getService(): ApiService {
        return mService
    }
}
