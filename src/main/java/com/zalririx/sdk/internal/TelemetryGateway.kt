/*
 * The contract for uploading telemetry, which can also be reached under two alias names.
 */
package com.zalririx.sdk.internal

import arrow.core.Either
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseImpl
import com.zalririx.sdk.internal.domains.telemetry.TelemetryEvent

/** Sends telemetry events to the backend (TelemetryUploader). */
internal interface TelemetryGateway {
    /**
     * Posts the whole list in one call. Left carries the backend's error, and Right(Unit) means
     * the call succeeded.
     */
    suspend fun postTelemetry(events: List<TelemetryEvent>): Either<ErrorResponseImpl, Unit>
}

internal typealias TelemetryApi = TelemetryGateway
internal typealias TelemetryHttpAdapter = TelemetryGateway
