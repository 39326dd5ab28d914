/*
 * Singleton PushApi that forwards each call to a Retrofit-generated proxy, created once from the
 * shared retrofit instance when the object first initializes.
 */
package com.dalranex.enjoy4fun.data.api

import com.dalranex.enjoy4fun.data.BaseResponse
import com.dalranex.enjoy4fun.data.retrofit
import com.dalranex.enjoy4fun.notification.PushData

object PushApiInstance : PushApi {

    private val delegate: PushApi = retrofit.create(PushApi::class.java)

    override suspend fun getMessageList(): BaseResponse<MutableList<PushData>> =
        delegate.getMessageList()

    override suspend fun postToken(token: String) = delegate.postToken(token)

}
