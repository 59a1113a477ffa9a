/*
 * When invoked, launches EmitJourneyStateAction on the main dispatcher in the signals' SDK scope
 * and returns at once.
 */
package com.zalririx.sdk.internal

import kotlinx.coroutines.launch

class NotifyStateFunction(val journeyTrackingImpl: JourneyTrackingImpl) : () -> Unit {

    override fun invoke() {
        journeyTrackingImpl.signals.run {
            sdkScope.launch(dispatcherProvider.main) {
                EmitJourneyStateAction(this@run)()
            }
        }
    }
}
