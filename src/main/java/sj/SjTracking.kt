package sj

import kotlinx.coroutines.flow.MutableStateFlow

/** Whether a check-in journey is being tracked right now; the check-in screen's watcher sets it. */
object SjTracking {
    val trackingActive = MutableStateFlow(false)
}
