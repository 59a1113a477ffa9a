/*
 * Declares the SDK's public surface. One interface reports auth state and the device id, hands out
 * the service objects for tracking, transit data, history, info, customer care, companions and
 * requests, and offers teardown and logout. Its companion reads the instance held by
 * ZalririxSdkFactory and sets the SdkLog enabled flag.
 */
package com.zalririx.sdk.api

import com.zalririx.sdk.api.domains.StationLookupManagementError
import com.zalririx.sdk.api.domains.tracking.NotReadyResolution
import com.zalririx.sdk.api.oidc.OpenIDConnectMigrationSupport
import com.zalririx.sdk.api.services.HistoricalDataProvider
import com.zalririx.sdk.api.services.Info
import com.zalririx.sdk.api.services.PositionResolvableExceptionListener
import com.zalririx.sdk.api.services.TransitDataProvider
import com.zalririx.sdk.api.services.authentication.AuthState
import com.zalririx.sdk.api.services.beout.BeOutService
import com.zalririx.sdk.api.services.companion.CompanionManager
import com.zalririx.sdk.api.services.customerCare.CustomerCareProvider
import com.zalririx.sdk.api.services.http.ZalririxApiRequestBuilder
import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.internal.SdkLog
import com.zalririx.sdk.internal.ZalririxSdkFactory
import com.zalririx.sdk.internal.domains.AppDomain

/**
 * The SDK's entry point, built once with zalririxSdkBuilder and then reached through getInstance.
 */
interface ZalririxSdk {
    val currentAuthState: AuthState

    fun getDeviceId(): String

    fun getVersion(): String

    /**
     * The returned error type has a single case, StationLookupProhibitedDuringTracking.
     */
    fun setStationLookupEnabled(enabled: Boolean): StationLookupManagementError?

    fun handleRemoteNotification(data: Map<String, String>): Boolean

    fun registerAuthListener(authListener: (AuthState) -> Unit)

    fun unregisterAuthListener(authListener: (AuthState) -> Unit)

    fun journeyTracking(): JourneyTracking

    fun transitDataProvider(): TransitDataProvider

    fun getOpenIDConnectMigrationSupport(): OpenIDConnectMigrationSupport

    fun beOutService(): BeOutService

    fun historyProvider(): HistoricalDataProvider

    fun infoProvider(): Info

    fun setDomainConfig(appDomain: AppDomain)

    fun getCustomerCareProvider(): CustomerCareProvider

    fun getCompanionManager(): CompanionManager

    fun getRequestBuilder(): ZalririxApiRequestBuilder

    fun notReadyResolutions(): List<NotReadyResolution>

    /**
     * A suspend function, so it can only be called from a coroutine or from another suspend
     * function.
     */
    suspend fun tearDown()

    fun logout()

    fun setPositionResolvableExceptionListener(positionResolvableExceptionListener: PositionResolvableExceptionListener?)

    fun toDebugString(): String

    companion object {
        /**
         * A const val is inlined into callers at compile time, so code built against a different
         * value keeps that value until it is rebuilt.
         */
        const val versionName: String = "36.1.1"

        /** The instance built last, or null before the first build. */
        @JvmStatic
        fun getInstance(): ZalririxSdk? = ZalririxSdkFactory.sdkInstance

        @JvmStatic
        fun setLoggingEnabled(enabled: Boolean) {
            SdkLog.enabled = enabled
        }
    }
}
