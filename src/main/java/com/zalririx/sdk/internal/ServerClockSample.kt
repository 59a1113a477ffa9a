package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant
import kotlinx.serialization.Serializable

/**
 * Serializable record of a time and the ServerClockTimeSource it came from.
 */
@Serializable
class ServerClockSample(
    val source: ServerClockTimeSource,
    @Serializable(with = InstantSerializer::class)
    val time: Instant
) {
    companion object {
        /** The child serializer of source, for ServerClockTimeSerializer. */
        val childSerializers = arrayOf(lazy { ServerClockTimeSource.serializer() })
    }
}

/** The name ServerClockTimeSerializer and its callers give ServerClockSample. */
typealias ServerClockTime = ServerClockSample
