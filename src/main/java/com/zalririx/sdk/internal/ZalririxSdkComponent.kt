package com.zalririx.sdk.internal

import dagger.internal.Provider

/**
 * The SDK's dependency graph as its workers see it; SdkComponentRegistry implements it.
 */
internal interface ZalririxSdkComponent {
    val timerTickerProvider: Provider<WorkManagerTicker>

    val idleTickerProvider: Provider<WorkManagerTicker>

    val beOutProcessorProvider: Provider<BeOutTrackingProcessor>
}
