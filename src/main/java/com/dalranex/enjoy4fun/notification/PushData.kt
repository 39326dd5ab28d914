/*
 * Holds the push message model, a list wrapper used to store batches of messages, and the keys and
 * preference properties shared by the notification code. The serialized names map server fields to
 * Kotlin names.
 */
package com.dalranex.enjoy4fun.notification

import com.game.base.pref.PreferenceProperty
import com.google.gson.annotations.SerializedName

data class PushData(@SerializedName("push_id") val pushId:String, val title: String, @SerializedName("sub_title") val subTitle: String, val icon: String, @SerializedName("main_image") val mainImg: String, val time:Long)

/**
 * Callers change pushArray in place and then assign the whole wrapper back to its preference.
 */
class PushDataList {
    val pushArray = arrayListOf<PushData>()
}

val FCM_TOPIC_ALL = "all"
val SCHEDULE_DATA = "schedule_data"
val SCHEDULE_TYPE = "schedule_type"
val SCHEDULE_TYPE_FETCH = "fetch"
val SCHEDULE_TYPE_PUSH = "push"
/**
 * The empty default lets updatePushToken treat any real token as new.
 */
val PREF_FCM_TOKEN: PreferenceProperty<String> = PreferenceProperty("pref_fcm_token", "")
val PREF_LAST_FETCH_PUSH_DATA_TIME: PreferenceProperty<Long> = PreferenceProperty("pref_last_fetch_push_data_time", 0L)
val PREF_FETCH_PUSH_DATA: PreferenceProperty<PushDataList> =
    PreferenceProperty("pref_fetch_push_data", PushDataList::class.java)
val PREF_DISPLAY_PUSH_DATA: PreferenceProperty<PushDataList> =
    PreferenceProperty("pref_display_push_data", PushDataList::class.java)
