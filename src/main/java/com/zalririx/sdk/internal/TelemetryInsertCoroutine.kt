/*
 * Stores one telemetry event as a row of type, epoch milliseconds and its data map encoded as a
 * JSON object of string pairs.
 */
package com.zalririx.sdk.internal

import android.util.Log
import com.zalririx.sdk.internal.domains.telemetry.TelemetryEvent
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

internal suspend fun DatabaseStorage.insertTelemetry(event: TelemetryEvent) {
    try {
        database.stateQueries.insertEvent(
            event.type,
            event.timestamp.toEpochMilli(),
            SerializerRegistry.json.encodeToString(MapSerializer(String.serializer(), String.serializer()), event.data)
        )
    } catch (e: Exception) {
        // Any encoding or insert exception is swallowed, so the event is lost; it is logged only
        // when SdkLog is enabled.
        if (SdkLog.enabled)
            Log.e("TelemetrySqliteAdapter", "insert", e)
    }
}
