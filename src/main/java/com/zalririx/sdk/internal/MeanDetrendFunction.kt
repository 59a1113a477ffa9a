/*
 * Returns a new array holding each input value minus the input's mean.
 */
package com.zalririx.sdk.internal

internal object MeanDetrendFunction : (DoubleArray) -> DoubleArray {

    override fun invoke(toDetrend: DoubleArray): DoubleArray {
        val mean = toDetrend.average()
        return DoubleArray(toDetrend.size) { index -> toDetrend[index] - mean }
    }
}
