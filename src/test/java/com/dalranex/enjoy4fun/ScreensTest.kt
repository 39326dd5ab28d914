/*
 * Covers the screens with animation frames paused on the clock: the main splash and tab switching,
 * the Me rows and their click into PrivacyActivity, the privacy page, a page whose setup throws,
 * and SplashView's progress and callback. JUnit makes a new instance per test, so each test gets
 * its own MainActivity from the field initializers.
 */
package com.dalranex.enjoy4fun

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import com.dalranex.enjoy4fun.base.BaseFullScreenActivity
import com.dalranex.enjoy4fun.databinding.ActivityPrivacyBinding
import com.dalranex.enjoy4fun.home.HomeFragment
import com.dalranex.enjoy4fun.home.HomePage
import com.dalranex.enjoy4fun.me.MeFragment
import com.dalranex.enjoy4fun.me.PrivacyActivity
import com.dalranex.enjoy4fun.view.SplashView
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.util.concurrent.TimeUnit.MILLISECONDS
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    /**
     * This block sits above the properties because Kotlin runs init blocks and initializers in
     * declaration order: the activity must be built with the choreographer already paused.
     */
    init {
        // Animation frames wait for the clock, so the splash takes its 3 s.
        ShadowChoreographer.setPaused(true)
    }

    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val content = activity.findViewById<ViewGroup>(android.R.id.content)
    private val nav = activity.findViewById<BottomNavigationView>(R.id.layout_bottom_navigation)

    /** Runs the main looper for ms of clock time, one animation frame after another. */
    private fun idle(ms: Long) = repeat((ms / 50).toInt()) { ShadowLooper.idleMainLooper(50, MILLISECONDS) }

    /**
     * Fragments are found by their class name as tag; !! throws if that tab's fragment has not
     * been added.
     */
    private fun fragment(name: String) = activity.supportFragmentManager.findFragmentByTag(name)!!

    @Test
    fun mainScreenShowsTheSplashThenSwitchesTabs() {
        assertNotNull(content.findViewWithTag("splash_tag"))
        // 3500 ms covers the 3 s splash with 500 ms to spare, so it has been removed and Home is
        // showing.
        idle(3500)
        assertNull(content.findViewWithTag("splash_tag"))
        val home = fragment(HomeFragment::class.java.name)
        assertTrue(home.isVisible)

        // Setting selectedItemId runs the same selection listener as a tap; Home stays added but
        // hidden, so the same fragment shows again on switching back.
        nav.selectedItemId = R.id.fragment_me
        val me = fragment(MeFragment::class.java.name)
        assertTrue(me.isVisible && home.isHidden)
        nav.selectedItemId = R.id.fragment_home
        assertTrue(home.isVisible && me.isHidden)

        // Reselecting Home reloads the page.
        val web = home.requireView().findViewById<WebView>(R.id.webview)
        // Loading about:blank first means the assert below only passes if reselecting Home loads
        // mainPageUrl again.
        web.loadUrl("about:blank")
        nav.selectedItemId = R.id.fragment_home
        assertEquals(HomePage.mainPageUrl, shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun meTabShowsPrivacyAndVersionRows() {
        nav.selectedItemId = R.id.fragment_me
        val me = fragment(MeFragment::class.java.name).requireView()
        val privacy = me.findViewById<View>(R.id.layout_setting_privacy)
        val version = me.findViewById<View>(R.id.layout_setting_version)
        assertEquals("Privacy Policy", privacy.findViewById<TextView>(R.id.tv_title).text)
        // The privacy row hides its value while the version row shows 1.0.1, so one row layout
        // serves both cases.
        assertEquals(View.GONE, privacy.findViewById<View>(R.id.tv_value).visibility)
        assertEquals("Version", version.findViewById<TextView>(R.id.tv_title).text)
        val value = version.findViewById<TextView>(R.id.tv_value)
        // isShown also needs each parent visible, so the whole version row is on screen.
        assertTrue(value.isShown && value.text == "1.0.1")
        assertEquals(View.GONE, me.findViewById<View>(R.id.layout_test_ad).visibility)

        privacy.findViewById<View>(R.id.layout_content).performClick()
        // nextStartedActivity reads the recorded start intent; Robolectric doesn't create
        // PrivacyActivity from it.
        assertEquals(PrivacyActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun privacyPageLoadsThePolicyAndItsLeftButtonCloses() {
        val page = Robolectric.buildActivity(PrivacyActivity::class.java).setup().get()
        val toolbar = page.findViewById<View>(R.id.view_toolbar)
        assertEquals("Privacy Policy", toolbar.findViewById<TextView>(R.id.toolbarTitle).text)
        assertEquals("https://app.example/policy.html", shadowOf(page.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
        toolbar.findViewById<View>(R.id.toolbar_menu_left).performClick()
        assertTrue(page.isFinishing)
    }

    /** A page whose setup fails. */
    class BrokenPage : BaseFullScreenActivity<ActivityPrivacyBinding>() {
        /**
         * error() throws IllegalStateException from the layout step, sending
         * BaseFullScreenActivity down its failure path.
         */
        override fun initContentView(savedInstanceState: Bundle?): Int = error("no layout")
    }

    @Test
    fun aPageWhoseSetupFailsFinishesAndIsDestroyed() {
        // setup() returns normally: the activity handles the failure itself and finishes.
        val page = Robolectric.buildActivity(BrokenPage::class.java).setup()
        assertTrue(page.get().isFinishing)
        page.destroy()
    }

    @Test
    fun splashRunsItsProgressThenRemovesItselfAndCallsBack() {
        val page = Robolectric.buildActivity(PrivacyActivity::class.java).setup().get()
        val root = page.findViewById<ViewGroup>(android.R.id.content)!!
        var finished = 0
        SplashView.showSplash(page) { finished++ }
        val bar = root.findViewWithTag<View>("splash_tag").findViewById<ProgressBar>(R.id.view_progress)
        // At 1500 ms, halfway, progress is strictly between 0 and 100 and the callback has not
        // run.
        idle(1500)
        assertTrue(bar.progress in 1..99)
        assertEquals(0, finished)
        // 1500 + 2000 = 3500 ms passes the 3 s run: progress reaches 100, the callback runs once
        // and the splash is gone.
        idle(2000)
        assertEquals(100, bar.progress)
        assertEquals(1, finished)
        assertNull(root.findViewWithTag("splash_tag"))

        // A splash dismissed before its end never calls back.
        SplashView.showSplash(page) { finished++ }
        // Removes the splash early; 3500 ms later finished is still 1, so its pending callback
        // went with it.
        SplashView.dismissSplash(root)
        idle(3500)
        assertEquals(1, finished)
    }
}
