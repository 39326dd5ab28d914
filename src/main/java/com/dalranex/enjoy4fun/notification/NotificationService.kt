/*
 * Sets up push notifications and shows each pushed message. init gets an installation token,
 * subscribes to a topic, fetches the day's push list, creates the notification channel and starts
 * NotificationScheduleService. Fetched messages are kept in PREF_FETCH_PUSH_DATA. Shown ones are
 * recorded in PREF_DISPLAY_PUSH_DATA, so notifySafely skips a pushId already recorded until a
 * successful fetch clears that record. Notification ids come from pushId.hashCode(), so
 * notifySafely and cancelSafely on the same PushData target the same notification.
 */
package com.dalranex.enjoy4fun.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.text.TextUtils
import com.game.base.GameApplication
import com.game.base.utils.CommonUtils
import com.game.base.utils.DeveloperLog
import com.game.base.utils.TimeUtils
import com.dalranex.enjoy4fun.R
import com.dalranex.enjoy4fun.data.GameResult
import com.dalranex.enjoy4fun.data.asyncServer
import com.dalranex.enjoy4fun.data.api.PushApiInstance
import com.dalranex.enjoy4fun.utils.GameAnalytics
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

const val CHANNEL_NORMAL_MSG_ID = "channel_fcm_msg"

object NotificationService {
    private const val TAG = "NotificationServiceTAG"

    fun init() {
        DeveloperLog.LogD(TAG, "current token = ${PREF_FCM_TOKEN.value}")
        getFirebaseToken()
        subscribeToTopic()

        fetchPushDataFromService()
        // The channel is created before NotificationScheduleService.schedule() runs, while the
        // fetch above finishes on its own coroutine later.
        initChannel()

        NotificationScheduleService.schedule()
    }

    private fun initChannel() {
        // NotificationChannel exists only from Android O, so older versions skip channel creation.
        if (CommonUtils.isAtleastO) {
            val channel = NotificationChannel(
                CHANNEL_NORMAL_MSG_ID,
                GameApplication.context.getString(R.string.notification_fcm),
                NotificationManager.IMPORTANCE_HIGH
            )
            getNotificationManager().createNotificationChannel(channel)
        }
    }

    private fun getNotificationManager() =
        GameApplication.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun notifySafely(pushItem: PushData, notification: Notification) {
        // A null value means nothing has been recorded yet. A fresh list is created and saved
        // after the first successful notify.
        var pushDataList = PREF_DISPLAY_PUSH_DATA.value
        pushDataList?.let {
            val alreadyDisplayPush = it.pushArray.firstOrNull { it.pushId == pushItem.pushId }
            if ( alreadyDisplayPush != null) {
                DeveloperLog.LogD(TAG, "notifySafely  -->  ${alreadyDisplayPush.pushId} displayed, return")
                return
            }
        } ?: kotlin.run {
            pushDataList = PushDataList()
        }
        DeveloperLog.LogD(TAG, "notifySafely  -->  pushContent = $pushItem")
        try {
            logPush("push_show", pushItem)
            // Two pushIds with equal hash codes share an id, so the later notification replaces
            // the earlier one.
            getNotificationManager().notify(pushItem.pushId.hashCode(), notification)
            // The item is recorded only after notify returns. If notify throws, nothing is saved
            // and a later call can try again.
            pushDataList!!.pushArray.add(pushItem)
            PREF_DISPLAY_PUSH_DATA.value = pushDataList
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun cancelSafely(pushItem: PushData) {
        DeveloperLog.LogD(TAG, "cancelSafely  -->  pushContent = $pushItem")
        try {
            getNotificationManager().cancel(pushItem.pushId.hashCode())
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    fun fetchPushDataFromService() {
        val pushDataList = PREF_FETCH_PUSH_DATA.value
        val isTodayFetch = TimeUtils.isToday(PREF_LAST_FETCH_PUSH_DATA_TIME.value)
        DeveloperLog.LogD(TAG, "fetchPushDataFromService, isTodayFetch = $isTodayFetch , pushDataList = $pushDataList")
        // The network call is skipped only when a fetch happened today and its cached list is
        // still present. Missing either one forces a new fetch.
        if (isTodayFetch && pushDataList != null) {
            return
        }
        // The cache is cleared before the request. If the request fails, it stays null, so the
        // next call fetches again even on the same day.
        PREF_FETCH_PUSH_DATA.value = null
        MainScope().launch {
            val result = asyncServer {
                PushApiInstance.getMessageList()
            }
            DeveloperLog.LogD(TAG, "fetchPushDataFromService, result = $result")
            if (result !is GameResult.Success) {
                return@launch
            }
            val fetchPushDataList = PushDataList()
            fetchPushDataList.pushArray.addAll(result.data)
            PREF_FETCH_PUSH_DATA.value = fetchPushDataList
            PREF_LAST_FETCH_PUSH_DATA_TIME.value = System.currentTimeMillis()
            // A new batch clears the displayed record, so duplicate checks restart against the new
            // list before scheduling it.
            PREF_DISPLAY_PUSH_DATA.value = null
            NotificationScheduleService.schedulePushData()
        }
    }

    fun updatePushToken(newToken: String) {
        DeveloperLog.LogD(TAG, "updatePushToken, newToken = $newToken")
        // An unchanged token is not uploaded again. The stored default is the empty string, so any
        // real token differs from it.
        if (TextUtils.equals(PREF_FCM_TOKEN.value, newToken)) return
        MainScope().launch {
            try {
                PushApiInstance.postToken(newToken)
                // The token is saved only after postToken completes without throwing. A failed
                // upload leaves the old value, so the same token is retried on the next call.
                PREF_FCM_TOKEN.value = newToken
                DeveloperLog.LogD(TAG, "updatePushToken, success")
            } catch (e: Exception) {
                DeveloperLog.LogD(TAG, "updatePushToken, error, e:${e}")
            }
        }
    }

    private fun getFirebaseToken() {
        // getToken(true) forces a refresh. The result is only logged and not stored.
        FirebaseInstallations.getInstance().getToken(true)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    DeveloperLog.LogD(
                        "Installations",
                        "Installation auth token: " + task.result?.token
                    )
                } else {
                    DeveloperLog.LogD("Installations", "Unable to get Installation auth token")
                }
            }
    }

    private fun subscribeToTopic() {
        DeveloperLog.LogD(TAG, "subscribeToTopic " + FCM_TOPIC_ALL)
        Firebase.messaging.subscribeToTopic(FCM_TOPIC_ALL).addOnCompleteListener { task ->
            DeveloperLog.LogD(TAG, "subscribeToTopic " + FCM_TOPIC_ALL + " ,result = ${task.isSuccessful}")
        }
    }

    fun logPush(event: String, data: PushData) {
        // Analytics errors are swallowed, so a logging failure never stops notifySafely from
        // posting.
        try {
            val key = "push_id"
            val value = data.pushId
            GameAnalytics.logDataEye(event, key, value)
            GameAnalytics.logFirebase(event, key, value)
        } catch (e: Exception) {

        }
    }
}
