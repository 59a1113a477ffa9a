/*
 * A WebViewClient that runs the owner's start and finish hooks on each page load, answers every
 * HTTP auth challenge with the stage's credentials, and replies to favicon requests itself.
 */
package at.talrerix.ts.views.custom.web

import android.graphics.Bitmap
import android.webkit.HttpAuthHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import config.AppStage
import logging.AppLogger

class TsWebViewClient(
    private val stage: AppStage, private val onPageStarted: () -> Unit = {}, private val onPageFinished: () -> Unit = {}
) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

        AppLogger.debug("onPageFinished $url")
        onPageFinished.invoke()
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        // The start hook runs before the superclass callback.
        onPageStarted.invoke()
        super.onPageStarted(view, url, favicon)
    }

    override fun onReceivedHttpAuthRequest(
        view: WebView?, handler: HttpAuthHandler?, host: String?, realm: String?
    ) {
        // The same stage credentials are sent for any host and realm, and a null handler is
        // skipped.
        handler?.proceed(stage.username, stage.password)
    }

    @Suppress("DEPRECATION")
    override fun shouldInterceptRequest(
        view: WebView?, request: WebResourceRequest?
    ): WebResourceResponse? {
        // Favicon requests are answered with an empty image
        return if (request?.url?.lastPathSegment?.contains("favicon") == true) WebResourceResponse(
            "image/png", null, null
        )
        else super.shouldInterceptRequest(view, request)
    }
}
