/*
 * Closes the current tracker with the stored checkout reason, or does nothing when no tracker
 * processor exists.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.events.CheckoutReason

internal class CheckoutReasonLambda(private val tracker: TrackersManager, private val checkoutReason: CheckoutReason) {
    suspend fun invoke() {
        tracker.trackerProcessor?.closeTracker(checkoutReason)
    }
}
