package com.zalririx.sdk.internal

/** Marks the end of the sensor samples: SensorMonitor emits it when the sensor is unregistered. */
internal object SensorStopped : SensorEvent2
