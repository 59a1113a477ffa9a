package interceptor

import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Debug builds only: marks calls made while the app's debug mode is on, so the backend can answer
 * with its debug settings.
 */
class DebugInterceptor(private val sharedPref: AppPreferences) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (!sharedPref.isDebugMode()) return chain.proceed(request)
        return chain.proceed(request.newBuilder().header("X-Debug-Mode", "true").build())
    }
}
