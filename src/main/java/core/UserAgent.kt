package core

import android.content.Context
import android.webkit.WebSettings
import app.core.FlavorConfig

/**
 * The user agent the app's web views send: the WebView's own, followed by the app's id and version.
 * [webViewDefaultOnly] leaves the app's part out.
 */
fun getUserAgent(context: Context, webViewDefaultOnly: Boolean): String {
    val default = WebSettings.getDefaultUserAgent(context)
    if (webViewDefaultOnly) return default
    val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName
    return "$default ${FlavorConfig.appId}/$version"
}
