/*
 * Full-screen page that shows the privacy policy in a WebView under a toolbar, whose left button
 * finishes the activity. Other screens open it through start(context), as MeFragment does.
 */
package com.dalranex.enjoy4fun.me

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import com.dalranex.enjoy4fun.R
import com.dalranex.enjoy4fun.base.BaseFullScreenActivity
import com.dalranex.enjoy4fun.databinding.ActivityPrivacyBinding
import com.dalranex.enjoy4fun.webview.CustomWebViewClient

class PrivacyActivity : BaseFullScreenActivity<ActivityPrivacyBinding>() {

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_privacy
    }

    override fun initView() {
        super.initView()
        binding.viewToolbar.toolbarTitle.setText(R.string.me_privacy)
        binding.viewToolbar.toolbarMenuLeft.visibility = View.VISIBLE
        binding.viewToolbar.toolbarMenuLeft.setOnClickListener { finish() }

        // initWebView runs after the toolbar is set up, and it catches its own exceptions, so the
        // toolbar works even if the web view setup fails.
        initWebView()
    }

    private fun initWebView() {
        try {
            // The client is set before loadUrl, so the first page load already goes through
            // CustomWebViewClient.
            binding.webview.webViewClient = CustomWebViewClient(this@PrivacyActivity)
            binding.webview.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
            binding.webview.loadUrl("https://app.example/policy.html")
        } catch (e: Exception) {
        }
    }

    companion object {

        /**
         * Builds an explicit intent from whatever context is passed in; MeFragment passes its own
         * context.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, PrivacyActivity::class.java))
        }
    }
}
