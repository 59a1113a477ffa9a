package app.core

import java.time.LocalDateTime

/** From [start] inclusive to [end] exclusive; an open bound gives false. */
fun LocalDateTime.isBetween(start: LocalDateTime?, end: LocalDateTime?): Boolean =
    start != null && end != null && !isBefore(start) && isBefore(end)
