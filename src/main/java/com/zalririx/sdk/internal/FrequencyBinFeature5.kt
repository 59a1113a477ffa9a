package com.zalririx.sdk.internal

/**
 * The height of spectral peak 5 of the motion data window, a feature sent with the motion data.
 */
data class FrequencyBinFeature5(private val value: Float) : Measurement {
    override fun getName(): String = "linacPeakHeight5"

    override fun getValue(): Float = value
}
