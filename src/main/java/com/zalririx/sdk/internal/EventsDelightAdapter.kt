/*
 * Stores tracking events per tracker as JSON rows in the SQL database and reads them back in
 * batches. Each row id becomes the event's persistenceId, which callers pass to deleteUpTo to drop
 * handled events, and getMaxPersistenceId reports the newest id. Skipped saves, failed saves and
 * missing ids come back as DOES_NOT_EXIST rather than as exceptions.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.internal.domains.events.SortedEventsBatch
import com.zalririx.sdk.internal.domains.events.TrackingEvent
import kotlinx.serialization.builtins.nullable

internal class EventsDelightAdapter(
  private val database: SqlTransactionRunner
) : EventsRepository {

  override fun saveEvent(trackerId: TrackerId, trackingEvent: TrackingEvent): Long {
    SdkLog.debug(TAG, "saveEvent() trackerId=${trackerId.value()} type=${trackingEvent::class.java.simpleName} eventHashCode=${trackingEvent.hashCode()}")

    // Events whose timestamp was never set are not stored.
    if (trackingEvent.timestamp.toEpochMilli() == 0L) {
      SdkLog.debug(TAG, "Skipping an event with unspecified timestamp")
      return DOES_NOT_EXIST
    }

    return try {
      val payload = SerializerRegistry.json.encodeToString(TrackingEvent.serializer(), trackingEvent)

      database.companionQueries.insertTrackingEvent(
        trackerId = trackerId.value(),
        event_type = trackingEvent::class.java.name,
        event_json = payload
      )
      // Read right after the insert so it returns the id of the row just written.
      database.companionQueries.lastInsertRowId().executeAsOne()
    } catch (e: Exception) {
      SdkLog.e(TAG, "Failed to save event {}", e)
      DOES_NOT_EXIST
    }
  }

  override fun getEvents(trackerId: TrackerId, maxEventCount: Int): SortedEventsBatch {
    // maxEventCount caps the number of rows fetched and is passed as the query's limit.
    val result = database.companionQueries.getOldestEvents(trackerId = trackerId.value(), limit = maxEventCount.toLong()).executeAsList()

    val events: MutableList<TrackingEvent> = mutableListOf()

    result.forEach {
      // Rows with null JSON, JSON that decodes to null, or JSON that fails to decode are skipped,
      // so the batch can hold fewer events than rows read.
      val event = try {
        it.event_json?.let { eventJson ->
          SerializerRegistry.json.decodeFromString(TrackingEvent.serializer().nullable, eventJson)
        }?.apply {
          // The row id is copied onto the event so that deleteUpTo can later be called with it.
          persistenceId = it._id
        }
      } catch (e: Exception) {
        if (SdkLog.enabled) e.printStackTrace()
        null
      }

      event?.let { events.add(it) }
    }

    return SortedEventsBatch(events)
  }

  override fun deleteUpTo(trackerId: TrackerId, maxPersistenceId: Long) {
    database.companionQueries.deleteEventsBefore(id = maxPersistenceId, trackerId = trackerId.value())
    // countChanges is read right after the delete so that it reports that delete's row count.
    SdkLog.debug(TAG, "deleteUpToForTracker() deleted ${database.companionQueries.countChanges().executeAsOne()} events up to persistenceId=$maxPersistenceId for tracker=${trackerId.value()}")
  }

  override fun deleteAllForTracker(trackerId: TrackerId) {
    database.companionQueries.deleteByTrackerId(trackerId = trackerId.value())
    SdkLog.debug(TAG, "deleteAllEventsForTracker() deleted ${database.companionQueries.countChanges().executeAsOne()} event(s)")
  }

  override fun getMaxPersistenceId(trackerId: TrackerId): Long {
    // Any query failure is treated the same as finding no event.
    val id = try {
      database.companionQueries.getLatestEventId(trackerId = trackerId.value()).executeAsOne().max
    } catch (e: Exception) {
      null
    }
    if (id == null) {
      SdkLog.i(TAG, "getMaxPersistenceId() didn't find any event")
      return DOES_NOT_EXIST
    } else {
      return id
    }
  }

  companion object {
    private const val TAG = "EventsDelightAdapter"
    /**
     * Sentinel returned for a skipped or failed save and when no event id is found.
     */
    const val DOES_NOT_EXIST = -1L
  }
}
