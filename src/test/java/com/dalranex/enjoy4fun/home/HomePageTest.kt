/*
 * Drives MainActivity under Robolectric and checks its home WebView and the JavaScript bridge that
 * the page calls. JUnit makes a new instance for each test, so each test builds a fresh activity,
 * finds its WebView and takes the JsBridge registered under the name bridge. The tests then call
 * postMessage with a method constant and an optional JSON string, as page script would. The checks
 * cover the loaded URL and user agent, device info read from preferences, hiding and showing the
 * bottom bar, cache cleaning, forwarding of analytics events, back handling that asks the page
 * first, and links that leave the WebView.
 */
package com.dalranex.enjoy4fun.home

import android.view.View
import android.webkit.WebView
import cn.renvevia.android.DataEyeAnalyticsSDK
import cn.renvevia.android.DataEyeConfig
import com.dalranex.enjoy4fun.MainActivity
import com.dalranex.enjoy4fun.R
import com.dalranex.enjoy4fun.notification.PREF_FCM_TOKEN
import com.dalranex.enjoy4fun.utils.PREF_GAID
import com.dalranex.enjoy4fun.webview.CustomWebViewClient
import com.dalranex.enjoy4fun.webview.JsBridge
import com.dalranex.enjoy4fun.webview.METHOD_APP_DEVICE_INFO
import com.dalranex.enjoy4fun.webview.METHOD_BI_EVENT
import com.dalranex.enjoy4fun.webview.METHOD_CLEAN_APP_CACHE
import com.dalranex.enjoy4fun.webview.METHOD_CLEAN_WEBVIEW_CACHE
import com.dalranex.enjoy4fun.webview.METHOD_ENTER_SCREEN
import com.dalranex.enjoy4fun.webview.METHOD_EXIT_SCREEN
import com.dalranex.enjoy4fun.webview.METHOD_FIREBASE_EVENT
import com.game.base.utils.DeveloperLog
import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class HomePageTest {
    /**
     * setup() runs create, start, resume and makes the activity visible, so the WebView exists and
     * has been told to load its page before any test runs.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val web = activity.findViewById<WebView>(R.id.webview)!!
    /**
     * Robolectric's WebView shadow keeps the objects passed to addJavascriptInterface, so the test
     * can call the bridge directly without running any page script.
     */
    private val bridge = shadowOf(web).getJavascriptInterface("bridge") as JsBridge

    @Test
    fun homeLoadsTheMainPageAsTheGameApp() {
        assertEquals(HomePage.mainPageUrl, shadowOf(web).lastLoadedUrl)
        // Only the suffix is checked, so the default user agent in front of it may be anything.
        assertTrue(web.settings.userAgentString.endsWith(";GameApp"))
        assertTrue(web.settings.javaScriptEnabled)
    }

    @Test
    fun bridgeAnswersDeviceInfoAndTogglesFullscreen() {
        // Set before the call so that the device info JSON shows these values under fcm_token and
        // gaid.
        PREF_FCM_TOKEN.value = "token-1"
        PREF_GAID.value = "gaid-1"
        val info = JSONObject(bridge.postMessage(METHOD_APP_DEVICE_INFO, null))
        assertEquals("token-1", info.getString("fcm_token"))
        assertEquals("gaid-1", info.getString("gaid"))

        val bar = activity.findViewById<View>(R.id.layout_bottom_navigation)!!
        // Entering full screen answers an empty string and hides the bottom navigation. Exiting
        // shows it again.
        assertEquals("", bridge.postMessage(METHOD_ENTER_SCREEN, null))
        assertEquals(View.GONE, bar.visibility)
        bridge.postMessage(METHOD_EXIT_SCREEN, null)
        assertEquals(View.VISIBLE, bar.visibility)
    }

    @Test
    fun bridgeCleansTheCaches() {
        // The file sits two folders deep, so the check proves that cleaning the app cache removes
        // nested content and not only top-level files.
        val nested = File(activity.cacheDir, "games/1/data.bin").apply { parentFile!!.mkdirs(); writeText("x") }
        bridge.postMessage(METHOD_CLEAN_APP_CACHE, null)
        assertFalse(nested.exists())
        bridge.postMessage(METHOD_CLEAN_WEBVIEW_CACHE, null)
        // The shadow records calls to WebView.clearCache, which is how the WebView cleaning is
        // seen.
        assertTrue(shadowOf(web).wasClearCacheCalled())
    }

    @Test
    fun bridgeEventsReachTheAnalytics() {
        // Looked up by the app's id string, so the test reads the events tracked under that id.
        val sdk = DataEyeAnalyticsSDK.sharedInstance(
            DataEyeConfig.getInstance(activity, activity.getString(R.string.data_eye_app_id), ""))
        val bi = JSONObject().put("event_name", "level_up").put("level", 3)
        bridge.postMessage(METHOD_BI_EVENT, bi.toString())
        assertEquals("level_up", sdk.trackedEvents.last().first)
        // The whole JSON string, event_name included, arrives as the event's properties.
        assertEquals(bi.toString(), sdk.trackedEvents.last().second.toString())

        // Without an event name, or with a method the app doesn't know, nothing happens.
        val tracked = sdk.trackedEvents.size
        assertEquals("", bridge.postMessage(METHOD_BI_EVENT, "{\"level\":4}"))
        assertEquals("", bridge.postMessage("open_store", "{\"event_name\":\"x\"}"))
        assertEquals(tracked, sdk.trackedEvents.size)

        // The Firebase event is only observed through the debug log line, which needs debug
        // logging on.
        DeveloperLog.enableDebug(true)
        bridge.postMessage(METHOD_FIREBASE_EVENT, "{\"event_name\":\"play\",\"event_data\":{\"game\":\"g1\",\"n\":2}}")
        // The event_data object is written after the event name as one [key:value] piece per
        // entry, with the number 2 shown as text.
        val line = ShadowLog.getLogsForTag("GameAnalyticsTAG").last().msg
        assertTrue(line, line.startsWith("FIRSEBASE_EVENT") && line.contains("play") &&
            line.contains("[game:g1]") && line.contains("[n:2]"))
    }

    @Test
    fun backAsksThePageFirst() {
        activity.onBackPressed()
        // Back first evaluates clientMessage with a go_back message, so the page gets a say before
        // the activity does.
        assertEquals("javascript:clientMessage({\"m\":\"go_back\"})", shadowOf(web).lastEvaluatedJavascript)
        // The page's answer true keeps the activity open. The answer false, below, lets it finish.
        shadowOf(web).lastEvaluatedJavascriptCallback.onReceiveValue("true")
        assertFalse(activity.isFinishing)

        activity.onBackPressed()
        shadowOf(web).lastEvaluatedJavascriptCallback.onReceiveValue("false")
        assertTrue(activity.isFinishing)
    }

    @Test
    fun linksOfOtherSchemesLeaveTheWebView() {
        val client = CustomWebViewClient(activity)
        // The https link stays in the WebView (false). The market link is taken over (true) and
        // handed to an activity through an intent carrying the same URL as its data.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://main.app.example/game/1"))
        assertTrue(client.shouldOverrideUrlLoading(web, "market://details?id=game.one"))
        assertEquals("market://details?id=game.one", shadowOf(activity).nextStartedActivity.dataString)
    }
}
