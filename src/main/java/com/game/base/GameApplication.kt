package com.game.base

import android.app.Application
import android.content.Context
import com.google.firebase.FirebaseApp

open class GameApplication : Application() {
    companion object {
        /**
         * Set first thing in onCreate; prefs, notifications and analytics read it from then on.
         */
        lateinit var context: Context
    }

    override fun onCreate() {
        super.onCreate()
        context = this
        // On a phone Firebase's init provider has already done this, and the call is a no-op.
        FirebaseApp.initializeApp(this)
    }
}
