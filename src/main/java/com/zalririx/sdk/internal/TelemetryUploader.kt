package com.zalririx.sdk.internal

import arrow.core.Either
import arrow.core.flatten
import arrow.core.left
import arrow.core.right
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseImpl
import com.zalririx.sdk.internal.domains.telemetry.TelemetryEvent
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import retrofit2.Retrofit

internal class TelemetryUploader(retrofit: Retrofit) : TelemetryGateway {
    private val api = retrofit.create(MobileTelemetryApi::class.java)

    /**
     * Sends a batch of telemetry events to the server.
     *
     * @param events List of [TelemetryEvent] objects, each containing an event type and its metadata.
     * @return [Unit] if the server responded with success, the error response otherwise.
     */

    override suspend fun postTelemetry(events: List<TelemetryEvent>): Either<ErrorResponseImpl, Unit> {
        // Exceptions thrown while encoding or sending become a Left, and flatten merges them with
        // the server's error response into one Either.
        return Either.catch {
            // Each event's data map is sent as one JSON-encoded string field, not as a nested
            // object.
            val body = events.map { e ->
                TelemetryEventRest(
                    type = e.type,
                    createdAt = e.createdAt,
                    data = SerializerRegistry.json.encodeToString(
                        MapSerializer(String.serializer(), String.serializer()),
                        e.data
                    )
                )
            }

            val response = api.sendTelemetryEvents(TelemetryEventsRest(body))
            // The body is dropped by the trailing map, so only success or failure matters.
            if (response.isSuccessful) response.body().right() else response.toErrorResponse().left()
        }
            .mapLeft { ErrorResponseImpl(it) }
            .flatten()
            .map { }
    }

}
