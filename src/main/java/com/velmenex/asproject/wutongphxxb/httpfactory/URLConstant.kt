/*
 * Gathers base address constants; the public ones are compile-time constants read as
 * URLConstant.BASE_URL and so on, while BASE_URL_RELEASE is private to this class.
 */
package com.velmenex.asproject.wutongphxxb.httpfactory

class URLConstant {
    companion object {
        private  const val BASE_URL_RELEASE = "https://www.wanandroid.com/"
         const val BASE_URL = "https://android.logistics.example"
        const val BASE_URL_NEW = "https://webapi.logistics.example"
        const val BASE_URL_DEBUG = "http://192.168.0.92:8794"
        const val wtServerStringH5 = "https://m.logistics.example"
    }
}
