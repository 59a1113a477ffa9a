/*
 * Serializable set of event origins, each mapped to a lowercase wire name.
 */
package com.zalririx.sdk.internal.domains

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class TrackingEventSource {
    @SerialName("app") APP,
    @SerialName("user") USER,
    @SerialName("jm") JM,
    @SerialName("system") SYSTEM,
    /**
     * Without a SerialName, this constant uses its own name on the wire.
     */
    UNKNOWN,
}
