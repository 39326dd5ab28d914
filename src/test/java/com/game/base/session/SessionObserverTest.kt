/*
 * Checks that a session starts with the first activity and ends only after every activity has
 * stayed stopped for a full 1000 ms. It does so by collecting the type of each SessionChangeEvent
 * posted on the default EventBus to this test object.
 */
package com.game.base.session

import com.dalranex.enjoy4fun.me.PrivacyActivity
import java.util.concurrent.TimeUnit.MILLISECONDS
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SessionObserverTest {
    private val events = mutableListOf<Int>()

    @Subscribe
    fun onSessionChange(event: SessionChangeEvent) {
        events += event.type
    }

    @Test
    fun sessionEndsOnlyAfterTheTimeoutWithNothingStarted() {
        // Registered before any activity starts, so the START event is caught.
        EventBus.getDefault().register(this)
        val first = Robolectric.buildActivity(PrivacyActivity::class.java).setup()
        assertEquals(listOf(SessionChangeEvent.SESSION_ACTION_START), events)

        // Back within the timeout: still one session.
        first.pause().stop()
        // 900 ms stopped is under the timeout, so the next activity keeps the same session, and no
        // END follows even 2000 ms later.
        ShadowLooper.idleMainLooper(900, MILLISECONDS)
        val second = Robolectric.buildActivity(PrivacyActivity::class.java).setup()
        ShadowLooper.idleMainLooper(2000, MILLISECONDS)
        assertEquals(listOf(SessionChangeEvent.SESSION_ACTION_START), events)

        second.pause().stop()
        // 999 ms after the last stop there is still no END. One more millisecond reaches 1000 and
        // sends it.
        ShadowLooper.idleMainLooper(999, MILLISECONDS)
        assertEquals(1, events.size)
        ShadowLooper.idleMainLooper(1, MILLISECONDS)
        assertEquals(listOf(SessionChangeEvent.SESSION_ACTION_START, SessionChangeEvent.SESSION_ACTION_END), events)
    }
}
