package com.zalririx.sdk.internal

suspend fun trackerSaveContinuation(owner: TrackerDataOwner) {
    // Checks out with no reason; null is passed through unchanged.
    owner.checkoutWithReason(null)
}
