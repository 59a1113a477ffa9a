/*
 * A suspend predicate that passes every SensorEvent2 except SensorStopped events.
 */
package com.zalririx.sdk.internal

class SensorEventFilterLambda : suspend (SensorEvent2) -> Boolean {

    override suspend operator fun invoke(value: SensorEvent2): Boolean =
        value !is SensorStopped
}
