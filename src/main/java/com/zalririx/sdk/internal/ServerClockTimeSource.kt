package com.zalririx.sdk.internal

import kotlinx.serialization.Serializable

/**
 * Where a ServerClockSample's time came from: the device clock corrected by the synced server
 * time, or the device alone before any sync.
 */
@Serializable
enum class ServerClockTimeSource {
    CLIENT,
    CLIENT_SERVER,
    CLIENT_SERVER_FIXED_OFFSET,
}
