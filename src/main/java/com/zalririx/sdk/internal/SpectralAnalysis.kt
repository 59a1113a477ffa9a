/*
 * Turns a window of three-axis sensor events into scalar feature measurements. The spectral path
 * resamples the events and takes each sample's magnitude. It then estimates a Welch power spectral
 * density over 256-sample Hann-windowed segments overlapping by 128, and derives a mean frequency,
 * an interpolated median frequency and the positions and heights of the six strongest separated
 * peaks. The magnitude path works on the raw events and computes peak, RMS, mean, standard
 * deviation and ratios between them. Callers reach both only through the two mapper properties,
 * and every call shares the constants, window and frequency grid.
 */
package com.zalririx.sdk.internal

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sqrt

@Suppress("MagicNumber")
object SpectralAnalysis {
    /**
     * These function references give callers the two private feature functions without exposing
     * any helper.
     */
    val spectralFeatureMapper: (DataWindow) -> List<Measurement> = ::spectralFeatures
    val magnitudeFeatureMapper: (DataWindow) -> List<Measurement> = ::magnitudeFeatures

    /**
     * This is the imaginary part given to the zero-frequency and Nyquist bins in realFft.
     */
    private val initPsdValue = 0.0
    private const val BIN_SIZE: Int = 256
    /**
     * A real FFT of 256 samples yields 256 / 2 + 1 = 129 one-sided bins.
     */
    private const val FREQUENCY_SIZE: Int = BIN_SIZE / 2 + 1
    /**
     * Consecutive segments share 128 samples, so each new segment starts 256 - 128 = 128 samples
     * after the previous one.
     */
    private const val BIN_OVERLAP: Int = 128
    private const val SAMPLING_FREQ: Double = 25.0

    // Periodic Hann window
    private val window = DoubleArray(BIN_SIZE) { (cos(it * (2 * PI / BIN_SIZE) - PI) + 1) * 0.5 }

    /**
     * Dividing each power spectrum by the sample rate times the sum of squared window values gives
     * power per unit frequency, independent of the window's own energy.
     */
    private val window_scale = 1 / (window.elementwiseMultiply(window).sum() * SAMPLING_FREQ)

    /**
     * Bin k sits at k * 25 / 256, about 0.098 per bin, so the 129 entries run from 0 to 12.5, half
     * the sample rate.
     */
    private val frequencies = DoubleArray(FREQUENCY_SIZE) { it * (SAMPLING_FREQ / BIN_SIZE) }

    /**
     * This count matches the six coordinate and six height slots filled in spectralFeatures.
     */
    private val peaksToGet = 6

    private fun spectralFeatures(dataWindow: DataWindow): List<Measurement> {
        return try {
            // Any failure below, such as too few samples for one segment or fewer than six
            // separated peaks, is caught and yields an empty list instead of a partial feature
            // set.
            val resampledUserEvents = SensorDataResampler.resample(dataWindow.events, dataWindow.startTime)

            val accelerationMagnitudes = resampledUserEvents.map {
                val mag = it.x * it.x + it.y * it.y + it.z * it.z
                sqrt(mag)
            }

            val (freqs, pxx) = welchPsd(accelerationMagnitudes.map { it.toDouble() }.toDoubleArray())

            val (meanFreq, medianFreq) = calculatePsdStats(freqs, pxx)
            val (peakCoordinates, peakHeights) = dominantPeaks(freqs, pxx)
            // The peaks arrive in ascending order of height, so index 5 holds the strongest of the
            // six kept peaks.
            listOf(
                DominantFrequencyFeature(meanFreq.toFloat()),
                MedianFrequencyFeature(medianFreq.toFloat()),
                PsdBinFeature0(peakCoordinates[0].toFloat()),
                PsdBinFeature1(peakCoordinates[1].toFloat()),
                PsdBinFeature2(peakCoordinates[2].toFloat()),
                PsdBinFeature3(peakCoordinates[3].toFloat()),
                PeakFreq4Value(peakCoordinates[4].toFloat()),
                PeakFreq5Value(peakCoordinates[5].toFloat()),
                PeakHeight0Value(peakHeights[0].toFloat()),
                PeakHeight1Value(peakHeights[1].toFloat()),
                PeakHeight2Value(peakHeights[2].toFloat()),
                PeakHeight3Value(peakHeights[3].toFloat()),
                FrequencyBinFeature4(peakHeights[4].toFloat()),
                FrequencyBinFeature5(peakHeights[5].toFloat())
            )
        } catch (e: Exception) {
            emptyList()
        }
    }

