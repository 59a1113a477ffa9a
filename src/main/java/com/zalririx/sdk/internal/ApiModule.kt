/*
 * Builds the SDK's HTTP adapters. Each factory method wraps the Retrofit it receives in a concrete
 * adapter and returns it as its interface, so callers depend only on InfoHttpAdapter,
 * CheckInAdapter or TrackingParametersAdapter.
 */
package com.zalririx.sdk.internal

import android.content.Context
import com.zalririx.sdk.internal.domains.ZalririxSdkParameters
import kotlinx.coroutines.CoroutineScope
import retrofit2.Retrofit

/** Bindings of the SDK's HTTP adapters, each built on the Retrofit instance it is given. */
class ApiModule {
    internal fun createZalririxApiClient(context: Context, authorizedV1: Retrofit, config: ZalririxSdkParameters): InfoHttpAdapter =
        ZalririxApiClient(context, authorizedV1, config)

    /**
     * Passes its arguments to CheckInHttpAdapter in a different order from the one it takes them
     * in, with sdkScope before trackingTokenStorage. Keep this in mind when changing either
     * signature.
     */
    fun checkInAdapter(
        authorized: Retrofit,
        trackingTokenStorage: TrackingTokenStorage,
        sdkScope: CoroutineScope,
        uuidSource: UuidSource,
        telemetryService: TelemetryService,
    ): CheckInAdapter = CheckInHttpAdapter(authorized, sdkScope, trackingTokenStorage, uuidSource, telemetryService)

    fun markingServiceV2(authorized: Retrofit): TrackingParametersAdapter = CommunityApiClient(authorized)
}
