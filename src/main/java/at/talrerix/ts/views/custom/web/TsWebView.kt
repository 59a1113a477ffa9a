/*
 * A WebView whose init call installs the settings, a TsWebViewClient, a JavaScript bridge and a
 * chrome client. On every page start, setupLocalStorage writes the token, device, channel and flag
 * values into the page's localStorage. On page finish, postSetup calls window.mobile.init(). Page
 * calls come in through WebViewJsInterface. Cached-response requests are answered straight back
 * into the page, and every other call is posted to webCallback observers. A file-chooser request
 * parks its callback in photoUploadCallback until onPhotoUploadResult answers it, so the host must
 * route the chooser intent's result back here.
 */
package at.talrerix.ts.views.custom.web

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import at.talrerix.ts.data.models.Response
import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences
import at.talrerix.ts.views.custom.web.interactors.WebViewJsInterface
import at.talrerix.ts.views.custom.web.interactors.WebViewJsInterface.WebCallback
import at.talrerix.ts.views.custom.web.interactors.WebViewJsInterface.WebCallbackKey
import cache.WebResponseCache
import config.AppStage
import app.core.DevSettings
import app.core.DeviceInfoProvider
import app.core.FlavorConfig
import app.core.GsonHolder
import core.getUserAgent
import dagger.hilt.android.AndroidEntryPoint
import app.datetime.DateTimeHelper
import javax.inject.Inject
import keys.CachedResponseKey
import logging.AppLogger
import org.json.JSONObject
import androidx.activity.result.ActivityResult as ActivityResultData

@SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
@AndroidEntryPoint
class TsWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Hilt_TsWebView(context, attrs) {
    @Inject
    lateinit var sharedPref: AppPreferences

    @Inject
    lateinit var webResponseCache: WebResponseCache

    @Inject
    lateinit var deviceInfoProvider: DeviceInfoProvider

    /**
     * Written with postValue from the bridge thread, so observers get callbacks on the main
     * thread; LiveData may merge posts that arrive before the main thread runs into the latest
     * one.
     */
    private val _webCallback = MutableLiveData<WebCallback<*>>()
    val webCallback: LiveData<WebCallback<*>> get() = _webCallback

    /**
     * Holds the page's file-chooser callback between onShowFileChooser and onPhotoUploadResult.
     */
    private var photoUploadCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Read from preferences on each access, so the client receives the stage stored when
     * setWebViewClient runs.
     */
    private val stage: AppStage
        get() = sharedPref.getAppStage()

    companion object {
        const val HANDLER = "AndroidJsHandler"
    }

    /**
     * The flags are captured in the start hook, so every page start, including reloads and
     * navigations, rewrites the same values.
     */
    private fun setWebViewClient(webData: String?, onNativeShoppingCart: Boolean, fromNativeShoppingCart: Boolean) {
        webViewClient = TsWebViewClient(
            stage,
            onPageStarted = { setupLocalStorage(webData, onNativeShoppingCart, fromNativeShoppingCart) },
            onPageFinished = {
                postSetup()
            }
        )
    }

    private fun removeLocalStorageItem(key: String) {
        evaluateJavascript("localStorage.removeItem('$key');", null)
    }

    fun setupLocalStorage(
        mobData: String? = null, onNativeShoppingCart: Boolean = false, fromNativeShoppingCart: Boolean = false
    ) {
        // Written only when an access token is stored; otherwise the existing key is left as it
        // is.
        sharedPref.getUserTokens()?.accessToken?.let {
            setLocalStorageItem("mobAccessToken", it)
        }
        // The refresh token is only ever removed from the page's storage, never set.
        removeLocalStorageItem("mobRefreshToken")

        val lastAppStart = sharedPref.getLastAppStart()
        // A value of 0 means no app start was recorded, so the key is removed rather than
        // formatting a zero timestamp.
        if (lastAppStart == 0L) {
            removeLocalStorageItem("mobDistDatetime")
        } else {
            setLocalStorageItem("mobDistDatetime", DateTimeHelper.formatTimestamp(lastAppStart))
        }
        setLocalStorageItem("mobSupportId", sharedPref.getServerUrl())
        setLocalStorageItem("mobChannel", "mob_andr")
        setLocalStorageItem("mobAcquireDeviceTicket", GsonHolder.gson.toJson(deviceInfoProvider.getDeviceInfo()))
        // Non-string values are stored through toString, so a true flag becomes the string "true".
        setLocalStorageItem("mobAutomaticDeviceTicket", sharedPref.isDebugMode())

        // A null mobData removes any value left in storage from an earlier page.
        mobData?.let { setLocalStorageItem("mobData", mobData) } ?: run { removeLocalStorageItem("mobData") }
        setLocalStorageItem("mobNativeShoppingCart", onNativeShoppingCart)
        setLocalStorageItem("mobLoadShoppingCartData", fromNativeShoppingCart)
        setLocalStorageItem("mobNewOfferScreen", sharedPref.isLoggedIn())
        setLocalStorageItem("mobClientId", FlavorConfig.appId)
    }

