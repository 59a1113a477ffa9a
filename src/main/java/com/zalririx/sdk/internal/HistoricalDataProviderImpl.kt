/*
 * Serves historical journey and transaction queries and watches a tracker's journey, and it also
 * forwards every preview-provider call to previewDataProvider. Each request runs the preview
 * provider's lookup through bridge.fetchAndDispatch, which gets the caller's dispatcher along with
 * a lambda that routes typed failures to one handler per request type. Those handlers forward
 * CommonErrors to CommonErrorDispatcher and treat NotFound differently per request. A journey
 * watch first checks the duration and then the tracker held by journeyStateManager. Only after
 * both checks pass does it launch a watch coroutine.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.error.CommonErrors
import com.zalririx.sdk.api.error.GetJourneyV3ByIdError
import com.zalririx.sdk.api.error.GetJourneyV3sError
import com.zalririx.sdk.api.error.GetTransactionByIdError
import com.zalririx.sdk.api.error.GetTransactionsError
import com.zalririx.sdk.api.error.NotFound
import com.zalririx.sdk.api.services.HistoricalDataProvider
import com.zalririx.sdk.api.services.HistoricalDataProvider.GetJourneyV3ByIdDispatcher
import com.zalririx.sdk.api.services.HistoricalDataProvider.GetJourneyV3sDispatcher
import com.zalririx.sdk.api.services.HistoricalDataProvider.GetTransactionByIdDispatcher
import com.zalririx.sdk.api.services.HistoricalDataProvider.GetTransactionsDispatcher
import com.zalririx.sdk.api.services.HistoricalDataProvider.JourneyDetailLevel
import com.zalririx.sdk.api.services.HistoricalDataProvider.JourneyQueryOptions
import com.zalririx.sdk.api.services.HistoricalDataProvider.Status
import com.zalririx.sdk.api.services.HistoricalDataProvider.WatchJourneyV3Listener
import com.zalririx.sdk.api.services.preview.PreviewHistoricalDataProvider
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Historical journey and transaction retrieval.
 *
 * This component backs [HistoricalDataProvider].
 */
