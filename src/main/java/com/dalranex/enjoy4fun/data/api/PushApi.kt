/*
 * Retrofit endpoints for push: fetching the message list wrapped in BaseResponse, and registering
 * a token sent as a query parameter rather than a body.
 */
package com.dalranex.enjoy4fun.data.api

import com.dalranex.enjoy4fun.data.BaseResponse
import com.dalranex.enjoy4fun.notification.PushData
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface PushApi {

    @GET("/app/message")
    suspend fun getMessageList(): BaseResponse<MutableList<PushData>>

    @POST("/app/register")
    suspend fun postToken(@Query("token") token: String): Response<Unit>


}
