package com.dalranex.enjoy4fun.webview

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * http(s) pages stay in the WebView; a link of any other scheme is handed to the system.
 */
class CustomWebViewClient(private val context: Context) : WebViewClient() {

    // The String form is the one every API level calls (from 24 through the request form).
    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        val uri = Uri.parse(url)
        if (uri.scheme == "http" || uri.scheme == "https") {
            return false
        }
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            // No app handles the link; the page stays as it is.
        }
        return true
    }
}
