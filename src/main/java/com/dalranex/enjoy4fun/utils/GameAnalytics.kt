/*
 * Sends analytics events to Firebase Analytics through the logFirebase overloads and to the
 * DataEye SDK through the logDataEye overloads. The pair-style overloads pack string key/value
 * arguments into a Bundle or JSONObject and pass it to the object-taking overload. That overload
 * prints a debug line via printEvent, then forwards the event. init must run before DataEye events
 * are tracked, while the Firebase instance is created lazily on first use.
 */
package com.dalranex.enjoy4fun.utils

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import cn.renvevia.android.DataEyeAnalyticsSDK
import cn.renvevia.android.DataEyeConfig
import cn.renvevia.android.utils.DataEyeLog
import com.game.base.GameApplication
import com.game.base.utils.DeveloperLog
import com.dalranex.enjoy4fun.R
import com.google.firebase.analytics.FirebaseAnalytics
import org.json.JSONException
import org.json.JSONObject

object GameAnalytics {

    private const val TAG = "GameAnalyticsTAG"

    private val biAppServerUrl = "https://at.analytics.example/v1/sdk/report"
    /**
     * Stays null until init succeeds; the safe calls in init and logDataEye then make tracking a
     * no-op.
     */
    private var biInstance: DataEyeAnalyticsSDK? = null

    fun init(context: Context) {
        DataEyeLog.setEnableLog(false)
        val appId = context.getString(R.string.data_eye_app_id)
        // Without an app id string no SDK instance is made, so later DataEye events are only
        // printed.
        if (TextUtils.isEmpty(appId)) {
            return
        }
        biInstance = DataEyeAnalyticsSDK.sharedInstance(DataEyeConfig.getInstance(context, appId, biAppServerUrl))

        biInstance?.enableAutoTrack(
            listOf(
                DataEyeAnalyticsSDK.AutoTrackEventType.APP_INSTALL,
                DataEyeAnalyticsSDK.AutoTrackEventType.APP_START,
                DataEyeAnalyticsSDK.AutoTrackEventType.APP_END,
                DataEyeAnalyticsSDK.AutoTrackEventType.APP_VIEW_SCREEN,
                DataEyeAnalyticsSDK.AutoTrackEventType.APP_CLICK,
                DataEyeAnalyticsSDK.AutoTrackEventType.APP_CRASH
            )
        )
    }

    /**
     * Created on first access. If getInstance throws, the lazy value is cached as null and
     * Firebase logging does nothing from then on.
     */
    private val firebaseAnalytics: FirebaseAnalytics? by lazy {
        return@lazy try {
            FirebaseAnalytics.getInstance(GameApplication.context)
        } catch (e: Exception) {
            DeveloperLog.LogD(TAG, "init firebaseAnalytics -->  e = $e")
            null
        }
    }

    fun logFirebase(event: String) {
        // The null resolves to the Bundle? overload, since a non-null String vararg cannot take
        // it.
        logFirebase(event, null)
    }

    // params are key/value pairs
    fun logFirebase(event: String, vararg params: String) {
        try {
            val bundle = Bundle()
            // Arguments pair up as key, value; for example ("level", "3", "mode", "pvp") gives a
            // bundle with level=3 and mode=pvp. An odd count reads past the end, and the catch
            // below turns that into a dropped event.
            for (i in 0 until params.size step 2) {
                bundle.putString(params[i], params[i + 1])
            }
            logFirebase(event, bundle)
        } catch (e: Exception) {
            e.printStackTrace()
            DeveloperLog.LogD(TAG, "logFirebase -->  e = $e")
        }
    }

    fun logFirebase(event: String, bundle: Bundle?) {
        try {
            printEvent(event, bundle)
            firebaseAnalytics?.logEvent(event, bundle)
        } catch (e: Exception) {
            e.printStackTrace()
            DeveloperLog.LogD(TAG, "logFirebase -->  e = $e")
        }
    }


    fun logDataEye(event: String) {
        logDataEye(event, null)
    }

    // params are key/value pairs
    fun logDataEye(event: String, vararg params: String) {
        try {
            val jsonObject = JSONObject()
            // Uses the same key, value pairing as logFirebase, so the argument count must be even.
            for (i in 0 until params.size step 2) {
                jsonObject.put(params[i], params[i + 1])
            }
            logDataEye(event, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun logDataEye(event: String, properties: JSONObject?) {
        try {
            printEvent(event, properties)
            biInstance?.track(event, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun printEvent(event: String, bundle: Bundle?) {
        val builder = StringBuilder()
        builder.append("FIRSEBASE_EVENT -> ")
        builder.append("\n")
        builder.append(event)
        if (bundle != null) {
            val set = bundle.keySet()
            set?.let {
                for (key in it) {
                    // Each entry is appended as [key:value]; for example, event level_up with
                    // level=3 prints level_up[level:3] on the line after the header.
                    builder.append("[" + key + ":" + bundle.get(key) + "]")
                }
            }
        }
        DeveloperLog.LogD(TAG, builder.toString())
    }

    private fun printEvent(event: String, properties: JSONObject?) {
        val builder = StringBuilder()
        builder.append("BI_EVENT -> ")
        builder.append("\n")
        builder.append(event)
        if (properties != null) {
            builder.append(": $properties")
        }
        DeveloperLog.LogD(TAG, builder.toString())
    }
}
