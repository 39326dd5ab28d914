/*
 * Hosts the home web page in a WebView and answers the messages the page sends through JsBridge.
 * initView sets up the WebView client, render priority, a JavaScript bridge named "bridge" and a
 * user-agent suffix, then loads HomePage.mainPageUrl. Incoming page messages are routed by method
 * name to device info, cache clearing, EventBus screen events or analytics logging. back asks the
 * page whether it handled a go-back, and onDestroy tears the bridge down.
 */
package com.dalranex.enjoy4fun.home

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.widget.FrameLayout
import com.game.base.utils.DeveloperLog
import com.dalranex.enjoy4fun.R
import com.dalranex.enjoy4fun.base.BaseFragment
import com.dalranex.enjoy4fun.base.BaseViewModel
import com.dalranex.enjoy4fun.databinding.FragmentHomeBinding
import com.dalranex.enjoy4fun.event.WebScreenEvent
import com.dalranex.enjoy4fun.utils.CacheDataManager
import com.dalranex.enjoy4fun.utils.GameAnalytics
import com.dalranex.enjoy4fun.utils.GameUtils
import com.dalranex.enjoy4fun.webview.CustomWebViewClient
import com.dalranex.enjoy4fun.webview.JsBridge
import com.dalranex.enjoy4fun.webview.KEY_EVENT_DATA
import com.dalranex.enjoy4fun.webview.KEY_EVENT_NAME
import com.dalranex.enjoy4fun.webview.METHOD_APP_DEVICE_INFO
import com.dalranex.enjoy4fun.webview.METHOD_BI_EVENT
import com.dalranex.enjoy4fun.webview.METHOD_CLEAN_APP_CACHE
import com.dalranex.enjoy4fun.webview.METHOD_CLEAN_WEBVIEW_CACHE
import com.dalranex.enjoy4fun.webview.METHOD_ENTER_SCREEN
import com.dalranex.enjoy4fun.webview.METHOD_EXIT_SCREEN
import com.dalranex.enjoy4fun.webview.METHOD_FIREBASE_EVENT
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class HomeFragment :
    BaseFragment<FragmentHomeBinding, BaseViewModel>(), JsBridge.MessageListener {


    /**
     * Lazy, so if initWebView failed before touching it, onDestroy creates an instance only to
     * release it.
     */
    private val mJsBridge by lazy { JsBridge() }

    /**
     * Bound to the main looper; onDestroy removes all of its pending callbacks and messages.
     */
    private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = R.layout.fragment_home


    override fun initView() {
        super.initView()
        initWebView()
    }

    /**
     * Any exception during setup is caught and ignored, so on failure the home page is simply not
     * loaded.
     */
    private fun initWebView() {
        try {
            binding.webview.run {
                webViewClient = CustomWebViewClient(requireContext())
                settings.run {
                    setRenderPriority(WebSettings.RenderPriority.HIGH)
                }
                webViewClient = CustomWebViewClient(requireContext())
                // Registers this fragment as the receiver and exposes the bridge to the page as
                // "bridge", the same name that onDestroy removes.
                mJsBridge.setMessageListener(this@HomeFragment)
                mJsBridge.injectJavaScript(binding.webview, "bridge")
                val agent = settings.userAgentString
                // Keeps the default agent and appends a marker, e.g. an agent ending in
                // "Safari/537.36" becomes "...Safari/537.36;GameApp".
                settings.userAgentString = "$agent;GameApp"
                DeveloperLog.LogD("final agent = ${settings.userAgentString}")
            }
            loadHome()
        } catch (e: Exception) {

        }
    }

    /**
     * 'js'调'android'的消息
     */
    override fun onReceiveMessage(method: String, data: JSONObject?): String {
        // Only the device-info branch returns a value to the page; every other branch, including
        // unknown methods, falls through to return an empty string.
        when (method) {
            METHOD_APP_DEVICE_INFO -> {
                return GameUtils.getDeviceInfo()
            }
            METHOD_CLEAN_WEBVIEW_CACHE -> {
                binding.webview?.clearCache(true)
            }
            METHOD_CLEAN_APP_CACHE -> {
                requireContext().run {
                    CacheDataManager.clearAllCache(this)
                }
            }
            METHOD_ENTER_SCREEN -> {
                // Screen enter and exit are relayed to other components over the default EventBus
                // rather than handled here.
                EventBus.getDefault().post(WebScreenEvent(true))
            }
            METHOD_EXIT_SCREEN -> {
                EventBus.getDefault().post(WebScreenEvent(false))
            }
            METHOD_FIREBASE_EVENT -> {
                logFirebaseEvent(data)
            }
            METHOD_BI_EVENT -> {
                logBIEvent(data)
            }
            else -> {

            }
        }
        return ""
    }

    /**
     * Stops any load, removes the "bridge" interface, releases the JsBridge and drops queued
     * handler work.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.webview?.stopLoading()
        binding.webview?.removeJavascriptInterface("bridge")
        mJsBridge.release()
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Reloads the home URL, the same load that initWebView performs at setup.
     */
    fun homeClick() {
        loadHome()
    }


    private fun loadHome() {
        with(binding.webview) {
            loadUrl(HomePage.mainPageUrl)
        }
    }


    /**
     * Asks the page to handle a back press by calling its clientMessage function; the callback
     * gets true only when the script result is exactly the string true, and false for any other
     * value.
     */
    fun back(callback: (Boolean) -> Unit) {
        DeveloperLog.LogD("back")
        val jo = JSONObject()
        jo.put("m", "go_back")
        // JSONObject.toString yields the literal object, giving
        // javascript:clientMessage({"m":"go_back"}).
        val method = "javascript:clientMessage($jo)"
        DeveloperLog.LogD("back, method = $method")
        binding.webview.evaluateJavascript(method, { value ->
            DeveloperLog.LogD("onPageBack, onReceiveValue, value = $value")
            if (TextUtils.equals(value, "true")) {
                callback(true)
            } else {
                callback(false)
            }
        })
    }


    /**
     * Moves the given view into containerInteractive, filling it and centered; any exception is
     * swallowed.
     */
    private fun inflateInteractive(interactiveIconView: View) {
        try {
            // Detach the view from its current parent before adding it to the container
            val parent = interactiveIconView.parent
            parent?.run {
                (this as ViewGroup).removeView(interactiveIconView)
            }

            // Clears earlier content so the container holds only this view.
            binding.containerInteractive?.removeAllViews()

            val layoutParams =
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT).apply {
                    gravity = Gravity.CENTER
                }
            binding.containerInteractive?.addView(
                interactiveIconView,
                layoutParams
            )
        } catch (e: Exception) {
        }
    }

    /**
     * Sends a page event to Firebase through GameAnalytics; returns silently when the data, the
     * event name or the event-data object is missing.
     */
    private fun logFirebaseEvent(data: JSONObject?) {
        if(null == data) {
            return
        }

        try {
            val eventName = data.optString(KEY_EVENT_NAME)
            val eventData = data.optJSONObject(KEY_EVENT_DATA)

            if(TextUtils.isEmpty(eventName) || null == eventData) {
                return
            }

            val params = Bundle()

            // Each value is copied as a string, e.g. {"level":3} becomes params level="3", since
            // optString converts numbers.
            eventData.names()?.run {
                val len = length()
                for (i in 0 until len) {
                    val key = optString(i)
                    params.putString(key, eventData.optString(key))
                }
            }

            GameAnalytics.logFirebase(eventName, params)
        } catch (e : Exception) {
            e.printStackTrace()
            DeveloperLog.LogD("logFirebaseEvent, e = $e")
        }
    }

    /**
     * Unlike logFirebaseEvent, passes the whole JSON object, name included, to logDataEye without
     * flattening it.
     */
    private fun logBIEvent(data: JSONObject?) {
        if(null == data) {
            return
        }

        try {
            val eventName = data.optString(KEY_EVENT_NAME)

            if(TextUtils.isEmpty(eventName)) {
                return
            }

            GameAnalytics.logDataEye(eventName, data)
        } catch (e : Exception) {
            e.printStackTrace()
            DeveloperLog.LogD("logBIEvent, e = $e")
        }
    }

}
