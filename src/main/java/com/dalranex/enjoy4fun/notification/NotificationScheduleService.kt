/*
 * Sets the alarms that drive push notifications, and every alarm is delivered to
 * NotificationScheduleReceiver. schedule() first sets a daily inexact alarm between 06:30 and
 * 06:59 that refetches push data. It then sets one exact alarm for each stored PushData whose time
 * has not passed. Each PendingIntent's request code is a hash of the fetch type or of the pushId,
 * so scheduling the same one again replaces the earlier alarm instead of adding another.
 */
package com.dalranex.enjoy4fun.notification

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.game.base.GameApplication
import com.game.base.utils.DeveloperLog
import com.game.base.utils.TimeUtils
import com.google.gson.Gson
import java.util.Calendar

object NotificationScheduleService {

    private const val TAG = "NotificationScheduleTAG"

    fun schedule() {
        scheduleFetchPushData()
        schedulePushData()
    }

    fun scheduleFetchPushData() {
        val context = GameApplication.context
        val scheduleTime = getTargetScheduleTime(6, 0)

        val intent = Intent(context, NotificationScheduleReceiver::class.java).apply {
            putExtra(SCHEDULE_TYPE, SCHEDULE_TYPE_FETCH)
        }
        val pendingIntent = getBroadcastPendingIntent(context, SCHEDULE_TYPE_FETCH.hashCode(), intent)

        DeveloperLog.LogD(TAG, "=================================")
        DeveloperLog.LogD(TAG, "schedule Fetch Push, time = ${TimeUtils.formatTimeWithISO(scheduleTime)}")
        setRepeatAlarm(context, pendingIntent, scheduleTime)
    }

    fun schedulePushData() {
        val pushArray = PREF_FETCH_PUSH_DATA.getValue()
        DeveloperLog.LogD(TAG, "pushArray = $pushArray")
        // When no fetched list is stored, no push alarms are set.
        if (pushArray == null) {
            return
        }

        pushArray.pushArray.forEach { pushData ->
            if (pushData.time >= System.currentTimeMillis()) {
                schedulePushData(pushData)
            }
        }
    }

    fun schedulePushData(pushData: PushData) {
        val context = GameApplication.context
        val scheduleTime = pushData.time

        DeveloperLog.LogD(TAG, "pushData = $pushData")
        val intent = Intent(context, NotificationScheduleReceiver::class.java).apply {
            putExtra(SCHEDULE_TYPE, SCHEDULE_TYPE_PUSH)
            putExtra(SCHEDULE_DATA, Gson().toJson(pushData))
        }
        // Two pushes with the same pushId hash share one PendingIntent, so the later call's alarm
        // and data replace the earlier one.
        val pendingIntent = getBroadcastPendingIntent(context, pushData.pushId.hashCode(), intent)

        DeveloperLog.LogD(TAG, "schedule Fetch Push, time = ${TimeUtils.formatTimeWithISO(scheduleTime)}")
        DeveloperLog.LogD(TAG, "=================================")
        setExactAlarm(context, pendingIntent, scheduleTime)
    }

    /**
     * 获取今天或明天的指定时间点
     */
    private fun getTargetScheduleTime(targetHour: Int, targetMinute: Int = 0): Long {
        val calendar = Calendar.getInstance()
        val currentYear = calendar.get(Calendar.YEAR)
        val currentMonth = calendar.get(Calendar.MONTH)
        val currentDay = calendar.get(Calendar.DAY_OF_MONTH)

        // Resetting to epoch zero clears seconds and milliseconds, which set(year, month, day,
        // hour, minute) leaves unchanged.
        calendar.timeInMillis = 0
        // The minute gets a random offset from 30 to 59, so for targetHour 6 the result falls
        // between 06:30 and 06:59 local time.
        calendar.set(
            currentYear,
            currentMonth,
            currentDay,
            targetHour,
            targetMinute + (30 until 60).random()
        )
        val time = calendar.timeInMillis

        val currentTime = System.currentTimeMillis()
        // If that moment has passed today, one day is added. For example, a call at 07:10 that
        // picked 06:42 returns 06:42 tomorrow.
        return if (currentTime >= time) {
            time + AlarmManager.INTERVAL_DAY  // 24小时
        } else {
            time
        }
    }

    private fun getAlarmManager(context: Context): AlarmManager {
        return context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    }

    fun setExactAlarm(context: Context, pendingIntent: PendingIntent, time: Long) {
        val alarmManager = getAlarmManager(context)

        // From API 31, exact alarms need permission. If it is denied, nothing is scheduled and no
        // fallback alarm is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val canSchedule = alarmManager.canScheduleExactAlarms()
            DeveloperLog.LogD(TAG, "setExactAlarm, hasPermission = $canSchedule")

            if (canSchedule) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, pendingIntent)
            }
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, pendingIntent)
        }
    }


    fun setRepeatAlarm(context: Context, pendingIntent: PendingIntent, time: Long) {
        val alarmManager = getAlarmManager(context)
        // The first alarm fires near time and then about every INTERVAL_DAY. Because the alarm is
        // inexact, the system may shift each delivery.
        alarmManager.setInexactRepeating(
            AlarmManager.RTC_WAKEUP,
            time,
            AlarmManager.INTERVAL_DAY,
            pendingIntent
        )
    }
}
