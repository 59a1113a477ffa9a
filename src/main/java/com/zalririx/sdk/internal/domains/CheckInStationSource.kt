/*
 * Models a timestamped input as one of two variants, a beacon sighting or a GeoJSON position with
 * accuracy; the sealed hierarchy lets a when expression cover both cases without an else branch.
 */
package com.zalririx.sdk.internal.domains

import com.zalririx.sdk.api.domains.GeoJsonPoint
import com.zalririx.sdk.api.domains.Instant

sealed interface CheckInStationSource {
    val type: CheckInStationSourceType
    val timestamp: Instant

    data class Beacon(
        override val timestamp: Instant,
        val beacon: com.zalririx.sdk.internal.Beacon
    ) : CheckInStationSource {
        /**
         * The tag is computed from the subclass, not stored, so it can never disagree with the
         * variant.
         */
        override val type: CheckInStationSourceType
            get() = CheckInStationSourceType.BEACON
    }

    data class Position(
        override val timestamp: Instant,
        val position: GeoJsonPoint,
        val accuracy: Float
    ) : CheckInStationSource {
        override val type: CheckInStationSourceType
            get() = CheckInStationSourceType.POSITION
    }
}