    private fun magnitudeFeatures(dataWindow: DataWindow): List<Measurement> {
        // Unlike the spectral path, this one uses the raw events without resampling and catches
        // nothing. Empty events give NaN averages, while the peak falls back to 0.
        val magnitudes = dataWindow.events.map { sqrt(it.x * it.x + it.y * it.y + it.z * it.z) }
        val magnitudeMean = magnitudes.average().toFloat()
        val magnitudePeakValue = magnitudes.maxOrNull() ?: 0.0f
        val magnitudeRms = sqrt(magnitudes.map { x -> x * x }.average().toFloat())
        val magnitudeStd = magnitudes.rmsDeviation(magnitudeMean)
        val magnitudeSqrt = magnitudes.map { x -> sqrt(x) }.average().toFloat()
        // The four ratios divide by the mean, the RMS or the squared mean of square roots. A zero
        // denominator gives Infinity or NaN under Float division instead of throwing.
        val linacShapeFactor = magnitudeRms / magnitudeMean
        val crestFactor = magnitudePeakValue / magnitudeRms
        val clearanceFactor = magnitudePeakValue / (magnitudeSqrt * magnitudeSqrt)
        val impulseFactor = magnitudePeakValue / magnitudeMean
        return listOf(
            LinacPeakValue(magnitudePeakValue),
            LinacRms(magnitudeRms),
            MeanFeature(magnitudeMean),
            LinacStd(magnitudeStd),
            LinacShapeFactor(linacShapeFactor),
            PeakToRmsFeature(crestFactor),
            SpectralRatioFeature(clearanceFactor),
            PeakToMeanFeature(impulseFactor)
        )
    }

    private fun DoubleArray.gatherByIndex(indexes: IntArray): DoubleArray =
        DoubleArray(indexes.size) { index -> this[indexes[index]] }


    private fun dominantPeaks(frequencies: DoubleArray, pxx: DoubleArray): Pair<DoubleArray, DoubleArray> {

        // Find all peaks and calculate their properties
        val minDistance = 25 / 8
        val peaksStart = mutableListOf<Int>()
        val peaksEnd = mutableListOf<Int>()
        val peaks = mutableListOf<Int>()

        // Populate peaks based on conditions
        var i = 1
        var k = 0
        // The first and last bins are never tested as peaks, because a candidate needs a neighbour
        // on both sides.
        val sizeAdjusted = pxx.size - 1

        while (i < sizeAdjusted) {
            // Check for increasing previous element
            if (pxx[i - 1] < pxx[i]) {
                k = i + 1

                // Find the first element that is not flat
                while (k < sizeAdjusted && pxx[k] == pxx[i]) {
                    k++
                }

                // Check if the condition after skipping flat elements is satisfied
                if (pxx[k] < pxx[i]) {
                    peaksStart.add(i)
                    peaksEnd.add(k - 1)
                    // Here peaks.size still equals the index of the entries just added to
                    // peaksStart and peaksEnd, so this reads the current plateau's bounds.
                    peaks.add((peaksEnd[peaks.size] + peaksStart[peaks.size]) / 2)
                    // Bin k is lower than the plateau, so it cannot start a rise, and the scan
                    // resumes after it.
                    i = k + 1
                } else {
                    i++
                }
            } else {
                i++
            }
        }

        // Sort peaks based on amplitude
        val peakAmps = pxx.gatherByIndex(peaks.toIntArray())
        // These are positions into peaks, ordered by DoubleValueComparator on the peak amplitudes.
        // The loop below visits them from the end of this order.
        val heapAllPeaks = peakAmps.withIndex().sortedWith(DoubleValueComparator()).map { it.index }

        // Keep only peaks without a higher peak within the given distance
        val keep = BooleanArray(peaks.size) { true }

        var j: Int
        // A peak already suppressed by one visited earlier neither survives nor suppresses its own
        // neighbours.
        for (index in (0 until peaks.size).reversed()) {
            val currentPeakIndex = heapAllPeaks[index]
            if (keep[currentPeakIndex]) {
                // Check to the left
                j = currentPeakIndex - 1
                // Because peaks is in ascending bin order, each scan can stop at the first
                // neighbour at least minDistance away.
                while (j >= 0 && (peaks[currentPeakIndex] - peaks[j]) < minDistance) {
                    keep[j] = false
                    j--
                }

                // Check to the right
                j = currentPeakIndex + 1
                while (j < peaks.size && (peaks[j] - peaks[currentPeakIndex]) < minDistance) {
                    keep[j] = false
                    j++
                }
            }
        }

        // Save result
        val peaksIndices = peaks.filterIndexed { index, _ ->
            keep[index]
        }.toIntArray()

        // Fewer than six surviving peaks throws IllegalArgumentException, which spectralFeatures
        // turns into an empty result.
        require((peaksToGet <= peaksIndices.size)) { "k must me less or equal than number of peaks" }
        // This takes the six highest surviving bins, then reverses them so the result runs from
        // lowest to highest power.
        val sortedPeakIndexes = peaksIndices.sortedByDescending { pxx[it] }.take(peaksToGet).reversed().toIntArray()
        val peakHeights = pxx.gatherByIndex(sortedPeakIndexes).toTypedArray()
        // Extract peak coordinates and heights

        val peakCoordinates = frequencies.gatherByIndex(sortedPeakIndexes)

        return Pair(peakCoordinates, peakHeights.toDoubleArray())
    }


