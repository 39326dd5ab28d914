/*
 * Models an operation's state as one of three outcomes: a value, an ErrorData, or loading.
 */
package com.dalranex.enjoy4fun.data

/**
 * Discription 返回数据模板
 */

sealed class GameResult<out R> {
    data class Success<out T>(val data: T) : GameResult<T>()
    data class Error(val error: ErrorData) : GameResult<Nothing>()
    object Loading : GameResult<Nothing>()

    /**
     * The when needs no else because the class is sealed.
     */
    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Error -> "Error[error=$error]"
            Loading -> "Loading"
        }
    }
}
