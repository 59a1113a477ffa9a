package interceptor

import android.content.Context
import app.core.FlavorConfig
import app.core.GsonHolder
import at.talrerix.ts.data.models.user.UserTokens
import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import timber.log.Timber

/**
 * When a call with the stored access token comes back 401, refreshes the tokens once with the
 * stored refresh token, stores them and repeats the call with the new access token. A failed
 * refresh hands the 401 on.
 */
class RefreshInterceptor(private val context: Context, private val sharedPref: AppPreferences) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        val tokens = sharedPref.getUserTokens()
        if (response.code != HTTP_UNAUTHORIZED || tokens == null || request.url.encodedPath.endsWith(TOKEN_PATH)) return response
        // The 401 is kept in memory and closed first: OkHttp makes no new request while a response is open.
        val unauthorized = response.newBuilder().body(response.peekBody(Long.MAX_VALUE)).build().also { response.close() }
        val refreshed = refresh(chain, tokens.refreshToken) ?: return unauthorized
        sharedPref.setUserTokens(refreshed)
        return chain.proceed(request.newBuilder().header(PreferencesInterceptor.AUTHORIZATION, "Bearer ${refreshed.accessToken}").build())
    }

    private fun refresh(chain: Interceptor.Chain, refreshToken: String): UserTokens? = try {
        val body = FormBody.Builder()
            .add("refresh_token", refreshToken)
            .add("client_id", FlavorConfig.appId)
            .add("redirect_uri", FlavorConfig.deepLinkScheme)
            .add("grant_type", "refresh_token")
            .build()
        val url = sharedPref.appStage.baseUrl.toHttpUrl().resolve(TOKEN_PATH)!!
        chain.proceed(Request.Builder().url(url).post(body).build()).use { response ->
            if (response.isSuccessful) GsonHolder.gson.fromJson(response.body!!.charStream(), UserTokens::class.java) else null
        }
    } catch (e: Exception) {
        Timber.d(e)
        null
    }

    private companion object {
        const val HTTP_UNAUTHORIZED = 401
        const val TOKEN_PATH = "auth/realms/customer/protocol/openid-connect/token"
    }
}
