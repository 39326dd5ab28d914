/*
 * Builds a JSON device-info string from stored preferences and reads the advertising ID, fetching
 * it in the background when it has not been saved yet.
 */
package com.dalranex.enjoy4fun.utils

import android.text.TextUtils
import com.game.base.GameApplication
import com.game.base.utils.DeveloperLog
import com.dalranex.enjoy4fun.notification.PREF_FCM_TOKEN
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

object GameUtils {
    fun getDeviceInfo(): String {
        return try {
            val obj = JSONObject()
            obj.put("fcm_token", PREF_FCM_TOKEN.value)
            obj.put("gaid", PREF_GAID.value)
            // Both values come from preferences, so gaid stays empty here until getGaid has
            // fetched and saved it.
            obj.toString()
        } catch (e: Exception) {
            ""
        }
    }

    // Returns the saved GAID, or "" while it is fetched and saved in the background
    fun getGaid(): String {
        var gaid = PREF_GAID.value
        DeveloperLog.LogD("getGAID", "saved gaid:$gaid")
        if (TextUtils.isEmpty(gaid)) {
            // The lookup runs on the IO dispatcher because getAdvertisingIdInfo blocks. This call
            // still returns "" at once, and the saved value is returned by a later call.
            MainScope().launch {
                withContext(Dispatchers.IO) {
                    val context = GameApplication.context
                    var adInfo: AdvertisingIdClient.Info? = null
                    try {
                        adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                    } catch (e: Exception) {
                        DeveloperLog.LogD("getGAID", "Exception:$e")
                    }

                    if (adInfo != null) {
                        // A null id is stored as "", so the next call retries the fetch.
                        gaid = adInfo.id ?: ""
                        PREF_GAID.value = gaid
                        DeveloperLog.LogD("getGAID", "gaid:$gaid")
                    }
                }
            }
        } else {
            return gaid
        }
        return ""
    }
}
