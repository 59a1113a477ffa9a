package com.zalririx.sdk.internal

/**
 * The height of spectral peak 4 of the motion data window, a feature sent with the motion data.
 */
data class FrequencyBinFeature4(private val value: Float) : Measurement {
    override fun getName(): String = "linacPeakHeight4"

    override fun getValue(): Float = value
}
