/*
 * Carries a session start or end code, and isSessionStart tests for the start value.
 */
package com.game.base.session

/**
 * 当前游戏的 时间session
 */
data class SessionChangeEvent(val type: Int) {

    companion object {
        const val SESSION_ACTION_START = 0
        const val SESSION_ACTION_END = 1
    }

    fun isSessionStart() = type == SESSION_ACTION_START
}
