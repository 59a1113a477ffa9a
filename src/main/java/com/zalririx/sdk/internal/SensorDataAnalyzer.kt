package com.zalririx.sdk.internal

/**
 * Both calculators take a list of sensor records and return nothing.
 */
internal class SensorDataAnalyzer(
    private val sensorDataCollector: SensorDataCollector,
    private val timeDomainCalculator: (List<SensorDataRecord>) -> Unit,
    private val frequencyDomainCalculator: (List<SensorDataRecord>) -> Unit,
    private val serverClock: ServerClock
) : CheckInRequestSource {
    private var sensorDataSubscription: TrackerSession? = null
}
