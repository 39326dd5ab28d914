/*
 * Treats an activity as alive only when it is neither destroyed nor finishing.
 */
@file:JvmName("ViewUtilsKt")

package com.game.base.utils

import android.app.Activity

fun Activity.isAlive(): Boolean {
    return !this.isDestroyed && !this.isFinishing
}
