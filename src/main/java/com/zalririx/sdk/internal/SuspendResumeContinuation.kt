package com.zalririx.sdk.internal

/** Stops the location updates of the fused provider without asking for them again. */
internal class SuspendResumeContinuation(
    private val owner: FusedLocationProvider,
) {
    suspend fun invoke() = owner.stopLocationUpdates()
}
