package com.dalranex.enjoy4fun.webview

import android.annotation.SuppressLint
import android.webkit.JavascriptInterface
import android.webkit.WebView
import org.json.JSONException
import org.json.JSONObject

/**
 * The page calls postMessage(method, data) on the injected object, with a method of WebEventKt
 * and its data as JSON text; the listener's answer goes back to the page.
 */
class JsBridge {

    interface MessageListener {
        fun onReceiveMessage(method: String, data: JSONObject?): String
    }

    private var messageListener: MessageListener? = null

    fun setMessageListener(listener: MessageListener?) {
        messageListener = listener
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    fun injectJavaScript(webView: WebView, name: String) {
        webView.settings.javaScriptEnabled = true
        webView.addJavascriptInterface(this, name)
    }

    @JavascriptInterface
    fun postMessage(method: String, data: String?): String {
        // Data that is absent or not a JSON object reaches the listener as null.
        val json = try {
            JSONObject(data ?: "")
        } catch (e: JSONException) {
            null
        }
        return messageListener?.onReceiveMessage(method, json) ?: ""
    }

    fun release() {
        messageListener = null
    }
}
