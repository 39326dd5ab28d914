/*
 * Checks the main-process setup at app start: the app is GameBoxApplication and sees itself as the
 * main process, and once an activity is set up a sticky SessionChangeEvent reports a session start
 * and the normal-message channel exists; with only a foreign-pid process listed, isMainProcess
 * turns false.
 */
package com.dalranex.enjoy4fun

import android.app.ActivityManager
import android.app.NotificationManager
import com.dalranex.enjoy4fun.me.PrivacyActivity
import com.dalranex.enjoy4fun.notification.CHANNEL_NORMAL_MSG_ID
import com.game.base.session.SessionChangeEvent
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun appStartRunsTheMainProcessSetup() {
        val app = RuntimeEnvironment.getApplication() as GameBoxApplication
        assertTrue(app.isMainProcess())
        Robolectric.buildActivity(PrivacyActivity::class.java).setup()
        assertTrue(EventBus.getDefault().getStickyEvent(SessionChangeEvent::class.java).isSessionStart())
        assertNotNull(app.getSystemService(NotificationManager::class.java).getNotificationChannel(CHANNEL_NORMAL_MSG_ID))

        // A process that the system lists under another pid is not the main one.
        val other = ActivityManager.RunningAppProcessInfo(app.packageName, -1, null)
        // setProcesses replaces the list the shadow reports, so the only entry is the one under
        // pid -1.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(other))
        assertFalse(app.isMainProcess())
    }
}
