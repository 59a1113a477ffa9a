/*
 * Exposes stateChangeEvent to JavaScript in a WebView: each call is parsed by WebCallbackParser
 * and, when the result is not null, passed to the handleWebCallback lambda.
 */
package at.talrerix.ts.views.custom.web.interactors

import logging.AppLogger

import android.webkit.JavascriptInterface

class WebViewJsInterface(val handleWebCallback: (callback: WebCallback<*>) -> Unit) {

    private val parser = WebCallbackParser()

    /**
     * The WebView calls this on one of its own background threads, not the main thread, so
     * handleWebCallback runs there too.
     */
    @JavascriptInterface
    fun stateChangeEvent(jsonString: String?) {
        val callback = parser.parseWebCallback(jsonString)
        // Only the key is logged, the payload may carry login data
        AppLogger.i("Web callback: ${callback?.key}")
        callback?.let { handleWebCallback(it) }
    }

    data class WebCallback<T>(val key: WebCallbackKey?, val data: T?)

    /**
     * Gson matches these constants to the key string by name, so renaming one breaks the keys the
     * page sends.
     */
    enum class WebCallbackKey {
        HOME,
        DOWNLOAD_TICKET,
        DOWNLOAD_TICKET_V2,
        SHOW_TICKET,
        LEAVING_SHOPPING_CART,
        SHOPPING_CART_ITEMS_CHANGED,
        EXTERNAL_LINK,

        /**
         * Show or hide the back button
         */
        SHOW_BACK_BUTTON,
        UNDO,
        CANCELLATION,
        ACQUISITION_CHANGED,
        TERMINATE_SESSION,
        DOWNLOAD_PDF,
        DOWNLOAD_DC,
        DOWNLOAD_DC_V2,
        SHOW_DC,
        SHOW_DC_V2,
        CREATE_CALENDAR_ENTRY,
        LOGIN,
        GET_CACHED_RESPONSE,
        SHOW_HIM_DETAILS,
        SHOW_STRIP_SCREEN,
        WEB_NAVIGATION,
        GET_ACCESS_TOKEN,
        LOGOUT_ALL,
        REMEMBERED_PASSENGERS_CHANGED,
    }
}
