package com.zalririx.sdk.internal

// Provides an EventsBatchFlusher built from the events adapters, journey tracking and the state-change listener.
internal class EventsBatchFlusherProvider(
    private val module: SdkServiceFactory,
    private val eventsSqliteAdapterProvider: DatabaseBackedProvider,
    private val eventsHttpAdapterProvider: ApiServiceProvider2,
    private val journeyTrackingProvider: Y7.f_2<JourneyTrackingImpl>,
    private val stateChangeEventListenerProvider: Y7.f_2<Function1<LocationData, Unit>>
) : Y7.f_2<EventsBatchFlusher> {
    /**
     * Each call asks all four providers again and builds a new EventsBatchFlusher. Argument order
     * is SQLite adapter, HTTP adapter, journey tracking, listener.
     */
    override fun get(): EventsBatchFlusher {
        val sqliteAdapter = eventsSqliteAdapterProvider.get()
        val httpAdapter = eventsHttpAdapterProvider.get()
        val journeyTrackingImpl = journeyTrackingProvider.get()
        val stateChangeEventListenerImpl = stateChangeEventListenerProvider.get()

        return Y7.e_2.c(
                EventsBatchFlusher(
                        sqliteAdapter,
                        httpAdapter,
                        journeyTrackingImpl,
                        stateChangeEventListenerImpl
                )
        )
    }
}
