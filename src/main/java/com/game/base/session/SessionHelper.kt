/*
 * Gives read-only access to the activities SessionObserver last recorded as resumed and started,
 * read afresh on each access.
 */
package com.game.base.session

import android.app.Activity

object SessionHelper {

    val currentTopActivity: Activity?
        get() = SessionObserver.getTopResumeActivity()

    val currentTopStartActivity: Activity?
        get() = SessionObserver.getTopStartActivity()
}
