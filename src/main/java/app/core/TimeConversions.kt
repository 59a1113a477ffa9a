package app.core

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId

/** Epoch milliseconds to local date-time, in the device's time zone. */
fun Long.toLocalDateTime(): LocalDateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(this), ZoneId.systemDefault())

/** Local date-time, in the device's time zone, to epoch milliseconds. */
fun LocalDateTime.toEpochMillis(): Long = atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
