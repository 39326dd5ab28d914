/*
 * Pairs an error code with a message and optional prompt text, and provides factories and shared
 * instances for the codes the result helpers produce. The unknown, server and user-empty instances
 * are built once, on first access. SERVER_ERROR takes its message from app resources, so
 * GameApplication.context must be ready before it is first read.
 */
package com.dalranex.enjoy4fun.data

import com.game.base.GameApplication
import com.dalranex.enjoy4fun.R

data class ErrorData(
    val errorCode: Int,
    val errorMsg: String,
    val prompts: String? = null
) {
    companion object {
        val CODE_UN_KNOW = 0
        val CODE_DATABASE_EXCEPTION = 1
        val CODE_API_EXCEPTION = 3
        val CODE_NETWORK_ERROR = 4
        val CODE_USER_EMPTY = 6

        private val ERROR_UN_KNOW by lazy {
            ErrorData(CODE_UN_KNOW, "un know error")
        }

        fun unKnow(): ErrorData {
            return ERROR_UN_KNOW
        }

        fun databaseException(msg: String = "database exception"): ErrorData {
            return ErrorData(CODE_DATABASE_EXCEPTION, msg)
        }

        fun apiException(msg: String): ErrorData {
            return ErrorData(CODE_API_EXCEPTION, msg)
        }

        val SERVER_ERROR by lazy {
            ErrorData(CODE_NETWORK_ERROR, GameApplication.context.getString(R.string.tip_no_network))
        }

        val USER_EMPTY by lazy {
            ErrorData(CODE_USER_EMPTY, "No User Exist!")
        }
    }
}
