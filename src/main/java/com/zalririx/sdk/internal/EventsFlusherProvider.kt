/*
 * Supplies a MultipleEventsBatchesFlusher for injection by pairing the EventsRepository from the
 * database-backed provider with an EventsBatchFlusher from the flusher provider.
 */
package com.zalririx.sdk.internal

internal class EventsFlusherProvider(
    private val module: SdkServiceFactory,
    private val eventsAdapterProvider: DatabaseBackedProvider,
    private val flusherProvider: dagger.internal.Provider<EventsBatchFlusher>
) : dagger.internal.Provider<MultipleEventsBatchesFlusher> {
    override fun get(): MultipleEventsBatchesFlusher {
        // The casts assume the providers yield these exact types; any other type fails with
        // ClassCastException.
        val adapter = eventsAdapterProvider.get() as EventsRepository
        val flusher = flusherProvider.get() as EventsBatchFlusher
        return dagger.internal.Preconditions.checkNotNullFromProvides(
            MultipleEventsBatchesFlusherImpl(
                adapter,
                flusher
            )
        ) as MultipleEventsBatchesFlusher
    }
}
