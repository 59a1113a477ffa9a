package com.zalririx.sdk.internal.domains.events

internal data class SortedEventsBatch constructor(
    val events: List<TrackingEvent> = listOf()
){

    //reified marks the type stays available at runtime (not subject to type erasure for generics)
    inline fun <reified T> containsEvent(): Boolean {
        if(!events.isEmpty()){
           return events.any { it is T }
        }
        return false
    }

    fun isEmpty(): Boolean {
        return events.isEmpty()
    }

    fun maxPersistenceId() : Long {
        // Relies on events being ordered with the highest persistenceId first; an empty batch
        // gives -1.
        return  events.firstOrNull()?.persistenceId ?: -1L;
    }
}
