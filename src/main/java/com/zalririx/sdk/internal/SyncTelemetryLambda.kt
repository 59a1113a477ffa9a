/*
 * Coroutine body that ignores its scope argument and runs the owner's telemetry sync.
 */
package com.zalririx.sdk.internal

import kotlinx.coroutines.CoroutineScope

internal class SyncTelemetryLambda(private val owner: TrackersManager) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(p1: CoroutineScope) {
    owner.trackingMetricsHelper.syncTelemetry()
  }
}
