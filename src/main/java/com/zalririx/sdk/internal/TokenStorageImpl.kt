/*
 * Keeps the user's authorization token and its expiry time in shared preferences and tells the
 * inherited token listeners when the token changes. Reads give null on any error. Saving writes
 * both keys and then notifies the listeners. An authorization change removes both keys. Errors are
 * logged only while SDK logging is on.
 */
package com.zalririx.sdk.internal

import android.util.Log
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.user.ZalririxAuthorizationToken
import com.zalririx.sdk.api.domains.user.UserAuthorizationToken

internal class TokenStorageImpl(sharedPreferencesProvider: SharedPreferencesProvider) : AuthTokenHolder() {
    private val storage: SharedPreferencesProvider = sharedPreferencesProvider

    /**
     * A missing key gives null without calling create, and a create that throws also gives null.
     */
    override fun getAuthorizationToken(): UserAuthorizationToken? = try {
        storage.sharedPreferences
            .getString("com.zalririx.sdk.auth-token-enc", null)
            ?.let { UserAuthorizationToken.create(it) }
    } catch (e: Throwable) {
        val message = "Error Loading Token: ${e.message}"
        if (SdkLog.enabled) {
            Log.e("TokenStorageImpl", message, e)
        }
        null
    }

    fun saveToken(token: UserAuthorizationToken, expiresAt: Instant) {
        try {
            storage.sharedPreferences.edit()
                .putString("com.zalririx.sdk.auth-token-enc", token.value())
                .putLong("zalririx-sdk-token_expire", expiresAt.toEpochMilli())
                .apply()
            // apply() only queues the write, so listeners hear of the new token before it reaches
            // disk.
            tokenListeners.forEach { l -> l.onTokenUpdated(token) }
            SdkLog.d("TokenStorageImpl", "Saved Auth Info!")
        } catch (e: Throwable) {
            val message = "Error saving auth info: ${e.message}"
            if (SdkLog.enabled) {
                Log.e("TokenStorageImpl", message, e)
            }
        }
    }

    override fun onTokenUpdated(token: ZalririxAuthorizationToken, expiresAt: Instant) {
        // The cast runs outside saveToken's try block, so a token that is not a
        // UserAuthorizationToken throws to the caller.
        saveToken(token as UserAuthorizationToken, expiresAt)
    }

    override fun onAuthorizationChanged(hasAuthorization: Boolean) {
        try {
            storage.sharedPreferences.edit()
                .remove("com.zalririx.sdk.auth-token-enc")
                .remove("zalririx-sdk-token_expire")
                .apply()
        } catch (e: Exception) {
            val message = "Error removing stored token from storage: ${e.message}"
            if (SdkLog.enabled) {
                Log.e("TokenStorageImpl", message, e)
            }
        }
        // Both keys are removed in either case, but listeners hear onTokenCleared only when
        // hasAuthorization is true.
        if (hasAuthorization) {
            tokenListeners.forEach { l -> l.onTokenCleared() }
        }
    }

}
