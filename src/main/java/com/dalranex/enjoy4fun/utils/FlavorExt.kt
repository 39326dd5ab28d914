/*
 * Names the build flavors and checks whether BuildConfig.FLAVOR is the enjoy one.
 */
package com.dalranex.enjoy4fun.utils

import android.text.TextUtils
import com.dalranex.enjoy4fun.BuildConfig

const val FLAVOR_ENJOY = "enjoy"
const val FLAVOR_TAP = "tapfun"
const val FLAVOR_GAME = "game"

fun isEnjoy(): Boolean {
    return TextUtils.equals(FLAVOR_ENJOY, BuildConfig.FLAVOR)
}
