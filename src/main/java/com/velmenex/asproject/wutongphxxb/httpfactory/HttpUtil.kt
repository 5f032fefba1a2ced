/*
 * Keeps one shared HttpUtil, reached through instance, whose ApiService is created from
 * RetrofitClient only on the first getService() call and reused after that.
 */
package com.velmenex.asproject.wutongphxxb.httpfactory

import com.velmenex.asproject.wutongphxxb.httpfactory.retrofit.RetrofitClient

/**
 * Http请求工具类
 *
 * 单例，通过RetrofitClient懒加载请求接口
 */
class HttpUtil {

    companion object {
        @Volatile
        private var mHttpUtil: HttpUtil? = null
        val instance: HttpUtil
            get() {
                if (mHttpUtil == null) {
                    synchronized(this) {
                        // Rechecked under the lock so that two threads that both saw null still
                        // create just one instance.
                        if (mHttpUtil == null) {
                            mHttpUtil = HttpUtil()
                        }
                    }
                }
                return mHttpUtil!!
            }
    }

    private val mService: ApiService by lazy { RetrofitClient.getInstance().create() }

    fun getService(): ApiService {
        return mService
    }
}
