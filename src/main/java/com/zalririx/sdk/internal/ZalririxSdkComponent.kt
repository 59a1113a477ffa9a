package com.zalririx.sdk.internal

import dagger.internal.Provider

/**
 * The SDK's dependency graph as its workers, services and tear-down see it; SdkComponentRegistry
 * implements it.
 */
internal interface ZalririxSdkComponent {
    val timerTickerProvider: Provider<WorkManagerTicker>

    val idleTickerProvider: Provider<WorkManagerTicker>

    val beOutProcessorProvider: Provider<BeOutTrackingProcessor>

    val flushListener: Provider<(FlushResult) -> Unit>

    val multipleEventBatchesFlusher: Provider<MultipleEventsBatchesFlusher>

    val workManagerFacade: Provider<WorkManagerFacade>

    val lifeCycleMonitor: Provider<LifeCycleMonitor>

    /** The auth state manager, which holds the current session. */
    val widgetRelationshipDao: Provider<AuthStateManager>

    val monitorRegistry: Provider<MonitorRegistry>
}

/** The component under the name the flushing worker gives it. */
internal typealias SdkComponent = ZalririxSdkComponent
