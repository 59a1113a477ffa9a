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
}
