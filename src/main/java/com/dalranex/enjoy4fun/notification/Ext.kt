package com.dalranex.enjoy4fun.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

/**
 * From API 31 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is added there. Both
 * use FLAG_UPDATE_CURRENT, so a reused requestCode takes the new extras.
 */
fun getBroadcastPendingIntent(context: Context, requestCode: Int, intent: Intent): PendingIntent {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        return PendingIntent.getBroadcast(
            context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    } else {
        return PendingIntent.getBroadcast(
            context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT
        )
    }
}

/**
 * Same version split as the broadcast variant, for intents that open an activity; from API 31 it
 * gives FLAG_IMMUTABLE alone.
 */
fun getActivityPendingIntent(context: Context, requestCode: Int, intent: Intent): PendingIntent {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        return PendingIntent.getActivity(
            context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE
        )
    } else {
        return PendingIntent.getActivity(
            context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT
        )
    }
}
