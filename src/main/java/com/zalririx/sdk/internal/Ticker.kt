package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * A one-shot timer: startTimer schedules a tick at the given time (replacing a pending one), and
 * each tick is emitted on tickChannel.
 */
interface Ticker {
    val tickChannel: MutableSharedFlow<Unit>

    fun startTimer(tickTime: Instant)

    fun stopTimer()

    /** The wall-clock time the timer runs on. */
    fun now(): Instant = Instant.now()

    /** Time since boot, which device clock changes don't move. */
    fun getElapsedMillis(): Long = android.os.SystemClock.elapsedRealtime()
}
