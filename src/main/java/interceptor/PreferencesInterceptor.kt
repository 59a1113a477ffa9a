package interceptor

import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the stored access token with every call that doesn't carry its own authorization.
 */
class PreferencesInterceptor(private val sharedPref: AppPreferences) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val token = sharedPref.getUserTokens()?.accessToken
        if (token == null || request.header(AUTHORIZATION) != null) return chain.proceed(request)
        return chain.proceed(request.newBuilder().header(AUTHORIZATION, "Bearer $token").build())
    }

    companion object {
        const val AUTHORIZATION = "Authorization"
    }
}
