/*
 * Sets up a second, independent Retrofit with the same client pipeline but aimed at a plain-HTTP
 * debug host. getInstance() lazily creates the single instance. Its constructor writes the
 * companion field retrofitNew, and create() builds ApiService proxies from that field. Because the
 * field belongs to this class's companion, it coexists with the other clients' Retrofits. This
 * client still has its own OkHttp connection pool and its own in-memory cookie cache.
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

class RetrofitClientDebug {

    /**
     * Depends on the application instance existing before first use, because the persistor reads
     * SharedPreferences from that context.
     */
    private val cookieJar = PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(MyApplication.getInstance()))

    /**
     * Each construction overwrites the shared retrofitNew, so only the holder's single instance
     * should build it.
     */
    init {
        retrofitNew = Retrofit.Builder().client(getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("http://192.168.0.92:8794")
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
     * Loaded lazily and thread-safely by the JVM, so the debug client is built only if something
     * asks for it.
     */
    private object SingletonHolder {
        val INSTANCE = RetrofitClientDebug()
    }

    /**
     * Requests pass through HeadInterceptor, DataEncryptInterceptor and LoggingInterceptor in that
     * order. Connect and write each give up after 60 seconds, and reads use OkHttp's default.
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
