/*
 * Reads stored telemetry events for the given instant and rebuilds each row as a TelemetryEvent,
 * decoding its JSON data column into a string-to-string map.
 */
package com.zalririx.sdk.internal

import android.util.Log
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.domains.telemetry.TelemetryEvent
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

internal class GetEventsCoroutine(
    private val adapter: DatabaseStorage,
    private val created: Instant,
) {
    suspend fun run(): List<TelemetryEvent> {
        return try {
            with(adapter.database as SdkDatabase) {
                // The query takes the instant as epoch milliseconds, and each row's createdAt is
                // turned back into an Instant the same way.
                stateQueries.selectEvents(created.toEpochMilli()).executeAsList().map {
                    // The data is decoded as a nullable map and then forced non-null, so a JSON
                    // null throws and lands in the catch below.
                    TelemetryEvent(
                        type = it.type,
                        timestamp = Instant.ofEpochMilli(it.createdAt),
                        data = SerializerRegistry.json.decodeFromString(
                            MapSerializer(String.serializer(), String.serializer()).nullable,
                            it.data_
                        )!!
                    )
                }
            }
        } catch (t: Exception) {
            // Any failure, such as malformed JSON in one row, drops the whole result and returns
            // an empty list rather than partial rows.
            if (SdkLog.enabled) Log.e("TelemetrySqliteAdapter", "getEvents", t)
            emptyList()
        }
    }
}
