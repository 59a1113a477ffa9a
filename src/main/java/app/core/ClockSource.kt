package app.core

import java.time.LocalDateTime

/**
 * The time the app goes by: the server's time, as the device estimates it.
 */
interface ClockSource {
    val timeMillis: Long
    val dateTime: LocalDateTime
}
