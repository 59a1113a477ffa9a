/*
 * Flow collector that turns each incoming DataWindow into a MotionDataEvent and forwards it
 * downstream. Time-domain and frequency-domain features are computed from the same window, joined,
 * and stamped with server-clock time.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.events.motiondata.MotionDataEvent
import com.zalririx.sdk.internal.domains.events.motiondata.MotionDataFeatures
import com.zalririx.sdk.internal.domains.events.motiondata.MotionDataWindow

internal class MotionDataEmitter(
    private val downstream: kotlinx.coroutines.flow.FlowCollector<Any?>,
    private val sources: SensorDataFeatureProcessor,
) : kotlinx.coroutines.flow.FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // This cast is unchecked, so any value that is not a DataWindow throws ClassCastException.
        val window = value as DataWindow
        val timeDomainFeatures = sources.timeDomainCalculator.invoke(window)
        val frequencyDomainFeatures = sources.frequencyDomainCalculator.invoke(window)

        // In the combined list, time-domain features come before frequency-domain ones.
        val sensorEvent = MotionDataEvent(
            window = MotionDataWindow.fromDataWindow(window),
            features = MotionDataFeatures.fromDataFeatureList(
                timeDomainFeatures + frequencyDomainFeatures,
            ),
            eventTime = sources.serverClock.currentTime(),
        )
        // This suspends until the downstream collector has handled the event.
        downstream.emit(sensorEvent)
    }
}
