/*
 * Tracks activity lifecycles across the app to decide when a usage session starts and ends, and
 * posts sticky SessionChangeEvent values on the default EventBus. Nothing is tracked until start
 * registers the callbacks with the Application, and stop unregisters them. A count of started
 * activities drives the session: the first start begins a session and cancels any pending end.
 * When the count drops to zero, an end is scheduled after sessionTimeoutDuration. It also
 * remembers the most recently resumed and started activities, and clears each only when that same
 * activity pauses or stops.
 */
package com.game.base.session

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import com.game.base.utils.DeveloperLog
import java.util.HashSet
import org.greenrobot.eventbus.EventBus

/**
 * observer sessions of all activity
 * the session only ends after no activity has been started for the timeout duration
 */
object SessionObserver {

    private const val TAG = "SessionObserver"

    /**
     * default timeout duration, when no running activity, set the timeout
     */
    var sessionTimeoutDuration: Long = DEFAULT_SESSION_TIMEOUT_DURATION

    private val activities = HashSet<Activity>()
    /**
     * Number of activities that are started but not yet stopped, and 0 means none is visible.
     */
    private var startedActivitySize: Int = 0
    private var topResumeActivity: Activity? = null
    private var topStartActivity: Activity? = null
    /**
     * Kept as one instance so that removeCallbacks in notifySessionStart can cancel a pending end.
     */
    private val sessionEndTimeoutRunnable = Runnable { notifySessionEnd() }
    /**
     * Handler() binds to the looper of the thread that first touches this object, so that thread
     * must have one.
     */
    private val handler = Handler()
    /**
     * Guards both notify methods so that repeated calls post no duplicate start or end events.
     */
    var isSessionStarted = false
        private set

    fun getTopResumeActivity() = topResumeActivity
    fun getTopStartActivity() = topStartActivity

    private fun notifySessionStart() {
        DeveloperLog.LogD(TAG, "notifySessionStart  -->  isSessionStarted = $isSessionStarted")
        // Cancelling here keeps one session across a quick return: stopped at 0 ms and started
        // again at 500 ms with a 1000 ms timeout, no end or start event is posted.
        handler.removeCallbacks(sessionEndTimeoutRunnable)
        if (!isSessionStarted) {
            DeveloperLog.LogD(TAG, "notifySessionStart  --> Session Start")
            isSessionStarted = true
            // Sticky posting lets subscribers that register later still receive the latest session
            // state.
            EventBus.getDefault().postSticky(SessionChangeEvent(SessionChangeEvent.SESSION_ACTION_START))
        }
    }

    private fun notifySessionEnd() {
        DeveloperLog.LogD(TAG, "notifySessionEnd  --> isSessionStarted = $isSessionStarted")
        if (isSessionStarted) {
            isSessionStarted = false
            DeveloperLog.LogD(TAG, "notifySessionEnd  --> Session End")
            EventBus.getDefault().postSticky(SessionChangeEvent(SessionChangeEvent.SESSION_ACTION_END))
        }
    }

    private val activityLifeCallback = object : SimpleActivityLifecycleCallbacks() {

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            super.onActivityCreated(activity, savedInstanceState)
            activities.add(activity)
        }

        override fun onActivityStarted(activity: Activity) {
            super.onActivityStarted(activity)
            DeveloperLog.LogD(TAG, "onActivityStarted --> activity = $activity")
            topStartActivity = activity
            // The first start after the count reached zero opens a session or cancels the pending
            // end.
            if (startedActivitySize == 0) {
                notifySessionStart()
            }
            startedActivitySize++
            DeveloperLog.LogD(TAG, "onActivityStarted --> startedActivitySize = $startedActivitySize")
        }

        override fun onActivityResumed(activity: Activity) {
            super.onActivityResumed(activity)
            DeveloperLog.LogD(TAG, "onActivityResumed --> activity = $activity")
            topResumeActivity = activity
        }


        override fun onActivityPaused(activity: Activity) {
            super.onActivityPaused(activity)
            DeveloperLog.LogD(TAG, "onActivityPaused --> activity = $activity, topResumeActivity = $topResumeActivity")
            // Only clears if this activity is still the recorded one. Otherwise the next activity,
            // resumed after this pause, would be lost.
            if (topResumeActivity != null && topResumeActivity == activity) {
                topResumeActivity = null
            }
        }

        override fun onActivityStopped(activity: Activity) {
            super.onActivityStopped(activity)
            DeveloperLog.LogD(TAG, "onActivityStopped --> activity = $activity, topStartActivity = $topStartActivity")
            // When activity A opens B, B starts before A stops, so topStartActivity is already B
            // and stays set.
            if (topStartActivity != null && topStartActivity == activity) {
                topStartActivity = null
            }
            startedActivitySize--
            if (startedActivitySize == 0) {
                // The end fires only if no activity starts within the timeout, which defaults to
                // 1000 ms.
                handler.postDelayed(sessionEndTimeoutRunnable, sessionTimeoutDuration)
            }
            DeveloperLog.LogD(TAG, "onActivityStopped --> startedActivitySize = $startedActivitySize")
        }

        override fun onActivityDestroyed(activity: Activity) {
            super.onActivityDestroyed(activity)
            activities.remove(activity)
        }
    }

    fun start(application: Application) {
        application.registerActivityLifecycleCallbacks(activityLifeCallback)
    }

    fun stop(application: Application) {
        application.unregisterActivityLifecycleCallbacks(activityLifeCallback)
    }


    private const val DEFAULT_SESSION_TIMEOUT_DURATION = 1000L
}
