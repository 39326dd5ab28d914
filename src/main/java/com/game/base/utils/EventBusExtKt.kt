@file:JvmName("EventBusExtKt")

package com.game.base.utils

import org.greenrobot.eventbus.EventBus

/**
 * registers the subscriber, printing any exception instead of throwing it
 */
fun EventBus.registerSafely(subscriber: Any) {
    try {
        // EventBus throws when the subscriber has no @Subscribe methods or is already registered.
        // Here that is only printed.
        register(subscriber)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * unregisters the subscriber, printing any exception instead of throwing it
 */
fun EventBus.unregisterSafely(subscriber: Any) {
    try {
        unregister(subscriber)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