    private fun welchPsd(x: DoubleArray): Pair<DoubleArray, DoubleArray> {
        // Each segment's bin powers are scaled to a density and made one-sided before being
        // averaged across segments.
        val pSectionsRaw = spectrogram(x, window, BIN_OVERLAP).powerSpectra()
        val pSectionsNew = pSectionsRaw.map { pSection -> pSection.map { p -> p * window_scale }.toDoubleArray() }
        val pSections = pSectionsNew.map { pSection -> doubleInterior(pSection) }

        // Average every frequency bin over all sections
        val binCount = pSections[0].size
        val pXx = DoubleArray(binCount) { bin ->
            DoubleArray(pSections.size) { row -> pSections[row][bin] }.average()
        }

        // The returned frequencies are the shared grid itself, whose 129 entries match the bins of
        // each section.
        return Pair(frequencies, pXx)
    }

    private fun spectrogram(x: DoubleArray, win: DoubleArray, segmentOverlap: Int): Array<Array<Complex>> {
        // Each segment has its own mean removed, so the zero-frequency bin carries no constant
        // offset.
        val meanDetrendFunction: (DoubleArray) -> DoubleArray = { segment ->
            val meanValue = segment.average()
            DoubleArray(segment.size) { index -> segment[index] - meanValue }
        }
        val applyAndRfft = { win: DoubleArray, xSection: DoubleArray ->
            val evenMultiplicationResult = meanDetrendFunction(xSection)
                .elementwiseMultiply(win)
                .realFft(BIN_SIZE)

            evenMultiplicationResult
        }

        val step = BIN_SIZE - segmentOverlap
        // Only whole segments are counted. For example, 512 samples give (512 - 128) / 128 = 3
        // segments starting at 0, 128 and 256, while fewer than 256 samples give none.
        val xSections = Array((x.size - segmentOverlap) / step) {
            x.sliceArray(it * step until it * step + BIN_SIZE)
        }

        return Array(xSections.size) { applyAndRfft(win, xSections[it]) }
    }

    private fun Array<Array<Complex>>.powerSpectra(): Array<DoubleArray> =
        Array(size) { powerSpectrum(this[it]) }

    private fun powerSpectrum(complexArray: Array<Complex>): DoubleArray =
        DoubleArray(complexArray.size) {
            val bin = complexArray[it]
            bin.real * bin.real + bin.imag * bin.imag
        }

    // One-sided spectrum: every bin except the first and the last is doubled
    private fun doubleInterior(arr: DoubleArray): DoubleArray =
        DoubleArray(arr.size) { i ->
            var value = arr[i]
            // The zero-frequency and Nyquist bins have no mirrored negative-frequency partner, so
            // only the other bins absorb that half of the power.
            if (i != 0 && i != arr.size - 1) {
                value *= 2.0
            }
            value
        }