class HistoricalDataProviderImpl internal constructor(
    internal val journeyHttpAdapter: JourneyHttpAdapter,
    val journeyStateManager: JourneyStateManager,
    val previewDataProvider: PreviewHistoricalDataProvider,
    val bridge: AsyncDataRunner,
) : HistoricalDataProvider, PreviewHistoricalDataProvider by previewDataProvider {

    override fun getJourneyV3ById(journeyId: String, dispatcher: GetJourneyV3ByIdDispatcher) {
        SdkLog.debug("HistoricalDataProviderImpl", "Requesting journey by Id: $journeyId")
        // The preview provider does the actual lookup, and the bridge receives the same dispatcher
        // together with an error lambda that maps failures onto it.
        bridge.fetchAndDispatch(
            dispatcher,
            { previewDataProvider.getJourneyV3ById(journeyId) },
            { handleJourneyV3ByIdError(dispatcher, it) }
        )
    }

    private fun handleJourneyV3ByIdError(
        dispatcher: GetJourneyV3ByIdDispatcher,
        it: GetJourneyV3ByIdError
    ) {
        when (it) {
            is CommonErrors -> CommonErrorDispatcher.dispatchCommonError(it, dispatcher)
            // A missing journey reaches the dispatcher's own onNotFound callback rather than an
            // error callback.
            NotFound -> dispatcher.onNotFound()
        }
    }

    override fun getJourneyV3s(
        page: Page,
        dispatcher: GetJourneyV3sDispatcher,
        queryOptions: JourneyQueryOptions
    ) {
        SdkLog.debug("HistoricalDataProviderImpl", "Requesting journeys")
        bridge.fetchAndDispatch(
            dispatcher,
            { previewDataProvider.getJourneyV3s(page, queryOptions) },
            { handleJourneyV3sError(dispatcher, it) }
        )
    }

    private fun handleJourneyV3sError(
        dispatcher: GetJourneyV3sDispatcher,
        it: GetJourneyV3sError
    ) {
        // Only CommonErrors reach the dispatcher; any other value of this error type leads to no
        // dispatcher call from this handler.
        when (it) {
            is CommonErrors -> CommonErrorDispatcher.dispatchCommonError(it, dispatcher)
            else -> Unit
        }
    }

    override fun getTransactionById(transactionId: String, dispatcher: GetTransactionByIdDispatcher) {
        SdkLog.debug("HistoricalDataProviderImpl", "Requesting transaction by Id: $transactionId")
        bridge.fetchAndDispatch(
            dispatcher,
            { previewDataProvider.getTransactionById(transactionId) },
            { handleTransactionByIdError(dispatcher, it) }
        )
    }

    private fun handleTransactionByIdError(
        dispatcher: GetTransactionByIdDispatcher,
        it: GetTransactionByIdError
    ) {
        when (it) {
            is CommonErrors -> CommonErrorDispatcher.dispatchCommonError(it, dispatcher)
            // Unlike the journey lookup, a missing transaction surfaces as onUnknownError with an
            // Exception whose message is "Not Found".
            NotFound -> dispatcher.onUnknownError(Exception("Not Found"))
        }
    }

    override fun getTransactions(page: Page, dispatcher: GetTransactionsDispatcher) {
        SdkLog.debug("HistoricalDataProviderImpl", "Requesting journeys")
        bridge.fetchAndDispatch(
            dispatcher,
            { previewDataProvider.getTransactions(page) },
            { handleTransactionsError(dispatcher, it) }
        )
    }

    private fun handleTransactionsError(
        dispatcher: GetTransactionsDispatcher,
        it: GetTransactionsError
    ) {
        when (it) {
            is CommonErrors -> CommonErrorDispatcher.dispatchCommonError(it, dispatcher)
            else -> Unit
        }
    }

    override fun watchForJourney(
        trackerId: TrackerId,
        desiredDetails: JourneyDetailLevel,
        watchingDuration: Duration,
        listener: WatchJourneyV3Listener
    ) {
        // A zero or negative duration ends the watch at once with TIMEOUT, before the tracker
        // check, so a duration of 0 ms never launches a coroutine.
        if (watchingDuration.toMillis() <= 0) {
            SdkLog.debug("HistoricalDataProviderImpl", "Watching for a journey: TIMEOUT")
            listener.onDone(Status.TIMEOUT)
            return
        }

        val state = journeyStateManager.journeyContext
        // A tracker equal to the one in the current journey context is still running, so its
        // journey can't be final yet and no watch is started.
        if (trackerId == state.tracker.trackerId) {
            listener.onDone(Status.TRACKER_STILL_ACTIVE)
            return
        }

        // A new scope is created per call and not stored, so this method returns immediately and
        // nothing in this class keeps a handle to cancel the watch.
        val coroutineScope = CoroutineScope(Dispatchers.Default)
        coroutineScope.launch {
            // The watch receives this provider as owner, plus the timeout, listener, tracker and
            // detail level, and run() executes inside the launched coroutine.
            WatchJourneyCoroutine(
                timeout = watchingDuration,
                listener = listener,
                owner = this@HistoricalDataProviderImpl,
                trackerId = trackerId,
                detailLevel = desiredDetails
            ).run()
        }
    }

    /** Watches the tracker's journey until it is final; returns when the watch ends. */
    suspend fun watchJourney(trackerId: TrackerId, detailLevel: JourneyDetailLevel, listener: WatchJourneyV3Listener) {
        // coroutineScope suspends the caller until every child launched in the passed scope
        // completes, and cancelling the caller cancels the watch with it.
        coroutineScope { JourneyWatchCoroutine(this@HistoricalDataProviderImpl, trackerId, detailLevel, listener).watch(this) }
    }
}
