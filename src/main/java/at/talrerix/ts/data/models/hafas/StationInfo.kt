package at.talrerix.ts.data.models.hafas

import java.time.LocalDateTime

/**
 * One end of a connection or section: the station with its planned and real-time times and
 * platforms.
 */
data class StationInfo(
    val number: Int? = null,
    val name: String? = null,
    val time: LocalDateTime? = null,
    val timeRealtime: LocalDateTime? = null,
    val arrivalTime: LocalDateTime? = null,
    val arrivalTimeRealtime: LocalDateTime? = null,
    val platform: String? = null,
    val platformSection: String? = null,
    val arrivalPlatform: String? = null,
    val arrivalPlatformSection: String? = null,
    val platformRealtime: String? = null
) {
    /** A departure's time, as its callers read it. */
    val departureTime: LocalDateTime? get() = time

    /** The station's name as the cards show it. */
    val displayName: String? get() = name
}
