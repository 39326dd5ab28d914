@file:JvmName("RetrofitKt")

package com.dalranex.enjoy4fun.data

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The push server's client. A run points it elsewhere with the system property push.server.url,
 * e.g. -Dpush.server.url=http://127.0.0.1:18631/ for the stand-in in stubs/.
 */
val retrofit: Retrofit = Retrofit.Builder()
    .baseUrl(System.getProperty("push.server.url", "https://push.app.example/"))
    .client(OkHttpClient.Builder().addInterceptor(HeaderInterceptor).build())
    .addConverterFactory(GsonConverterFactory.create())
    .build()
