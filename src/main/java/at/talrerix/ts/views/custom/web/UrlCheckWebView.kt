/*
 * A WebView that sets up JavaScript, DOM storage and the user agent in its own init block, and
 * publishes each URL whose load starts through calledUrlLiveData, so observers can react to
 * navigations.
 */
package at.talrerix.ts.views.custom.web

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.DevSettings
import core.getUserAgent
import dagger.hilt.android.AndroidEntryPoint
import logging.AppLogger

@SuppressLint("SetJavaScriptEnabled")
@AndroidEntryPoint
class UrlCheckWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs) {

    private val _calledUrlLiveData = MutableLiveData<String>()
    val calledUrlLiveData: LiveData<String> get() = _calledUrlLiveData

    init {
        with(settings) {
            javaScriptEnabled = true
            domStorageEnabled = true
            userAgentString = getUserAgent(context, false)
        }
        // A plain WebChromeClient adds default chrome handling and nothing more.
        webChromeClient = WebChromeClient()
        webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                AppLogger.debug("WebView url called: $url")
                // setValue is used because onPageStarted is delivered on the main thread; a null
                // url is published as it is.
                _calledUrlLiveData.value = url
            }
        }

        if (DevSettings.isReleaseBuild.not()) setWebContentsDebuggingEnabled(true)
    }
}
