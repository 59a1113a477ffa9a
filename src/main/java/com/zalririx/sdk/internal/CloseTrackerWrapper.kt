/*
 * Adapts a lambda to NotReadyResolution.CloseTracker, replacing a null callback with a no-op so
 * block always receives a non-null function.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.tracking.NotReadyResolution

internal class CloseTrackerWrapper(
    private val block: (((Boolean) -> Unit)?) -> Unit
) : NotReadyResolution.CloseTracker() {

    private fun unitResult(x: Boolean) {}

    override fun invoke(notReadyReason: ((Boolean) -> Unit)?) = block(notReadyReason ?: ::unitResult)
}
