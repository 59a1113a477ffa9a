/*
 * Adds the app's language and app version as headers to every call that passes through, replacing
 * any value a caller already set for those two headers.
 */
package interceptor

import android.content.Context
import app.core.LanguageManager
import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Tells the backend in which context the app calls: the app's language and version.
 */
class AppContextInterceptor(context: Context, private val sharedPref: AppPreferences) : Interceptor {
    /**
     * Read once at construction; a missing versionName sends an empty header.
     */
    private val appVersion: String = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(
        chain.request().newBuilder()
            .header("Accept-Language", LanguageManager.getLanguageId())
            .header("X-App-Version", appVersion)
            .build()
    )
}
