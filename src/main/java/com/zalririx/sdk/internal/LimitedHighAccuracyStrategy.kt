/*
 * Background strategy that switches the position monitor to HIGH accuracy at most once per
 * MAX_REQUEST_TIME_IN_MILLIS (600,000 ms, ten minutes) of device-clock time; calls to start()
 * inside that window only log.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.domains.PositioningAccuracyLevel
import com.zalririx.sdk.internal.services.position.accuracy.BackgroundHighAccuracyStrategyName

internal class LimitedHighAccuracyStrategy(
    positionMonitor: PositionMonitor,
    private val deviceClock: DeviceClock,
) : BackgroundStrategy(positionMonitor) {

    companion object {
        const val MAX_REQUEST_TIME_IN_MILLIS = 600_000L
    }

    private var lastRequestTime: Instant? = null

    private val strategyName = BackgroundHighAccuracyStrategyName.LIMITED

    override fun start() {
        val lastRequest = lastRequestTime

        // The first call always requests; later ones request only once 600,000 ms or more have
        // passed, so a call 9 minutes after the last is skipped and one at 10 minutes goes ahead.
        if (lastRequest == null || lastRequest
                .durationTo(deviceClock.now())
                .toMillis() >= MAX_REQUEST_TIME_IN_MILLIS
        ) {
            SdkLog.info(
                "LimitedHighAccuracyStrategy",
                "will request HIGH accuracy"
            )
            positionMonitor.currentAccuracyLevel = PositioningAccuracyLevel.HIGH
            positionMonitor.startIfAllowed()
            positionMonitor.restartAfterDelay(30_000L)

            // The stamp is taken after the monitor calls, so the window counts from this request.
            lastRequestTime = deviceClock.now()
        } else {
            SdkLog.info("LimitedHighAccuracyStrategy",
                "HIGH accuracy requests paused"
            )
        }
    }

    override fun strategyName(): BackgroundHighAccuracyStrategyName = strategyName
}