    private fun initSettings() {
        val webSettings = settings
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.minimumFontSize = 1
        webSettings.userAgentString = getUserAgent(context, false)
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false
        webSettings.useWideViewPort = true
    }

    fun init(
        webData: String? = null,
        onNativeShoppingCart: Boolean = false,
        fromNativeShoppingCart: Boolean = false,
        titleChanged: ((String) -> Unit)? = null,
        onStartPhotoUpload: ((Intent?) -> Unit)? = null
    ) {
        // setWebContentsDebuggingEnabled is static, so in non-release builds it enables debugging
        // for every WebView in the process.
        if (DevSettings.isReleaseBuild.not()) setWebContentsDebuggingEnabled(true)

        initSettings()

        setWebViewClient(webData, onNativeShoppingCart, fromNativeShoppingCart)

        val jsInterface = WebViewJsInterface(::handleWebCallback)
        // The page reaches the bridge as window.AndroidJsHandler, and each of its calls is routed
        // to handleWebCallback.
        addJavascriptInterface(jsInterface, HANDLER)

        webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)

                // Titles that are only a URL are not passed on
                title?.let {
                    // A title that starts with "http" or "mobile" is dropped, while a plain title
                    // like "Cart" is passed to titleChanged.
                    val isNotUrl = !title.startsWith("http") && !title.startsWith("mobile")
                    if (isNotUrl) titleChanged?.invoke(title)
                }
            }

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?,
            ): Boolean {
                // Returning false tells the WebView that no chooser is shown.
                if (filePathCallback == null) return false

                photoUploadCallback = filePathCallback

                // The host must launch this intent and pass its result to onPhotoUploadResult; the
                // intent is null when no chooser params were given.
                onStartPhotoUpload?.invoke(fileChooserParams?.createIntent())
                return true
            }
        }
    }

    /**
     * Runs after each page finishes loading, after the page-start storage writes have been queued.
     */
    private fun postSetup() = evaluateJavascript("window.mobile.init()", null)

    /**
     * Cached-response requests bypass the LiveData and are answered here, while every other key
     * reaches webCallback observers.
     */
    internal fun handleWebCallback(webCallback: WebCallback<*>) {
        if (webCallback.key == WebCallbackKey.GET_CACHED_RESPONSE) {
            returnCachedResponse(webCallback)
        } else {
            // The page calls on the WebView's JavaBridge thread
            _webCallback.postValue(webCallback)
        }
    }

    private fun returnCachedResponse(webCallback: WebCallback<*>) {
        // Data that is not a String is ignored, and the page gets no answer.
        val key = webCallback.data as? String

        key?.let {
            val cachedResponse = webResponseCache[CachedResponseKey.valueOf(key)]

            // This is reached from the bridge thread, and evaluateJavascript must run on the UI
            // thread, so the call is posted.
            post {
                evaluateJavascript(
                    "window.mobile.onCachedResponse('$key', ${cachedResponse ?: "null"});", null
                )
            }
        }
    }

    fun onPhotoUploadResult(activityResult: ActivityResultData) {
        // Any result other than RESULT_OK, such as a cancel, answers null so the page's file input
        // gets a reply.
        if (activityResult.resultCode == Activity.RESULT_OK) {
            val result = activityResult.data?.let {
                WebChromeClient.FileChooserParams.parseResult(
                    activityResult.resultCode, it
                )
            }

            photoUploadCallback?.onReceiveValue(result)
        } else {
            photoUploadCallback?.onReceiveValue(null)
        }

        // Cleared so that a later result cannot answer the same callback twice.
        photoUploadCallback = null
    }

    fun provideNewAccessToken(tokenRefreshResult: Response<String>) {
        if (tokenRefreshResult is Response.Success) {
            // On success the token is passed as a quoted string; any other Response passes null.
            evaluateJavascript("window.mobile.onAccessTokenRefreshed('${tokenRefreshResult.value}')", null)
        } else {
            evaluateJavascript("window.mobile.onAccessTokenRefreshed(null)", null)
        }
    }

    fun setLocalStorageItem(key: String, item: Any) {
        AppLogger.debug("localStorage.setItem('$key');")
        // Only the key is logged. JSONObject.quote escapes the value and wraps it in double quotes
        // before it goes into the script.
        evaluateJavascript("localStorage.setItem('$key', ${JSONObject.quote(item.toString())});", null)
    }
}
