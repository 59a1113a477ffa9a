/*
 * Keeps one OIDC access token in memory and mirrors it into SharedPreferences under five keys.
 * Reads go to the in-memory copy first, fall back to the stored keys, and cache what they find.
 * Token updates write both copies and then notify the token listeners, while an authorization
 * change wipes both copies. Storage errors are logged and swallowed, so callers see null or
 * nothing rather than an exception.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.user.ZalririxAuthorizationToken
import com.zalririx.sdk.internal.adapters.https.model.sts.OpenIdConnectAccessToken

/**
 * Authorization token management.
 */
internal class OidcTokenStorage(
    private val sharedPreferencesProvider: SharedPreferencesProvider
) : AuthTokenHolder() {

    override fun getAuthorizationToken(): OpenIdConnectAccessToken? {
        // A cached token is returned without touching storage.
        cachedToken?.let {
            SdkLog.debug(TAG, "loadToken from memory")
            return it
        }

        SdkLog.debug(TAG, "loadToken from shared preferences")
        // If reading throws, for example because a stored field is missing, the cache stays null
        // and null is returned.
        try {
            cachedToken = readFromPreferences()
        } catch (t: Throwable) {
            SdkLog.e(TAG, "Error loading token: ${t.message}", t)
            return null
        }

        return cachedToken
    }

    override fun onTokenUpdated(token: ZalririxAuthorizationToken, expiresAt: Instant) {
        // The token is cast, so a token of any other type throws ClassCastException here.
        saveAuthInfo(token as OpenIdConnectAccessToken, expiresAt)
    }

    override fun onAuthorizationChanged(removed: Boolean) {
        try {
            removeFromPreferences()
        } catch (throwable: Throwable) {
            SdkLog.e(TAG, "Error removing stored token from storage: ${throwable.message}", throwable)
        }

        // The cache is cleared even when removing from storage failed.
        cachedToken = null

        // Listeners hear onTokenCleared only when removed is true; otherwise both copies are wiped
        // silently.
        if (removed) {
            tokenListeners.forEach {
                it.onTokenCleared()
            }
        }
    }

    private fun saveAuthInfo(token: OpenIdConnectAccessToken, expiresAt: Instant) {
        SdkLog.debug(TAG, "saveAuthInfo expiresAt=${token.expiresAt.toEpochMilli()}")
        try {
            // The memory copy is set before writing, so later reads return the new token even if
            // writing throws. In that case the listeners are skipped.
            cachedToken = token
            writeToPreferences(token)
            tokenListeners.forEach {
                it.onTokenUpdated(token)
            }
        } catch (t: Throwable) {
            SdkLog.e(TAG, "Error saving auth info: ${t.message}", t)
        }
    }

    private fun writeToPreferences(token: OpenIdConnectAccessToken) {
        val prefs = sharedPreferencesProvider.sharedPreferences
        prefs.edit().apply {
            putString(PREF_KEY_OIDC_ACCESS_TOKEN, token.accessToken)
            putString(PREF_KEY_OIDC_REFRESH_TOKEN, token.refreshToken)
            putString(PREF_KEY_OIDC_SCOPE, token.scope)
            putString(PREF_KEY_OIDC_TYPE, token.type)
            putLong(PREF_KEY_OIDC_EXPIRES_AT_EPOCH_MILLI, token.expiresAt.toEpochMilli())
            // apply() writes to disk asynchronously, so the edit is visible in memory at once but
            // may not be persisted yet.
            apply()
        }
        SdkLog.debug(TAG, "token persisted to shared preferences")
    }

    private fun removeFromPreferences() {
        val prefs = sharedPreferencesProvider.sharedPreferences
        prefs.edit().apply {
            remove(PREF_KEY_OIDC_ACCESS_TOKEN)
            remove(PREF_KEY_OIDC_REFRESH_TOKEN)
            remove(PREF_KEY_OIDC_SCOPE)
            remove(PREF_KEY_OIDC_TYPE)
            remove(PREF_KEY_OIDC_EXPIRES_AT_EPOCH_MILLI)
            apply()
        }
    }

    private fun readFromPreferences(): OpenIdConnectAccessToken? {
        val prefs = sharedPreferencesProvider.sharedPreferences
        // The access token key alone decides whether a token exists. When it is present, each of
        // the other strings must also be present, or its !! throws.
        if (!prefs.contains(PREF_KEY_OIDC_ACCESS_TOKEN)) {
            return null
        }

        return OpenIdConnectAccessToken(
            accessToken = prefs.getString(PREF_KEY_OIDC_ACCESS_TOKEN, null)!!,
            refreshToken = prefs.getString(PREF_KEY_OIDC_REFRESH_TOKEN, null)!!,
            scope = prefs.getString(PREF_KEY_OIDC_SCOPE, null)!!,
            type = prefs.getString(PREF_KEY_OIDC_TYPE, null)!!,
            expiresAt = Instant.ofEpochMilli(prefs.getLong(PREF_KEY_OIDC_EXPIRES_AT_EPOCH_MILLI, 0))
        )
    }

    private var cachedToken: OpenIdConnectAccessToken? = null

    private companion object {
        const val TAG = "OIDCTokenStorageImpl"
        const val PREF_KEY_OIDC_ACCESS_TOKEN = "com.zalririx.sdk.oidc.access"
        const val PREF_KEY_OIDC_REFRESH_TOKEN = "com.zalririx.sdk.oidc.refresh"
        const val PREF_KEY_OIDC_SCOPE = "com.zalririx.sdk.oidc.scope"
        const val PREF_KEY_OIDC_TYPE = "com.zalririx.sdk.oidc.type"
        const val PREF_KEY_OIDC_EXPIRES_AT_EPOCH_MILLI = "com.zalririx.sdk.oidc.expiresAtEpochMilli"
    }
}
