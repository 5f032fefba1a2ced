/*
 * Offers a Retrofit for the same webapi host as RetrofitClientNew. It differs only in passing
 * false to HeadInterceptor. As in the other clients, getInstance() lazily creates the instance
 * through the holder. Construction builds the OkHttp client and writes the Retrofit into the
 * companion's retrofitNewNoUserAgent, and create() reads that field to produce ApiService proxies.
 * Callers choose this class over RetrofitClientNew when they need the header step run with false.
 * Cookies still persist through SharedPreferences.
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

class RetrofitClientNewNoUserAgent {

    /**
     * Resolved during construction, so MyApplication must already be initialised when
     * getInstance() is first called.
     */
    private val cookieJar = PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(MyApplication.getInstance()))

    /**
     * The companion field is shared class-wide, so constructing again rebuilds and replaces the
     * Retrofit that create() relies on.
     */
    init {
        retrofitNewNoUserAgent = Retrofit.Builder().client(getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://webapi.freight.example")
                .build()
    }

    companion object {
        fun getInstance() = SingletonHolder.INSTANCE
        private lateinit var retrofitNewNoUserAgent: Retrofit
    }

    fun create(): ApiService = retrofitNewNoUserAgent.create(
            ApiService::class.java
    )

    /**
     * Thread-safe lazy creation comes from JVM class initialisation, so nothing here is built
     * until first requested.
     */
    private object SingletonHolder {
        val INSTANCE = RetrofitClientNewNoUserAgent()
    }

    /**
     * This is the only line that differs from RetrofitClientNew's builder: HeadInterceptor
     * receives false. Interceptor order (header, encryption, logging) and the two 60-second
     * timeouts are the same.
     */
    private fun getOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60,TimeUnit.SECONDS)
                .cookieJar(cookieJar)
                .addInterceptor(HeadInterceptor(false))
                .addInterceptor(DataEncryptInterceptor())
                .addInterceptor(LoggingInterceptor)
                .build()
    }
}
