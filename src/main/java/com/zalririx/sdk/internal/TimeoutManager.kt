package com.zalririx.sdk.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** The background restriction monitor of a tracker: TimeoutManager under its users' name. */
internal typealias BackgroundRestrictionMonitor = TimeoutManager

/** Whether the system restricts the app's background work. */
enum class RestrictionStatus { RESTRICTED, NOT_RESTRICTED }

typealias BackgroundRestrictionState = RestrictionStatus

class TimeoutManager(
    private val scope: CoroutineScope,
    val androidManager: DeviceStateProbe
) : Token {
    /**
     * The duration is fixed at ten seconds and cannot be set per instance.
     */
    val timeout: Duration = 10.seconds

    /** The restriction status, polled once per timeout (once below Android P). */
    fun restrictionStatusPoller(): Flow<RestrictionStatus> = flow { pollRestrictionStatus(this@TimeoutManager) }
}
