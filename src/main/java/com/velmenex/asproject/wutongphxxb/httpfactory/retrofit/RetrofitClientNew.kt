/*
 * Provides the ApiService factory for the webapi host, built once and reused. The first
 * getInstance() triggers the holder, which constructs the class. Its init block assembles the
 * OkHttp client, with persistent cookies and three interceptors, and stores the Retrofit in a
 * companion field. Later create() calls generate proxies from that stored Retrofit. ApiService
 * proxies from this client and from the NoUserAgent client target the same host, but they travel
 * through separate OkHttp clients.
 */
package com.velmenex.asproject.wutongphxxb.httpfactory.retrofit

import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.velmenex.asproject.wutongphxxb.MyApplication
import com.velmenex.asproject.wutongphxxb.httpfactory.ApiService
import com.velmenex.asproject.wutongphxxb.httpfactory.interceptor.DataEncryptInterceptor
import com.velmenex.asproject.wutongphxxb.httpfactory.interceptor.HeadInterceptor
import com.velmenex.asproject.wutongphxxb.httpfactory.interceptor.LoggingInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitClientNew {

    /**
     * Built before init runs, since property initialisers precede the init block in declaration
     * order, so getOkHttpClient() can already use it.
     */
    private val cookieJar = PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(MyApplication.getInstance()))

    /**
     * Stores into the companion's retrofitNew. A second construction would silently replace it for
     * every caller of create().
     */
    init {
        retrofitNew = Retrofit.Builder().client(getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://webapi.freight.example")
                .build()
    }

    companion object {
        fun getInstance() = SingletonHolder.INSTANCE
        private lateinit var retrofitNew: Retrofit
    }

    fun create(): ApiService = retrofitNew.create(
            ApiService::class.java
    )

    /**
     * Holder initialisation happens on first access and is guarded by the JVM, so no explicit
     * locking is needed.
     */
    private object SingletonHolder {
        val INSTANCE = RetrofitClientNew()
    }

    /**
     * HeadInterceptor gets true here. It runs before encryption, so headers are set before
     * DataEncryptInterceptor sees the request, and logging comes last.
     */
    private fun getOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60,TimeUnit.SECONDS)
                .cookieJar(cookieJar)
                .addInterceptor(HeadInterceptor(true))
                .addInterceptor(DataEncryptInterceptor())
                .addInterceptor(LoggingInterceptor)
                .build()
    }
}
