/*
 * Runs a suspend block on a coroutine context and wraps its outcome in GameResult, so callers
 * receive a result instead of an exception. A non-null value becomes Success. A null or an
 * Exception becomes Error, and each helper picks its own error code. Only async lets the caller
 * choose the context, and its block already returns a GameResult. The other three always run on
 * Dispatchers.IO.
 */
@file:JvmName("GameResultKt")

package com.dalranex.enjoy4fun.data

import com.game.base.utils.DeveloperLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * Runs the block on the given context and turns any exception into an API error.
 */
suspend fun <T> async(
    context: CoroutineContext = Dispatchers.IO,
    block: suspend () -> GameResult<T>
): GameResult<T> {
    return withContext(context) {
        try {
            block()
        } catch (e: Exception) {
            GameResult.Error(ErrorData.apiException(e.message?:"unknow"))
        }
    }
}

suspend fun <T> async2(
    block: suspend () -> T?
): GameResult<T> {
    return withContext(Dispatchers.IO) {
        try {
            val result = block()
            // A null from the block counts as failure, giving error code 0 (unknown) instead of
            // Success(null).
            return@withContext if (result == null) {
                GameResult.Error(ErrorData.unKnow())
            } else {
                GameResult.Success(result)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            DeveloperLog.LogD("async2TAG","Exception = $e")
            GameResult.Error(ErrorData.apiException(e.message?:"unknow"))
        }
    }
}

suspend fun <T> asyncServer(
    block: suspend () -> BaseResponse<T>?
): GameResult<T> {
    return withContext(Dispatchers.IO) {
        try {
            val result = block()
            return@withContext if (result == null) {
                GameResult.Error(ErrorData.unKnow())
            } else {
                // Only the response's data field is passed on, so a non-null wrapper whose data is
                // null still gives Success.
                GameResult.Success(result.data)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            GameResult.Error(ErrorData.apiException(e.message?:"unknow"))
        }
    }
}


suspend fun <T> asyncLocal(
    block: suspend () -> T
): GameResult<T> {
    return withContext(Dispatchers.IO) {
        try {
            val result = block()
            // Here a null result means nothing was found locally, so it maps to error code 1 with
            // "no data find".
            return@withContext if (result == null) {
                GameResult.Error(ErrorData.databaseException("no data find"))
            } else {
                GameResult.Success(result)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            GameResult.Error(ErrorData.databaseException(e.message?:"unknow"))
        }
    }
}
