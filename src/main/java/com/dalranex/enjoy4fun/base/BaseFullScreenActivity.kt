/*
 * Base for full-screen activities: it removes the title bar, hides the system bars on every resume
 * and fixes the view model type to BaseViewModel.
 */
package com.dalranex.enjoy4fun.base

import android.os.Bundle
import android.view.Window
import androidx.databinding.ViewDataBinding
import com.game.base.utils.ViewUtils

abstract class BaseFullScreenActivity<V : ViewDataBinding> : BaseActivity<V, BaseViewModel>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // requestWindowFeature must run before any content is set, so it comes ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Done on each resume so the bars are hidden again whenever the activity returns to the
        // foreground.
        ViewUtils.hideActionStatusBar(this)
        ViewUtils.hideBottomStatusBar(this)
    }

    /**
     * Final and empty, so subclasses cannot re-enable the immersion bar setup.
     */
    final override fun initImmersionBar() {}
}
