/*
 * Adds the stored authorization token to each outgoing OkHttp request and watches for 401 and 403
 * responses. The token is read from tokenStorage on every call and mirrored into cachedToken,
 * which is also filled once at construction after a UserTokenUpdater listener is registered.
 * RotatingAuthorizationStyle decides both the header name and whether any auth failure is reported
 * back through onAuthorizationChanged(true).
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.ZalririxAuthorizationToken
import com.zalririx.sdk.api.http.RotatingAuthorizationStyle
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.atomic.AtomicReference

internal class AuthorizationInterceptor(
    private val tokenStorage: AuthTokenHolder,
    private val httpRequestConfiguration: HttpRequestConfiguration
): Interceptor {

    /**
     * Latest token read from tokenStorage, set in init and on every intercept, and read after a
     * 401 or 403 to decide whether to report it.
     */
    internal val cachedToken = AtomicReference<ZalririxAuthorizationToken?>()

    init {
        tokenStorage.addTokenListener(UserTokenUpdater(this))
        cachedToken.set(tokenStorage.getAuthorizationToken())
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        chain.request().newBuilder()
        val requestBuilder = chain.request().newBuilder()

        val userToken = tokenStorage.getAuthorizationToken()
        // The cache is updated before the null check, so a missing token clears it, and the call
        // fails with IOException before chain.proceed is reached.
        cachedToken.set(userToken)
        userToken
            ?: throw IOException("Missing credentials for authenticated request")

        // The rotating style uses an accesstoken header, any other style uses Authorization, and
        // in both cases the token value is sent without a prefix.
        if (httpRequestConfiguration.authorizationStyle is RotatingAuthorizationStyle) {
            requestBuilder.header("accesstoken", userToken.value())
        } else {
            requestBuilder.header("Authorization", userToken.value())
        }

        val response: Response = chain.proceed(requestBuilder.build())

        if (!response.isSuccessful) {
            val code = response.code

            if (code == 401 || code == 403) {
                val isRotatingAccess =
                    httpRequestConfiguration.authorizationStyle is RotatingAuthorizationStyle
                val hasActiveToken = cachedToken.get() != null

                SdkLog.debug(TAG, "Not Authenticated")
                // With the rotating style every 401 or 403 is reported; otherwise only when a
                // token is cached and UnauthorizedResponseHandler.isUnauthorized(response) returns
                // false.
                if (isRotatingAccess || (hasActiveToken && !UnauthorizedResponseHandler.isUnauthorized(response))) {
                    tokenStorage.onAuthorizationChanged(true)
                }
            }
        }
        // Failed responses, 401 and 403 included, go back to the caller unchanged, and no retry
        // happens here.
        return response
    }

    companion object {
        private const val TAG = "UnauthorizedResponseHandler"
    }
}
