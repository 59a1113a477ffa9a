package com.zalririx.sdk.internal

class SensorEventFilterLambda {

    /**
     * Drops IgnoredSensorEvent instances and passes every other event.
     */
    suspend operator fun invoke(value: SensorEvent2): Boolean =
        value !is IgnoredSensorEvent
}
