/*
 * Serializable holder of a nullable beacon UUID list, using contextual UUID serialization.
 */
package com.zalririx.sdk.internal.domains

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import java.util.UUID

@Serializable
internal data class StationLookupConfiguration(
    val beaconUuids: List<@Contextual UUID>?
)
