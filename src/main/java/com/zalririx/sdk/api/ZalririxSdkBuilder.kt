/*
 * Collects SDK settings in mutable fields; build then checks the required ones, fills in defaults
 * and passes a ZalririxSdkParameters with the context to ZalririxSdkFactory.createSdk. Each setter
 * only overwrites its field, so setters may be called in any order before build and the last call
 * wins.
 */
package com.zalririx.sdk.api

import android.content.Context

import com.zalririx.sdk.api.http.AuthorizationStyle
import com.zalririx.sdk.internal.ZalririxSdkFactory
import com.zalririx.sdk.internal.SharedPreferencesProvider
import com.zalririx.sdk.internal.domains.AppDomain
import com.zalririx.sdk.internal.domains.AppName
import com.zalririx.sdk.internal.domains.CustomHeaders
import com.zalririx.sdk.internal.domains.ZalririxSdkParameters

/**
 * Setters return Unit, so they are called inside the init block of zalririxSdkBuilder rather than
 * chained. customHeaders and sharedPreferencesProvider can only be set through the constructor.
 */
data class ZalririxSdkBuilder(
    private var context: Context? = null,
    private var appDomain: AppDomain? = null,
    private var appName: AppName? = null,
    private var apiBaseUrl: ApiBaseUrl? = null,
    private var authorizationStyle: AuthorizationStyle? = null,
    private val customHeaders: CustomHeaders? = null,
    private val sharedPreferencesProvider: SharedPreferencesProvider,
    private var quickStartStationLookup: Boolean = true
) {
    fun apiBaseUrl(apiBaseUrl: ApiBaseUrl) {
        this.apiBaseUrl = apiBaseUrl
    }

    fun appDomain(appDomain: AppDomain) {
        this.appDomain = appDomain
    }

    fun appName(appName: AppName) {
        this.appName = appName
    }

    fun authorizationStyle(authorizationStyle: AuthorizationStyle) {
        this.authorizationStyle = authorizationStyle
    }

    fun context(context: Context) {
        this.context = context
    }

    fun quickStartStationLookup(quickStartStationLookup: Boolean) {
        this.quickStartStationLookup = quickStartStationLookup
    }

    /** Builds a [ZalririxSdk] from this builder's parameters.
     */
    fun build(): ZalririxSdk {
        // A missing domain, name or authorization style throws IllegalStateException through
        // error, in this order, so only the first missing value is reported.
        val appDomain = appDomain ?: error("Missing App Domain")
        val appName = appName ?: error("Missing App Name")
        // Without a base URL the fixed default host is used; a set URL is passed on in its string
        // form.
        val apiBaseUrl = apiBaseUrl?.url?.toString() ?: "https://api.sdk-host.example/"
        // Absent custom headers become an empty map, so the parameters never hold null headers.
        val customHeaders = customHeaders?.customHeaders?.toMap() ?: emptyMap()
        val authorizationStyle = authorizationStyle ?: error("Missing authorizationStyle")
        val zalririxSdkParameters = ZalririxSdkParameters(
            appDomain = appDomain,
            appName = appName,
            zalririxServerUrl = apiBaseUrl,
            customHeaders = customHeaders,
            authorizationStyle = authorizationStyle,
            quickStartStationLookup = quickStartStationLookup
        )
        // The context is checked only after the parameters are assembled, so its error can appear
        // only once the three checks above have passed.
        val context = context ?: error("Missing context")

        return ZalririxSdkFactory.createSdk(context, zalririxSdkParameters)
    }

    /**
     * The empty companion lets callers add extension functions on ZalririxSdkBuilder.Companion.
     */
    companion object
}
