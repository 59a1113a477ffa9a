/*
 * Persists ZalririxSdkParameters in SharedPreferences and rebuilds them, storing custom headers
 * and the authorization style as JSON through SerializerRegistry.json. save writes every field in
 * one editor batch, and load reads them back with fallbacks for most missing keys. The
 * authorization style has no fallback, so load succeeds only after it has been stored, as save
 * does. Any failure during load clears all stored entries before the exception is rethrown.
 */
package com.zalririx.sdk.internal.domains

import android.content.SharedPreferences
import com.zalririx.sdk.api.http.AuthorizationStyle
import com.zalririx.sdk.api.http.RotatingAuthorizationStyle
import com.zalririx.sdk.internal.AuthorizationStyleSerializer
import com.zalririx.sdk.internal.SerializerRegistry
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

class SharedPreferencesZalririxSdkParametersStorage(
    private val sharedPreferences: SharedPreferences,
) : ZalririxSdkParametersStorage {

    companion object {
        const val ZALRIRIX_SDK_API_URL = "ZALRIRIX_SDK_API_URL"
        const val ZALRIRIX_APP_NAME = "ZALRIRIX_SDK_APP_NAME"
        const val ZALRIRIX_APP_DOMAIN = "ZALRIRIX_SDK_APP_DOMAIN"

        const val ZALRIRIX_SDK_CUSTOM_HEADERS = "ZALRIRIX_SDK_CUSTOM_HEADERS"
        const val ZALRIRIX_SDK_AUTHENTICATION_STYLE = "ZALRIRIX_SDK_AUTHENTICATION_STYLE"
        const val ZALRIRIX_SDK_QUICKSTART_STATION_LOOKUP = "ZALRIRIX_SDK_QUICKSTART_STATION_LOOKUP"
    }

    override fun save(parameters: ZalririxSdkParameters) {

        with(sharedPreferences.edit()) {

            putString(ZALRIRIX_APP_NAME, parameters.appName.value)
            putString(ZALRIRIX_APP_DOMAIN, parameters.appDomain.value)
            putString(ZALRIRIX_SDK_API_URL, parameters.zalririxServerUrl)

            // For a RotatingAuthorizationStyle, the headers of its initial token replace
            // parameters.customHeaders, so load returns the token headers rather than the custom
            // headers that were passed in.
            when (val authorizationStyle = parameters.authorizationStyle) {
                is RotatingAuthorizationStyle -> authorizationStyle.initialTokenAndHeaders.headers
                else -> parameters.customHeaders
            }.let { CustomHeaders(it) }.also { customHeaders ->
                putString(
                    ZALRIRIX_SDK_CUSTOM_HEADERS,
                    SerializerRegistry.json.encodeToString(customHeaders)
                )
            }
            // The style goes through AuthorizationStyleSerializer explicitly because the property
            // is typed as the AuthorizationStyle interface.
            putString(
                ZALRIRIX_SDK_AUTHENTICATION_STYLE,
                SerializerRegistry.json.encodeToString(
                    AuthorizationStyleSerializer, parameters.authorizationStyle
                )
            )
            putBoolean(
                ZALRIRIX_SDK_QUICKSTART_STATION_LOOKUP,
                parameters.quickStartStationLookup,
            )

            // apply queues the write asynchronously, unlike the synchronous commit in load's
            // failure path.
            apply()
        }
    }

    override fun load(): ZalririxSdkParameters {
        return try {
            val serverUrl =
                sharedPreferences.getString(ZALRIRIX_SDK_API_URL, null)
                    ?: "https://api.ticketing.example/"

            // Missing name or domain keys reach the of factories as an empty string instead of
            // null.
            val appDomain = AppDomain.of(sharedPreferences.getString(ZALRIRIX_APP_DOMAIN, "") ?: "")
            val appName = AppName.of(sharedPreferences.getString(ZALRIRIX_APP_NAME, "") ?: "")
            val customHeaders: CustomHeaders = sharedPreferences.getString(
                ZALRIRIX_SDK_CUSTOM_HEADERS, null
            )?.let {
                // A stored JSON null decodes to null and falls back to an empty CustomHeaders, the
                // same as a missing key.
                SerializerRegistry.json.decodeFromString<CustomHeaders?>(it)
            } ?: CustomHeaders()
            // A missing key throws IllegalStateException here, which the catch below handles like
            // a decode failure.
            val authorizationStyle: AuthorizationStyle = sharedPreferences.getString(
                ZALRIRIX_SDK_AUTHENTICATION_STYLE, null
            )?.let {
                SerializerRegistry.json.decodeFromString(AuthorizationStyleSerializer, it)
            } ?: error("No authentication style found")

            // Reads as enabled when the key was never saved.
            val isQuickStartStationLookupEnabled = sharedPreferences.getBoolean(
                ZALRIRIX_SDK_QUICKSTART_STATION_LOOKUP,
                true,
            )

            ZalririxSdkParameters(
                appDomain,
                appName,
                serverUrl,
                customHeaders.customHeaders,
                authorizationStyle,
                isQuickStartStationLookupEnabled,
            )
        } catch (e: Exception) {
            // After this clear, every later load fails at the missing authentication style until
            // save runs again.
            sharedPreferences.edit()
                .clear()
                .commit() // commit writes to storage synchronously
            throw e
        }
    }
}
