/*
 * Resolves the launcher activity from the manifest, starts it, runs the main looper for four
 * seconds of clock time so the splash can pass, then walks the shown views and prints the app and
 * activity class names, the visible texts, the selected tab's title and the WebView's last loaded
 * URL.
 */
package com.dalranex.enjoy4fun

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.util.concurrent.TimeUnit
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * Starts the app as the phone would and prints what the screen shows after the splash. Not a
 * test: run it with mvn test -Dtest=AppStart (README).
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // The !! fails the run if no activity answers the launcher intent for this package.
        val component = app.packageManager.resolveActivity(launch, 0)!!.activityInfo
        val activity = Robolectric.buildActivity(Class.forName(component.name) as Class<MainActivity>, launch).setup().get()
        // 8 × 500 ms is 4 s of looper time, with 100 ms of real time between rounds for other
        // threads to run.
        repeat(8) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
            Thread.sleep(100)
        }
        val texts = mutableListOf<String>()
        var url: String? = null
        fun walk(view: View) {
            // isShown is false for a gone or invisible view or one under a hidden parent, so
            // hidden fragments add no texts.
            if (!view.isShown) return
            if (view is TextView && view.text.isNotEmpty()) texts += view.text.toString()
            if (view is WebView) url = shadowOf(view).lastLoadedUrl
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        val nav = activity.findViewById<BottomNavigationView>(R.id.layout_bottom_navigation)
        println("application: ${app.javaClass.name}")
        println("activity: ${activity.javaClass.name}")
        println("visible texts: $texts")
        println("selected tab: ${nav.menu.findItem(nav.selectedItemId).title}")
        println("web page: $url")
    }
}
