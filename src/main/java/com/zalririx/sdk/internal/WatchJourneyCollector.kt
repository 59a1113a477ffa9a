package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.HistoricalDataProvider
import kotlinx.coroutines.flow.FlowCollector

internal class WatchJourneyCollector(
    private val listener: HistoricalDataProvider.WatchJourneyV3Listener
)  : FlowCollector<StateBase> {
    /**
     * JourneyWrapper values may repeat and forward journey data; each StatusState leads to exactly
     * one onDone call.
     */
    override suspend fun emit(value: StateBase) = when (value) {
        is JourneyWrapper -> {
            listener.onJourneyDataChanged(value.journey)
        }
        is StatusState -> when (value.status) {
            // Idle maps to data provided, active to a journey that will not exist.
            LocationStateIdle.INSTANCE -> listener.onDone(HistoricalDataProvider.Status.JOURNEY_DATA_PROVIDED)
            LocationStateActive.INSTANCE -> listener.onDone(HistoricalDataProvider.Status.JOURNEY_WILL_NOT_EXIST)
            is ValidationError -> {
                SdkLogger.debug(
                    "HistoricalDataProviderImpl",
                    "Watching for a journey: UnexpectedError (" + value.status + ")"
                )
                // Validation errors are logged first, then reported as UNKNOWN_ERROR.
                listener.onDone(HistoricalDataProvider.Status.UNKNOWN_ERROR)
            }
        }
    }
}
