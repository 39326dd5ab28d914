/*
 * Reads app-wide values from the GameApplication context: the package name, the system locale and
 * checks on the running Android version.
 */
package com.game.base.utils

import android.content.Context
import android.os.Build
import com.game.base.GameApplication
import java.util.Locale

object CommonUtils {

    @JvmStatic
    val packageName: String
        get() = try {
            // Any exception while reading the context gives an empty string.
            GameApplication.context.packageName
        } catch (e: Exception) {
            ""
        }

    /**
     * Gets the system language
     */
    @JvmStatic
    val systemLocale: Locale
        get() {
            val mContext = GameApplication.context
            // API 24 and above take the first entry of the locale list, and older versions read
            // the single locale field.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mContext.resources.configuration.locales[0]
            } else {
                mContext.resources.configuration.locale
            }
        }

    /**
     * Android 8.0
     */
    @JvmStatic
    val isAtleastO: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    /**
     * Android 5.0
     */
    @JvmStatic
    val isAtleastL: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP

}