    private fun DoubleArray.elementwiseMultiply(doubleArray: DoubleArray): DoubleArray =
        DoubleArray(size) { this[it] * doubleArray[it] }

    private fun calculatePsdStats(frequencies: DoubleArray, pxx: DoubleArray): Pair<Double, Double> {
        val psdSum = pxx.sum()
        // Check if the sum of the power spectrum array is zero
        if (psdSum == 0.0) {
            // Return zeros if no power spectral density is present
            return Pair(0.0, 0.0)
        }

        // Normalize the power spectral density
        val normalizedPXX = DoubleArray(pxx.size) { pxx[it] / psdSum }
        // The mean frequency is the power-weighted average of the grid, because normalizedPXX sums
        // to 1.
        val meanFreq = frequencies.elementwiseMultiply(normalizedPXX).sum()

        // Calculate the cumulative sum of the normalized power spectral density
        var runningSum = 0.0
        // The running total rises to about 1 at the last bin, and the median is the point where it
        // crosses 0.5.
        val cumulativeSum = DoubleArray(normalizedPXX.size) {
            runningSum += normalizedPXX[it]
            runningSum
        }

        // Find the median frequency
        val medianFreq = findMedianFrequency(frequencies, cumulativeSum)

        return Pair(meanFreq, medianFreq)
    }

    private fun findMedianFrequency(frequencies: DoubleArray, cumulativeSum: DoubleArray): Double {
        // Mismatched or empty arrays give 0.0 rather than an error.
        return if (cumulativeSum.size == frequencies.size && cumulativeSum.isNotEmpty()) {
            when {
                0.5 <= cumulativeSum.first() -> frequencies.first()
                0.5 >= cumulativeSum.last() -> frequencies.last()
                else -> {
                    for (i in 0 until cumulativeSum.size - 1) {
                        if (0.5 >= cumulativeSum[i] && 0.5 <= cumulativeSum[i + 1]) {
                            val cumulativeStep = cumulativeSum[i + 1] - cumulativeSum[i]
                            require(cumulativeStep != 0.0) { "division by zero" }
                            // This interpolates linearly between bins. For example, cumulative 0.4
                            // and 0.7 at frequencies 0.1 and 0.2 give 0.1 + 0.1 * (0.1 / 0.3),
                            // about 0.133.
                            return frequencies[i] + (0.5 - cumulativeSum[i]) * ((frequencies[i + 1] - frequencies[i]) / cumulativeStep)
                        }
                    }
                    0.0
                }
            }
        } else {
            0.0
        }
    }

    private fun DoubleArray.realFft(size: Int): Array<Complex> {
        // JTransforms realForward overwrites its argument, so working on a copy keeps the caller's
        // segment intact.
        val inputFixedSize = copyOf()
        val fftBase = org.jtransforms.fft.DoubleFFT_1D(size.toLong())
        fftBase.realForward(inputFixedSize)
        //Setting each bin as an object instead of a array of peculiar structure

        val halfSize = size / 2
        val outputSize = halfSize + 1


        // For an even length, realForward packs the result as Re[0] and Re[n/2], then Re and Im
        // pairs for bins 1 to n/2 - 1. The zero-frequency and Nyquist bins therefore come from the
        // first two slots, with zero imaginary parts.
        return Array(outputSize) { i ->
            when (i) {
                0 -> Complex(inputFixedSize[0], initPsdValue)
                halfSize -> Complex(inputFixedSize[1], initPsdValue)
                else -> Complex(inputFixedSize[2 * i], inputFixedSize[2 * i + 1])
            }

        }
    }

    private fun List<Float>.rmsDeviation(mean: Float): Float {
        val squaredDifferenceSum = fold(0.0f) { acc, value -> acc + squaredDifference(mean, value) }
        // This divides by the count, not the count minus 1, so it gives the population standard
        // deviation, and an empty list gives NaN.
        return sqrt(squaredDifferenceSum / size)
    }

    private fun squaredDifference(a: Float, b: Float): Float {
        val difference = b - a
        return difference * difference
    }
}
