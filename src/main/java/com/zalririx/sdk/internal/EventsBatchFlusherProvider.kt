/*
 * Builds a new EventsBatchFlusher on every get() call. It takes the SQLite and HTTP event
 * adapters, journey tracking and the state-change listener from their providers in that order and
 * passes them to the constructor in the same order.
 */
package com.zalririx.sdk.internal

// Provides an EventsBatchFlusher built from the events adapters, journey tracking and the state-change listener.
internal class EventsBatchFlusherProvider(
    private val module: SdkServiceFactory,
    private val eventsSqliteAdapterProvider: DatabaseBackedProvider,
    private val eventsHttpAdapterProvider: ApiServiceProvider2,
    private val journeyTrackingProvider: dagger.internal.Provider<JourneyTrackingImpl>,
    private val stateChangeEventListenerProvider: dagger.internal.Provider<(StateChangeEvent) -> Unit>
) : dagger.internal.Provider<EventsBatchFlusher> {
    override fun get(): EventsBatchFlusher {
        val sqliteAdapter = eventsSqliteAdapterProvider.get()
        val httpAdapter = eventsHttpAdapterProvider.get()
        val journeyTrackingImpl = journeyTrackingProvider.get()
        val stateChangeEventListenerImpl = stateChangeEventListenerProvider.get()

        // checkNotNullFromProvides throws if given null and otherwise returns the flusher
        // unchanged.
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                EventsBatchFlusher(
                        sqliteAdapter,
                        httpAdapter,
                        journeyTrackingImpl,
                        stateChangeEventListenerImpl
                )
        )
    }
}
