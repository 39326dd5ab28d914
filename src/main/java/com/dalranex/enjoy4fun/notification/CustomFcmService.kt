/*
 * Receives Firebase Cloud Messaging pushes and turns them into notifications. Each message is
 * logged and counted as an analytics event, and its data map must carry a JSON string under
 * fcm_content. Gson parses that string into PushData, and StyleNativePicture shows it. New tokens
 * go to NotificationService.updatePushToken. NotificationScheduleReceiver uses the same PushData
 * and style, so pushed and scheduled notifications look alike.
 */
package com.dalranex.enjoy4fun.notification

import com.game.base.utils.DeveloperLog
import com.dalranex.enjoy4fun.notification.style.StyleNativePicture
import com.dalranex.enjoy4fun.utils.GameAnalytics
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson

/**
 * 用于接收 FCM 推送消息的服务
 */
class CustomFcmService : FirebaseMessagingService() {

    companion object {

        private const val TAG = "CustomFcmService"
        private const val KEY_CONTENT = "fcm_content"
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        DeveloperLog.LogD(TAG, "onMessageReceived, From: ${message.from}")
        // The receive event is recorded before any checks, so it also counts messages that are
        // dropped below.
        GameAnalytics.logDataEye("fcm_receive")

        val data = message.data
        if (data == null) {
            return
        }

        DeveloperLog.LogD(TAG, "onMessageReceived, data = $data")
        val content = data.get(KEY_CONTENT)
        DeveloperLog.LogD(TAG, "onMessageReceived, content = $content")

        if (content == null) {
            DeveloperLog.LogD(TAG, "onMessageReceived, data is illegal, return")
            return
        }

        // Gson returns null for empty input, which is why the result is checked before it is
        // shown.
        val pushContent = Gson().fromJson(content, PushData::class.java)
        if (pushContent == null) {
            DeveloperLog.LogD(TAG, "onMessageReceived, pushContent == null, return")
            return
        }

        StyleNativePicture().showPush(pushContent)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        DeveloperLog.LogD(TAG, "onNewToken --> token = $token")
        NotificationService.updatePushToken(token)
    }
}
