/*
 * Collects view and window helpers that mostly start from a Context or View. They resolve the
 * hosting Activity by unwrapping ContextWrapper layers, then act on its content root or window.
 * The root helpers add, replace and remove overlay views keyed by tag in android.R.id.content.
 * Other helpers test touches and on-screen visibility, set margins, toggle child visibility and
 * hide system bars.
 */
package com.game.base.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children

object ViewUtils {

    fun <T : View> findViewById(context: Activity, id: Int): T {
        // The cast is unchecked, so a wrong T only fails where the caller uses the result.
        return context.findViewById<View>(id) as T
    }

    fun <T : View> findViewById(parentView: View, id: Int): T {
        return parentView.findViewById<View>(id) as T
    }

    @JvmStatic
    fun setMargins(v: View?, l: Int, t: Int, r: Int, b: Int) {
        v ?: return

        // Layout params without margin support are left unchanged. requestLayout makes the new
        // margins take effect.
        if (v.layoutParams is MarginLayoutParams) {
            val p: MarginLayoutParams = v.layoutParams as MarginLayoutParams
            p.setMargins(l, t, r, b)
            v.requestLayout()
        }
    }

    @JvmStatic
    fun isTouchInView(view: View?, rawX: Float, rawY: Float): Boolean {
        view ?: return false
        val locArray = IntArray(2)
        view.getLocationOnScreen(locArray)
        // Builds the view's bounds in screen coordinates to match raw touch values. A 50x40 view
        // at (100,200) gives 100,200,150,240, so a touch at (120,230) is inside.
        val rectF = RectF(
                locArray[0].toFloat(),
                locArray[1].toFloat(),
                (locArray[0] + view.width).toFloat(),
                (locArray[1] + view.height).toFloat()
        )
        return rectF.contains(rawX, rawY)
    }
    @JvmStatic
     fun isViewVisibleOnScreen(view: View): Boolean {
        // The checks run from cheapest to most specific: window visibility, then ancestor
        // visibility, then clipping.
        if (view.windowVisibility != View.VISIBLE) {
            DeveloperLog.LogD("isViewVisibleOnScreen", "view.windowVisibility  is not visible")
            return false
        }
        if (!view.isShown) {
            DeveloperLog.LogD("isViewVisibleOnScreen", "view.isShown  is false")
            return false
        }
        val rect = Rect()
        // This is false when the view is entirely clipped or scrolled out of its parents.
        val visible = view.getLocalVisibleRect(rect)
        DeveloperLog.LogD("isViewVisibleOnScreen", "view  rect visible = $visible")
        return visible
    }

    @JvmStatic
    fun scanForActivity(context: Context?): Activity? {
        context ?: return null
        // Recursively unwraps ContextWrapper layers until an Activity is found. A base context
        // that is neither gives null.
        if (context is Activity) {
            return context
        } else if (context is ContextWrapper) {
            return scanForActivity(context.baseContext)
        }
        return null
    }

    @JvmStatic
    fun getRootViewWithActivity(activity: Activity?): ViewGroup? {
        // The safe cast gives null for a null activity or a non-ViewGroup content view.
        return activity?.findViewById<View>(android.R.id.content) as? ViewGroup
    }
    @JvmStatic
     fun getRootView(context: Context): ViewGroup? {
        return getRootViewWithActivity(scanForActivity(context))
    }

    @JvmStatic
    fun removeViewWithTag(viewGroup: ViewGroup?, tag: Any?): Boolean {
        if (viewGroup == null || tag == null) {
            return false
        }
        // Only the first view that findViewWithTag matches is removed.
        val findView=viewGroup.findViewWithTag<View>(tag) ?: return false
            viewGroup.removeView(findView)
        return true
    }
    @JvmStatic
     fun addViewToRoot(view: View, tag: Any = "TAG") {
        val rootView = getRootView(view.context)
        rootView?.let {
            // Replacing any view already holding the tag keeps at most one such view in the root.
            // The default tag is "TAG".
            val oldView = it.findViewWithTag<View?>(tag)
            if (oldView != null) {
                it.removeView(oldView)
            }
            view.tag = tag
            it.addView(view)
        }
    }
    @JvmStatic
    fun removeViewFromRoot(view: View, tag: Any) {
        val rootView = getRootView(view.context)
        rootView?.let {
            it.removeView(view)
        }
    }
    @JvmStatic
     fun removeViewFromRoot(context: Context, tag: Any) {
        val rootView = getRootView(context)
        rootView?.let {
            // The lookup matches by tag, so only the first such view under the root is removed.
            val findViewWithTag = it.findViewWithTag<View?>(tag)
            findViewWithTag?.let { view ->
                it.removeView(view)
            }
        }
    }
    @JvmStatic
    fun hideChildren(view: View?) {
        if (view == null) {
            return
        }
        if (view is ViewGroup) {
            // Only direct children change, and grandchildren keep their own visibility.
            view.children.forEach { itemView ->
                itemView.visibility = View.GONE
            }
        }
    }
    @JvmStatic
    fun showChildren(view: View?) {
        if (view == null) {
            return
        }
        if (view is ViewGroup) {
            view.children.forEach { itemView ->
                itemView.visibility = View.VISIBLE
            }
        }
    }

    fun getScreenLocation(view: View): IntArray {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return location
    }

    fun hideActionStatusBar(context: Context) {
        val activity = scanForActivity(context) ?: return
        // Action bars are hidden only for AppCompatActivity, but the fullscreen window flag is set
        // for any activity.
        if (activity is AppCompatActivity){
            activity.supportActionBar?.hide()
            activity.actionBar?.hide()
        }
        activity.window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    fun hideBottomStatusBar(context: Context) {
        val activity = scanForActivity(context) ?: return
        val window = activity.window
        val decorView: View = window.decorView
        // The flags together hide the status and navigation bars in immersive sticky mode, where
        // bars revealed by a swipe hide again.
        val option: Int = (View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        decorView.systemUiVisibility = option
    }
}
