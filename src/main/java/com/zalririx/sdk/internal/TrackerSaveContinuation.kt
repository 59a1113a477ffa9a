/*
 * Calls checkoutWithReason on the trackers manager with a null reason.
 */
package com.zalririx.sdk.internal

suspend fun trackerSaveContinuation(owner: TrackersManager) {
    owner.checkoutWithReason(null)
}
