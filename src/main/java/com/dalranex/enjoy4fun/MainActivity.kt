/*
 * Hosts two tab pages under a bottom navigation bar, switching between them by hiding and showing
 * fragments that are created once and then kept. The splash runs first, and the launch intent is
 * checked for push data only after it finishes; later intents arrive through onNewIntent.
 * currentTap records the shown tab and drives both reselect handling and back handling, where the
 * home page decides whether back leaves the activity. An event bus message hides the navigation
 * bar while a web screen is open.
 */
package com.dalranex.enjoy4fun

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.game.base.utils.DeveloperLog
import com.dalranex.enjoy4fun.base.BaseFullScreenActivity
import com.dalranex.enjoy4fun.databinding.ActivityMainBinding
import com.dalranex.enjoy4fun.event.WebScreenEvent
import com.dalranex.enjoy4fun.home.HomeFragment
import com.dalranex.enjoy4fun.me.MeFragment
import com.dalranex.enjoy4fun.notification.NotificationService
import com.dalranex.enjoy4fun.notification.PushData
import com.dalranex.enjoy4fun.notification.SCHEDULE_DATA
import com.dalranex.enjoy4fun.utils.GameAnalytics
import com.dalranex.enjoy4fun.view.SplashView
import com.google.gson.Gson
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseFullScreenActivity<ActivityMainBinding>() {
    companion object {
        private const val TAG = "MainTAG"

        const val PAGE_HOME = 1
        const val PAGE_ME = 2

    }

    private var homeFragment: HomeFragment? = null
    private var meFragment: Fragment? = null
    /**
     * -1 matches no page, so the first gotoPageAt call in initView always performs the switch.
     */
    private var currentTap = -1
    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_main
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GameAnalytics.logFirebase("custom_enter_app")
        GameAnalytics.logDataEye("custom_enter_app")
    }

    override fun initView() {
        super.initView()
        SplashView.showSplash(this) {
            handleIntent(intent)
        }
        // A null tint list keeps each menu icon's own colors instead of tinting them.
        binding.layoutBottomNavigation.itemIconTintList = null
        binding.layoutBottomNavigation.setOnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.fragment_home -> gotoPageAt(PAGE_HOME)
                R.id.fragment_me -> gotoPageAt(PAGE_ME)
            }
            // Returning true marks the tapped item as selected.
            true
        }
        gotoPageAt(PAGE_HOME)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    private fun gotoPageAt(tap: Int) {
        // Tapping the tab already shown runs no transaction; on home the repeat tap is forwarded
        // to homeClick.
        if (currentTap == tap) {
            if (currentTap == PAGE_HOME) {
                homeFragment?.homeClick()
            }
            return
        }
        currentTap = tap
        val target = when (tap) {
            PAGE_HOME -> {
                if (homeFragment == null) {
                    homeFragment = HomeFragment()
                }
                homeFragment
            }

            PAGE_ME -> {
                if (meFragment == null) {
                    meFragment = MeFragment()
                }
                meFragment
            }

            else -> {
                // An unknown value leaves the displayed fragments unchanged, although currentTap
                // already holds it.
                null
            }
        }
        target?.showFragment()
    }

    private fun Fragment.showFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        // Both known pages are hidden first and then the target is shown, so only the target stays
        // visible; a fragment added for the first time is tagged with its class name.
        homeFragment?.let { transaction.hide(it) }
        meFragment?.let { transaction.hide(it) }
        if (isAdded) {
            transaction.show(this).commitAllowingStateLoss()
        } else {
            transaction.add(R.id.fragment_container, this, javaClass.name).show(this)
                .commitAllowingStateLoss()
        }
        // Running pending transactions at once applies the switch now; this is skipped once the
        // activity is destroyed.
        if (!isDestroyed) {
            supportFragmentManager.executePendingTransactions()
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleWebScreenEvent(event: WebScreenEvent) {
        if (event.isEnterScreen) {
            binding.layoutBottomNavigation.visibility = View.GONE
        } else {
            binding.layoutBottomNavigation.visibility = View.VISIBLE
        }
    }

    override fun onBackPressed() {
        DeveloperLog.LogD("onBackPressed: currentTap = $currentTap,homeFragment = $homeFragment ")
        if (currentTap == PAGE_HOME && homeFragment != null) {
            // On home the fragment gets the first chance; a false result means it did not consume
            // back, so the activity handles it.
            homeFragment?.back {
                if (!it) {
                    super.onBackPressed()
                }
            }
        } else {
            super.onBackPressed()
        }
    }


    private fun handleIntent(intent: Intent?) {
        if (intent == null) {
            return
        }
        dealPush(intent)
    }

    private fun dealPush(intent: Intent) {
        // A missing extra, or JSON that parses to null, ends handling silently; otherwise the
        // click is logged.
        val pushContent = intent.getStringExtra(SCHEDULE_DATA) ?: return
        val pushData = Gson().fromJson(pushContent, PushData::class.java) ?: return
        DeveloperLog.LogD(TAG, "dealPush: pushContent = $pushData")
        NotificationService.logPush("push_click", pushData)

    }

}
