/*
 * Base class for push notification renderers. Callers go through showPush, which hands the data to
 * the subclass's showPushImpl. Subclasses use createMainPendingIntent so that tapping the
 * notification opens MainActivity with the push data attached as JSON.
 */
package com.dalranex.enjoy4fun.notification.style

import android.app.PendingIntent
import android.content.Intent
import com.game.base.GameApplication
import com.dalranex.enjoy4fun.MainActivity
import com.dalranex.enjoy4fun.notification.PushData
import com.dalranex.enjoy4fun.notification.SCHEDULE_DATA
import com.dalranex.enjoy4fun.notification.getActivityPendingIntent
import com.google.gson.Gson

abstract class PushStyle {

    protected val gson = Gson()

    abstract fun showPushImpl(pushData: PushData)

    protected fun createMainPendingIntent(pushData: PushData): PendingIntent? {
        val context = GameApplication.context
        val intent = Intent(context, MainActivity::class.java)
        intent.putExtra(SCHEDULE_DATA, gson.toJson(pushData))
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // The request code is the intent's hash code, so pushes whose intents differ only in
        // extras can still get separate PendingIntents.
        return getActivityPendingIntent(context, intent.hashCode(), intent)
    }

    fun showPush(pushData: PushData) {
        showPushImpl(pushData)
    }

}
