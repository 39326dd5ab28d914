/*
 * Tests the push flow under Robolectric against a MockWebServer on the loopback address. The flow
 * covers the fetch at app start, the alarms for each push and for a daily fetch, token
 * registration, notifications from Firebase messages and from alarms, and the push_click event
 * after a tapped push opens MainActivity. The server starts once for the class, and its base URL
 * reaches the app through the push.server.url system property. Every request is recorded as method
 * and path in a shared list, which the tests search and count. waitFor pumps the main looper so
 * that work posted back by the app's network calls gets to run.
 */
package com.dalranex.enjoy4fun.notification

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import cn.renvevia.android.DataEyeAnalyticsSDK
import cn.renvevia.android.DataEyeConfig
import com.dalranex.enjoy4fun.MainActivity
import com.dalranex.enjoy4fun.R
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import java.net.InetAddress
import java.util.Calendar
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit.MILLISECONDS
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PushTest {
    companion object {
        /**
         * One day in milliseconds, the expected repeat interval of the fetch alarm.
         */
        private const val DAY = 24L * 60 * 60 * 1000
        /**
         * One hour after class load, so this push time is still in the future during the tests.
         * The other served push, at 1000 ms after the epoch, is long past.
         */
        private val ahead = System.currentTimeMillis() + 60 * 60 * 1000
        /**
         * The dispatcher appends from the server's threads while the tests read, hence a
         * thread-safe list.
         */
        private val requests = CopyOnWriteArrayList<String>()
        private val server = MockWebServer()

        @BeforeClass
        @JvmStatic
        fun startPushServer() {
            server.dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse {
                    requests += "${request.method} ${request.path}"
                    val path = request.path!!
                    return when {
                        // Any message fetch gets the same two pushes, one ahead and one in the
                        // past.
                        path.startsWith("/app/message?") -> MockResponse().setBody(
                            "{\"data\":[${push("ahead", ahead)},${push("gone", 1000L)}]}")
                        // The token unreachable makes the server drop the connection after reading
                        // the request, so the app's register call fails. This case must come
                        // before the general register case, which would match it too.
                        path.startsWith("/app/register?token=unreachable") ->
                            MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST)
                        path.startsWith("/app/register?") -> MockResponse()
                        else -> MockResponse().setResponseCode(404)
                    }
                }
            }
            // Port 0 lets the system pick a free port. server.url then gives the real base URL.
            server.start(InetAddress.getByName("127.0.0.1"), 0)
            System.setProperty("push.server.url", server.url("/").toString())
        }

        @AfterClass
        @JvmStatic
        fun stopPushServer() = server.shutdown()

        /**
         * Makes push JSON with the title Title plus the id, the sub_title Play plus the id, and
         * the same image string for icon and main_image, blank by default.
         */
        fun push(id: String, time: Long, image: String = "") =
            "{\"push_id\":\"$id\",\"title\":\"Title $id\",\"sub_title\":\"Play $id\",\"icon\":\"$image\",\"main_image\":\"$image\",\"time\":$time}"
    }

    private val app = RuntimeEnvironment.getApplication()
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
    private val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
    private val dataEye = DataEyeAnalyticsSDK.sharedInstance(
        DataEyeConfig.getInstance(app, app.getString(R.string.data_eye_app_id), ""))

    /** Runs the main looper while the app's network calls come back, until done() or 5 s. */
    private fun waitFor(done: () -> Boolean) {
        // The deadline uses the wall clock because the HTTP calls run on real threads, while
        // idling only runs what is already posted to the main looper.
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        // Fails the test if the condition is still false after the 5 s.
        assertTrue(done())
    }

    /**
     * Builds an FCM message with a single data entry. The address is only the builder's required
     * target.
     */
    private fun message(key: String, value: String) =
        RemoteMessage.Builder("123456789012@fcm.googleapis.com").addData(key, value).build()

    @Before
    fun appStartFetchIsDone() {
        // Allowed before waiting, since the alarms are scheduled only when the fetch answer
        // arrives.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // Each test starts once the fetch made at app start has stored its result.
        waitFor { PREF_FETCH_PUSH_DATA.value != null }
    }

    @Test
    fun appStartFetchesPushesAndSchedulesTheirAlarms() {
        // The fetch is a GET that names the app in its app parameter.
        assertTrue(requests.contains("GET /app/message?app=com.dalranex.playmods"))
        // Both pushes are stored, the past one too, in the server's order.
        assertEquals(listOf("ahead", "gone"), PREF_FETCH_PUSH_DATA.value.pushArray.map { it.pushId })
        // The alarms are told apart by the SCHEDULE_TYPE extra of the intent in their
        // PendingIntent.
        val byType = alarms.scheduledAlarms.groupBy { shadowOf(it.operation).savedIntent.getStringExtra(SCHEDULE_TYPE) }
        // Only the push still ahead gets its exact alarm.
        assertEquals(listOf(ahead), byType[SCHEDULE_TYPE_PUSH]!!.map { it.triggerAtTime })

        // The daily fetch: between 06:30 and 06:59, within the next day.
        val fetch = byType[SCHEDULE_TYPE_FETCH]!!.single()
        val now = System.currentTimeMillis()
        val slot = Calendar.getInstance().apply { timeInMillis = fetch.triggerAtTime }
        assertEquals(DAY, fetch.interval)
        assertEquals(6, slot[Calendar.HOUR_OF_DAY])
        // The upper bound now + DAY holds both when today's 06:xx is still ahead and when it has
        // passed and the slot is tomorrow's.
        assertTrue(slot[Calendar.MINUTE] in 30..59 && fetch.triggerAtTime > now && fetch.triggerAtTime <= now + DAY)

        // The fetch alarm fetches again only on a new day.
        val receiver = NotificationScheduleReceiver()
        val fetched = requests.size
        receiver.onReceive(app, Intent().putExtra(SCHEDULE_TYPE, SCHEDULE_TYPE_FETCH))
        // Idling lets any posted work run, so an unchanged request count means no fetch was
        // started.
        ShadowLooper.idleMainLooper()
        assertEquals(fetched, requests.size)
        // Moving the last fetch time back one day makes the next alarm count as a new day, so a
        // request follows and the stored time moves to now or later.
        PREF_LAST_FETCH_PUSH_DATA_TIME.value = now - DAY
        receiver.onReceive(app, Intent().putExtra(SCHEDULE_TYPE, SCHEDULE_TYPE_FETCH))
        waitFor { requests.size == fetched + 1 && PREF_LAST_FETCH_PUSH_DATA_TIME.value >= now }
    }

    @Test
    fun newTokenIsSavedOnlyOnceTheServerHasIt() {
        // setupService creates the service and runs its onCreate.
        val service = Robolectric.setupService(CustomFcmService::class.java)
        service.onNewToken("token-1")
        // The token is stored only after the register request has been answered.
        waitFor { PREF_FCM_TOKEN.value == "token-1" }
        assertTrue(requests.contains("POST /app/register?token=token-1&app=com.dalranex.playmods"))

        val sent = requests.size
        // A token already stored sends no new register request.
        service.onNewToken("token-1")
        // The unreachable token does send a request, but the dropped connection leaves the stored
        // token at token-1.
        service.onNewToken("unreachable")
        waitFor { requests.size > sent }
        // 25 rounds of 20 ms give any late request or callback about half a second to show up
        // before the checks that nothing happened.
        repeat(25) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        assertTrue(requests.drop(sent).none { it.contains("token-1") })
        assertEquals("token-1", PREF_FCM_TOKEN.value)
    }

    @Test
    fun fcmMessagePostsOneNotificationPerPush() {
        val service = Robolectric.setupService(CustomFcmService::class.java)
        // The push time 0 is long past, yet the notification is posted at once for a Firebase
        // message.
        service.onMessageReceived(message("fcm_content", push("p1", 0L)))
        val posted = notifications.allNotifications.single()
        assertEquals("Title p1", posted.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Play p1", posted.extras.getString(Notification.EXTRA_TEXT))
        // Tapping opens MainActivity and carries the whole push as JSON under SCHEDULE_DATA.
        val tap = shadowOf(posted.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        assertEquals("p1", Gson().fromJson(tap.getStringExtra(SCHEDULE_DATA), PushData::class.java).pushId)
        assertEquals("p1", dataEye.trackedEvents.last { it.first == "push_show" }.second.getString("push_id"))

        app.getSystemService(NotificationManager::class.java).cancelAll()
        // After the notifications are cleared, the same push_id is not shown again, and a message
        // without the fcm_content key is ignored, so the count stays 0.
        service.onMessageReceived(message("fcm_content", push("p1", 0L)))
        service.onMessageReceived(message("other", push("p2", 0L)))
        assertEquals(0, notifications.size())
    }

    @Test
    fun scheduledPushIsShownWithTheLauncherIconWhenItsImagesFail() {
        // The image URL points at the mock server, which answers 404 for it, so both image loads
        // fail.
        val intent = Intent().putExtra(SCHEDULE_TYPE, SCHEDULE_TYPE_PUSH)
            .putExtra(SCHEDULE_DATA, push("p3", ahead, server.url("/img/p3.png").toString()))
        NotificationScheduleReceiver().onReceive(app, intent)
        // The notification appears only after a wait, since it is posted after the image attempts.
        waitFor { notifications.size() == 1 }
        // Even with both images failing, the notification still has a large icon.
        assertNotNull(notifications.allNotifications.single().getLargeIcon())
    }

    @Test
    fun tappedPushIsLoggedAfterTheSplash() {
        ShadowChoreographer.setPaused(true)
        val tap = Intent(app, MainActivity::class.java).putExtra(SCHEDULE_DATA, push("p4", 0L))
        Robolectric.buildActivity(MainActivity::class.java, tap).setup()
        val clicked = { dataEye.trackedEvents.any { it.first == "push_click" && it.second.optString("push_id") == "p4" } }
        // 20 steps of 50 ms move the clock 1 s, too early for the click to be logged. 60 more
        // bring it to 4 s, by which time it has been logged.
        repeat(20) { ShadowLooper.idleMainLooper(50, MILLISECONDS) }
        assertTrue(!clicked())
        repeat(60) { ShadowLooper.idleMainLooper(50, MILLISECONDS) }
        assertTrue(clicked())
    }
}
