/*
 * Adds an "app" query parameter holding CommonUtils.packageName to every outgoing request's URL,
 * then sends the rebuilt request on through the OkHttp chain.
 */
package com.dalranex.enjoy4fun.data

import com.game.base.utils.CommonUtils
import okhttp3.Interceptor
import okhttp3.Response

object HeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        var url = request.url.newBuilder()
            .addQueryParameter("app", CommonUtils.packageName)
            .build()
        request = request.newBuilder().url(url).build()

        return chain.proceed(request)
    }

}
