/*
 * Wraps SensorData as a SensorEvent2, which prints as Data(data=...).
 */
package com.zalririx.sdk.internal

internal data class DataWrapper(
    val data: SensorData
) : SensorEvent2 {
    override fun toString(): String = "Data(data=$data)"
}
