package com.zalririx.sdk.api.services

import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.domains.PagedContainer
import com.zalririx.sdk.api.domains.invoice.Transaction
import com.zalririx.sdk.api.domains.journey.v3.JourneyV3
import com.zalririx.sdk.api.services.preview.PreviewHistoricalDataProvider
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.api.utils.Dispatcher
import com.zalririx.sdk.api.utils.DispatcherWithAuthedApiCall

/**
 * A provider that allows getting historical journey/transaction data.
 */
interface HistoricalDataProvider : PreviewHistoricalDataProvider {

    /**
     * Options for which detail level of the journey data to watch while waiting for it to be persisted on the backend.
     */
    enum class JourneyDetailLevel {
        /**
         * The details of the journey, which include its sections.
         *
         * In difference to [JOURNEY_DETAILS_AND_PRICE], the [DetailedJourney] will be returned when it has completed
         * processing. Hence, for a terminated journey, waiting with this option might take some time.
         */
        JOURNEY_DETAILS,

        /**
         * The details of the journey, which include its sections, and the price of the terminated journey. Hence, for
         * any journey which has terminated and for which it is certain that a price must have been assigned, this
         * option will assume that the price is available and wait for it to be added.
         */
        JOURNEY_DETAILS_AND_PRICE,
    }

    /**
     * The reason why the waiting for the journey data stopped to fulfil the semantics of [watchForJourney]. In
     * principle, this indicates whether a deterministic or non-deterministic failure was observed.
     */
    enum class Status {

        /**
         * The desired journey data was fully provided by the backend.
         */
        JOURNEY_DATA_PROVIDED,

        /**
         * For the given combination of [JourneyDetailLevel] and related parameters, the journey data will never
         * be available. This refers to terminated [DetailedJourney]s without a price.
         */
        JOURNEY_WILL_NOT_EXIST,

        /**
         * The tracker was and is still active and, hence, it is impossible to get journey data for it.
         */
        TRACKER_STILL_ACTIVE,

        /**
         * There was no tracker with the given ID.
         */
        TRACKER_NOT_FOUND,

        /**
         * The specified timeout or an internal timeout was hit without obtaining the desired journey data.
         */
        TIMEOUT,

        /**
         * Unknown programmatic error.
         */
        UNKNOWN_ERROR,
    }

    /**
     * Listener will trigger on almost every change in the journey's state, such as update of the travelled distance, or
     * the terminated journey is robustly persisted on the backend, and will ultimately be stopped with a call to
     * [onDone].
     */
    interface WatchJourneyV3Listener {

        /**
         * The journey's data was updated. Additional changes perceived through this callback are also associated with
         * state changes in the backing tracker, such as the tracker having terminated, which will eventually (not
         * necessarily immediately) result in the journey to be persisted.
         *
         * This means that even if a calculated total price for a journey is observed, it is not statically certain how
         * long persisting the journey data above the fold + price on the backend will take.
         *
         * If the desired journey detail level was met, [onDone] will be triggered next.
         */
        fun onJourneyDataChanged(journey: JourneyV3)

        /**
         * The final status indicating how the desired detail level was met, or why it was not met.
         */
        fun onDone(reason: Status)
    }

    /**
     * An option set for obtaining a paged list of journeys from the Api.
     * If [includeEmptyJourneys] is true enables including those journey without sections in the list of journeys.
     */
    data class JourneyQueryOptions(
        @get:JvmName("includeEmptyJourneys")
        val includeEmptyJourneys: Boolean = INCLUDE_EMPTY_JOURNEYS_DEFAULT,
    ) {
        /**
         * A const value so the constructor default and Java callers share one compile-time value.
         */
        companion object {
            const val INCLUDE_EMPTY_JOURNEYS_DEFAULT = false

            @JvmStatic
            val default = JourneyQueryOptions()
        }
    }

    /**
     * Each getJourneyV3s call delivers one PagedContainer, chosen by its Page argument, sorted
     * with pending journeys first.
     */
    interface GetJourneyV3sDispatcher : DispatcherWithAuthedApiCall<PagedContainer<JourneyV3>>

    /**
     * Each getTransactions call delivers one PagedContainer of Transaction, newest first.
     */
    interface GetTransactionsDispatcher : DispatcherWithAuthedApiCall<PagedContainer<Transaction>>

    /**
     * Unlike GetTransactionByIdDispatcher, this also mixes in Dispatcher.NotFound, so an unknown
     * journeyId has a dedicated outcome.
     */
    interface GetJourneyV3ByIdDispatcher : DispatcherWithAuthedApiCall<JourneyV3>, Dispatcher.NotFound

    /**
     * There is no Dispatcher.NotFound mix-in here, so outcomes are limited to those of
     * DispatcherWithAuthedApiCall.
     */
    interface GetTransactionByIdDispatcher : DispatcherWithAuthedApiCall<Transaction>


    /**
     * Get a paged list of journeys sorted by date (PENDING FIRST, then DESC).
     */
    fun getJourneyV3s(
        page: Page,
        dispatcher: GetJourneyV3sDispatcher,
        queryOptions: JourneyQueryOptions = JourneyQueryOptions.default,
    )

    /**
     * Get a paged list of transactions sorted by date (DESC).
     */
    fun getTransactions(
        page: Page,
        dispatcher: GetTransactionsDispatcher,
    )

    /**
     * Get a specific journey by its id
     */
    fun getJourneyV3ById(journeyId: String, dispatcher: GetJourneyV3ByIdDispatcher)

    /**
     * Get a specific transaction by its id
     */
    fun getTransactionById(transactionId: String, dispatcher: GetTransactionByIdDispatcher)

    /**
     * Poll the user's journeys until the desired detail level of a journey associated with a given tracker ID was
     * received or observed to be permanently not available. It is possible to specify a maximum interval in which the
     * journey data would be fetched.
     */
    fun watchForJourney(
        trackerId: TrackerId,
        desiredDetails: JourneyDetailLevel,
        watchingDuration: Duration,
        listener: WatchJourneyV3Listener,
    )
}
