/*
 * Checks that GameAnalytics sends events to the SDK instance for the app's id, and that Firebase
 * events reach the debug log only when their key and value arguments pair up.
 */
package com.dalranex.enjoy4fun.utils

import cn.renvevia.android.DataEyeAnalyticsSDK
import cn.renvevia.android.DataEyeConfig
import com.dalranex.enjoy4fun.R
import com.game.base.utils.DeveloperLog
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class GameAnalyticsTest {
    @Test
    fun dataEyeEventsReachTheSdkInstance() {
        val app = RuntimeEnvironment.getApplication()
        val sdk = DataEyeAnalyticsSDK.sharedInstance(
            DataEyeConfig.getInstance(app, app.getString(R.string.data_eye_app_id), ""))
        // The app has turned on every auto-track type the SDK defines.
        assertEquals(DataEyeAnalyticsSDK.AutoTrackEventType.values().toSet(), sdk.autoTrackTypes.toSet())

        // Alternating arguments become keys and string values of one JSON object, in order.
        GameAnalytics.logDataEye("pairs", "a", "1", "b", "2")
        assertEquals("pairs", sdk.trackedEvents.last().first)
        assertEquals("{\"a\":\"1\",\"b\":\"2\"}", sdk.trackedEvents.last().second.toString())
        val properties = JSONObject().put("k", 3)
        GameAnalytics.logDataEye("json", properties)
        // A JSONObject argument reaches the SDK as the very same object, not a copy.
        assertSame(properties, sdk.trackedEvents.last().second)
    }

    @Test
    fun firebaseEventWithAnOddNumberOfPairsIsDropped() {
        // Firebase events are only seen through the debug log, which needs debug logging on.
        DeveloperLog.enableDebug(true)
        GameAnalytics.logFirebase("odd", "a", "1", "b")
        GameAnalytics.logFirebase("even", "a", "1")
        val events = ShadowLog.getLogsForTag("GameAnalyticsTAG").filter { it.msg.startsWith("FIRSEBASE_EVENT") }
        // The odd call logs nothing at all. The even one logs the name followed by one [key:value]
        // per pair.
        assertEquals(listOf("FIRSEBASE_EVENT -> \neven[a:1]"), events.map { it.msg })
    }
}
