package com.vellevik.lib_base.network

import ek.y_2
import fk.a_2
import java.util.concurrent.TimeUnit
import okhttp3.EventListener
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import wc.b_2
import wc.c_2

object NetWorkHttpManager {
    private const val BASE_URL = "https://liveapi.example"
    private const val TAG = "okhttp"

    private const val CONNECT_TIMEOUT_SECONDS = 10L
    private const val READ_WRITE_TIMEOUT_SECONDS = 20L
    private const val CALL_TIMEOUT_SECONDS = 30L

    private val mOkHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .callTimeout(CALL_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(READ_WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(READ_WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .followRedirects(false)
            .eventListenerFactory { EventListener.NONE }
            .addInterceptor(b_2())
            .addInterceptor(c_2())
            .addInterceptor(HttpLoggingInterceptor { message -> }.setLevel(HttpLoggingInterceptor.Level.NONE))
            .build()
    }

    private val mRetrofit: y_2 by lazy {
        y_2.b_2()
            .j(mOkHttpClient)
            .c(BASE_URL)
            .b(a_2.f())
            .f()
    }

    fun <T> create(apiService: Class<T>): T = mRetrofit.g(apiService)
}
