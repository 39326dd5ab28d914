package com.dalranex.enjoy4fun.data

import com.google.gson.annotations.SerializedName

/**
 * Decription api返回数据基类
 */
data class BaseResponse<T>(
    @SerializedName("data")
    val data: T
)
