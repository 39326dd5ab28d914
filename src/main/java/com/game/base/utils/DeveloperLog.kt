package com.game.base.utils

import android.util.Log

/**
 * Debug log that writes to android.util.Log only while debug is enabled.
 */
object DeveloperLog {
    private const val TAG = "DeveloperLog"
    private var debug = false

    fun enableDebug(enable: Boolean) {
        debug = enable
    }

    fun LogD(msg: String) {
        LogD(TAG, msg)
    }

    fun LogD(tag: String, msg: String) {
        if (debug) {
            Log.d(tag, msg)
        }
    }
}
