/*
 * Summarises a DataWindow as its start and end instants, written via InstantSerializer, its
 * reading count, and its largest gap between consecutive readings as a fraction of the window
 * length.
 */
package com.zalririx.sdk.internal.domains.events.motiondata

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.DataWindow
import com.zalririx.sdk.internal.InstantSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("window")
class MotionDataWindow(
    @Serializable(InstantSerializer::class) val start: Instant,
    @Serializable(InstantSerializer::class) val end: Instant,
    val numReadings: Int,
    val maxGapAsRatioOfWindow: Float,
) {
    companion object {
        /**
         * Convert a DataWindow into a MotionDataWindow, by computing max gap ratio
         */
        fun fromDataWindow(dataWindow: DataWindow): MotionDataWindow {
            return MotionDataWindow(
                dataWindow.startTime,
                dataWindow.endTime,
                dataWindow.events.size,
                when (dataWindow.events.size) {
                    // Fewer than two readings leave no gap to measure, so the ratio is 0.
                    0, 1 -> 0f
                    else -> {
                        // Sorting by timestamp keeps every gap between neighbours nonnegative.
                        val epochMillisList =
                            dataWindow.events.sortedBy { it.timestamp }.map {
                                it.timestamp.toEpochMilli()
                            }
                        // Example: readings at 0, 200 and 900 ms give gaps 200 and 700; over a
                        // 1000 ms window the ratio is 0.7.
                        val maxGap = epochMillisList.zipWithNext { a, b -> b - a }.max()
                        // This is Float division, so a zero-length window gives Infinity or NaN
                        // rather than an exception.
                        maxGap.toFloat() /
                            (
                                dataWindow.endTime.toEpochMilli() -
                                    dataWindow.startTime.toEpochMilli()
                            )
                    }
                },
            )
        }
    }
}
