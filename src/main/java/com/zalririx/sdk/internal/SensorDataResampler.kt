/*
 * Resamples raw sensor readings onto a 25 Hz grid over a 20 s window starting at windowStartTime.
 * Samples are grouped into fixed time buckets and each bucket is averaged. Empty buckets between
 * two filled ones are filled by linear interpolation. Leading and trailing empty buckets are
 * dropped, so the result can be shorter than the grid.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.Instant

object SensorDataResampler {
    fun resample(rawData: List<SensorData>, windowStartTime: Instant): List<SensorData> {
        // 25 Hz over a 20 s measurement window
        val bucketCount = ((25 * 20000L) / 1000L).toInt()
        // 20000 / 500 gives 40 ms per bucket.
        val bucketDurationMs = (20000L / bucketCount).toInt()
        val startTimeMs = windowStartTime.toEpochMilli()

        val measurementBins: MutableList<MutableList<SensorData>> = ArrayList<MutableList<SensorData>>(bucketCount).apply {
            repeat(bucketCount) {
                add(mutableListOf())
            }
        }

        for (sample in rawData) {
            // The offset from the window start picks the bucket; a sample at start + 95 ms lands
            // in bucket 2. Samples before the start or at 20000 ms or later index outside 0..499
            // and throw.
            val sampleOffsetMs = sample.timestamp.subtract(Duration.ofMillis(startTimeMs)).toEpochMilli()
            val bucketIndex = (sampleOffsetMs / bucketDurationMs).toInt()
            measurementBins[bucketIndex].add(sample)
        }

        val averagedBins = measurementBins.map { bucket ->
            val accumulator = SensorDataAccumulator()
            for (sample in bucket) {
                accumulator.sumX += sample.x
                accumulator.sumY += sample.y
                accumulator.sumZ += sample.z
                accumulator.count++
            }
            accumulator
        }

        val interpolatedBins = averagedBins.mapIndexed { index, accumulator ->
            val timestamp = Instant.ofEpochMilli(startTimeMs + index * bucketDurationMs.toLong())
            val count = accumulator.count
            if (count == 0) {
                null
            } else {
                SensorData(
                    timestamp = timestamp,
                    x = accumulator.sumX / count,
                    y = accumulator.sumY / count,
                    z = accumulator.sumZ / count,
                )
            }
        }

        val filledBins = mutableListOf<SensorData>()
        // Example: filled buckets 3 and 6 give gap 3. Steps 1 and 2 insert points at fractions 1/3
        // and 2/3, stamped start + 160 and start + 200 ms.
        for (index in interpolatedBins.indices) {
            val start = interpolatedBins[index] ?: continue
            filledBins.add(start)
            var nextNonNullIndex = index + 1
            while (nextNonNullIndex < interpolatedBins.size && interpolatedBins[nextNonNullIndex] == null) {
                nextNonNullIndex++
            }
            if (nextNonNullIndex >= interpolatedBins.size) continue
            val end = interpolatedBins[nextNonNullIndex] ?: continue
            val gap = nextNonNullIndex - index
            for (step in 1 until gap) {
                val fraction = step.toFloat() / gap
                filledBins.add(
                    SensorData(
                        timestamp = Instant.ofEpochMilli(
                            start.timestamp.toEpochMilli() +
                                ((end.timestamp.toEpochMilli() - start.timestamp.toEpochMilli()) * fraction).toLong(),
                        ),
                        x = start.x + (end.x - start.x) * fraction,
                        y = start.y + (end.y - start.y) * fraction,
                        z = start.z + (end.z - start.z) * fraction,
                    ),
                )
            }
        }
        return filledBins
    }
}
