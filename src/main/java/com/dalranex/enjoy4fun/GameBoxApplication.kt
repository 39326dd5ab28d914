/*
 * Runs app-wide setup once per app start, only in the process whose name equals the package name;
 * any other process of the app skips it. isMainProcess compares the package name with the current
 * process name, which getCurrentProcessName finds by matching this pid in the running process
 * list.
 */
package com.dalranex.enjoy4fun

import android.app.ActivityManager
import android.content.Context
import android.text.TextUtils
import com.game.base.GameApplication
import com.game.base.session.SessionObserver
import com.game.base.utils.DeveloperLog
import com.dalranex.enjoy4fun.notification.NotificationService
import com.dalranex.enjoy4fun.utils.GameAnalytics
import com.dalranex.enjoy4fun.utils.GameUtils

class GameBoxApplication : GameApplication() {
    override fun onCreate() {
        super.onCreate()
        if (isMainProcess()) {
            GameUtils.getGaid()
            SessionObserver.start(this)
            DeveloperLog.enableDebug(false)
            NotificationService.init()
            GameAnalytics.init(this)
        }
    }

    override fun onTerminate() {
        super.onTerminate()
        if (isMainProcess()) {
            SessionObserver.stop(this)
        }
    }

    fun isMainProcess(): Boolean {
        return TextUtils.equals(packageName, getCurrentProcessName())
    }

    fun getCurrentProcessName(): String {
        val pid = android.os.Process.myPid()
        val process = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        var processName: String? = null
        process.runningAppProcesses.forEach { info ->
            if (info.pid == pid) {
                processName = info.processName
            }
        }
        // An empty string is returned when no entry matches the pid, and isMainProcess then
        // reports false.
        return processName ?: ""
    }

}
