/*
 * A full-screen splash overlay that starts filling a progress bar from 0 to 100 as soon as it is
 * built, then detaches itself and calls an optional finish callback. The companion's showSplash
 * adds one tagged instance to the root view found for a context, and dismissSplash removes it by
 * the same tag, which is how these static calls find the instance. The callback fires only through
 * the animation-end path.
 */
package com.dalranex.enjoy4fun.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.game.base.utils.DeveloperLog
import com.game.base.utils.ViewUtils
import com.dalranex.enjoy4fun.R

class SplashView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Lazy so the lookup runs only after init has inflated the layout that holds the bar.
     */
    private val viewProgress: ProgressBar by lazy {
        findViewById(R.id.view_progress)
    }
    private var splashFinishListener: (() -> Unit)? = null
    private var progress = 0
    /**
     * Created on first access in init; with the accelerate-decelerate curve the bar reads 50 at
     * 1500 ms, moving slowest near 0 and 100.
     */
    private val progressAnimator: ValueAnimator by lazy {
        ValueAnimator.ofInt(0, 100).apply {
            duration = SPLASH_TIME_OUT
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                progress = it.animatedValue as Int
                viewProgress.progress = progress
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Runs once the value reaches 100, after SPLASH_TIME_OUT.
                    removeFromParent()
                }
            })
        }
    }

    init {
        // Inflation must come before the animator starts, because the first update already reads
        // viewProgress.
        LayoutInflater.from(context).inflate(R.layout.layout_splash, this, true)
        setBackgroundColor(ContextCompat.getColor(context, R.color.splash_background_color))
        progressAnimator.start()
    }

    private fun removeFromParent() {
        this.visibility = View.GONE
        // If the view was already detached, for example by dismissSplash, this returns before the
        // listener, so no finish callback is sent.
        if (parent == null) return
        if (parent is ViewGroup) {
            (parent as ViewGroup).removeView(this)
        }
        splashFinishListener?.invoke()
    }

    fun setSplashFinishListener(listener: (() -> Unit)?) {
        splashFinishListener = listener
    }

    companion object {
        private const val SPLASH_TAG = "splash_tag"
        private const val SPLASH_TIME_OUT = 3000L

        fun showSplash(context: Context, splashFinishListener: (() -> Unit)? = null) {
            val rootView = ViewUtils.getRootView(context) ?: return
            var splashView: View? = rootView.findViewWithTag(SPLASH_TAG)
            // An existing splash is removed and added again at the end of the child list so it
            // draws above later views; it keeps its original listener and ignores the one passed
            // here.
            if (splashView != null) {
                rootView.removeView(splashView)
            } else {
                splashView = SplashView(context = rootView.context).apply {
                    layoutParams =
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    tag = SPLASH_TAG
                    this.splashFinishListener = splashFinishListener
                }
            }
            rootView.addView(splashView)
        }

        /**
         * Detaches the splash directly rather than through removeFromParent, so its finish
         * callback is not sent.
         */
        fun dismissSplash(container: ViewGroup) {
            val splashView = container.findViewWithTag<View>(SPLASH_TAG)
            DeveloperLog.LogD("dismissSplash, splash")
            if (splashView != null) {
                container.removeView(splashView)
            }
        }
    }
}
