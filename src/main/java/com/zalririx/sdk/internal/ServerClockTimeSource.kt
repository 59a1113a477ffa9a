package com.zalririx.sdk.internal

import kotlinx.serialization.Serializable

/**
 * Where a ServerClockSample's time came from: the synced server clock, or the device before any
 * sync.
 */
@Serializable
enum class ServerClockTimeSource {
    SERVER_CLOCK,
    DEVICE_TIME,
}
