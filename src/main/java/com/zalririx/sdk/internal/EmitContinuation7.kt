package com.zalririx.sdk.internal

/**
 * Continuation class to assist in the implementation of [SensorDataUnwrappingCollector.emit].
 */
private class EmitContinuation7(private val owner: SensorDataUnwrappingCollector) {
    suspend operator fun invoke(): Unit{
        // Calls emit with a null argument and returns its result.
        return owner.emit(null)
    }
}
