/*
 * Builds one shared Retrofit for the production host and hands out ApiService proxies from it. The
 * first getInstance() call creates the instance through the holder object. That constructor builds
 * the OkHttp client and stores the resulting Retrofit in a companion field, which create() then
 * reads. Cookies pass through a jar backed by SharedPreferences, so they outlive the process.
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

class RetrofitClient {

    /**
     * MyApplication.getInstance() must already return a context here, so getInstance() cannot run
     * before the application object is set.
     */
    private val cookieJar = PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(MyApplication.getInstance()))

    /**
     * The field written here sits in the companion, so any later construction replaces the
     * Retrofit that create() returns proxies from.
     */
    init {
        retrofit = Retrofit.Builder().client(getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://android.freight.example")
                .build()
    }

    companion object {
        fun getInstance() = SingletonHolder.INSTANCE
        private lateinit var retrofit: Retrofit
    }

    fun create(): ApiService = retrofit.create(
            ApiService::class.java
    )

    /**
     * The JVM initialises this object once, on first access, so concurrent getInstance() calls see
     * a single instance.
     */
    private object SingletonHolder {
        val INSTANCE = RetrofitClient()
    }

    /**
     * Interceptors run on a request in the order they are added: header, then encryption, then
     * logging, so logging sees the request after both have changed it. Responses pass through them
     * in reverse. The read timeout keeps OkHttp's default.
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
