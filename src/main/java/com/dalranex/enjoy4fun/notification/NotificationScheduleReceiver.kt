/*
 * Handles the alarms set by NotificationScheduleService. The SCHEDULE_TYPE extra chooses between
 * two actions: refresh push data through NotificationService, or show one push whose PushData
 * arrives as JSON in SCHEDULE_DATA.
 */
package com.dalranex.enjoy4fun.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.game.base.utils.DeveloperLog
import com.dalranex.enjoy4fun.notification.style.StyleNativePicture
import com.google.gson.Gson

/**
 * 通知调度接收器
 * 接收系统调度广播，处理定时任务：
 * - 拉取推送数据
 * - 展示推送通知
 */
class NotificationScheduleReceiver : BroadcastReceiver() {

    companion object {

        private const val TAG = "ScheduleReceiverTAG"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null) {
            return
        }

        val type = intent?.getStringExtra(SCHEDULE_TYPE)
        DeveloperLog.LogD(TAG, "onReceive, type = $type")

        if (type == null) {
            return
        }

        // Any type other than fetch or push falls through both branches and is ignored.
        if (TextUtils.equals(type, SCHEDULE_TYPE_FETCH)) {
            NotificationService.fetchPushDataFromService()
        } else if (TextUtils.equals(type, SCHEDULE_TYPE_PUSH)) {
            val pushDataStr = intent?.getStringExtra(SCHEDULE_DATA)
            DeveloperLog.LogD(TAG, "onReceive, pushDataStr = $pushDataStr")
            // A missing or empty payload ends handling, since a push alarm cannot be shown without
            // its data. The fetch branch needs no payload.
            if (pushDataStr.isNullOrEmpty()) {
                return
            }

            val pushData = Gson().fromJson(pushDataStr, PushData::class.java)
            if (pushData == null) {
                return
            }
            StyleNativePicture().showPush(pushData)
        }
    }
}
