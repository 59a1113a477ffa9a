/*
 * When the accuracy requirement is met, this detaches any high-accuracy position listener and
 * emits a tracker event. It then drops the no-checkout-location reason from the tracker data and
 * notifies, sending the close event only if no checking-out reasons remain.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.JourneyTracking

internal class AccuracyRequirementHandler(val tracker: BeaconScanConfig) {

    fun onAccuracyRequirementMet(): Unit = with(tracker) {
        SdkLog.debug("Tg", "onAccuracyRequirementMet")
        if (tailoredCheckout != null) {
            SdkLog.debug("Tg", "stopPositionTrackingHighAccuracy")
            tailoredCheckout?.let { trackingMonitors.removeListener(ActivityType.POSITION, it) }
            // Cleared so that a repeated call skips the listener removal.
            tailoredCheckout = null
        }

        stateChangeEventListener.invoke(TrackerEventAction)
        val reason = JourneyTracking.CheckingOutReason.NO_CHECKOUT_LOCATION
        SdkLog.debug("Tg", "clearCheckoutReason")
        trackerData.copy(checkingOutReasons = trackerData.checkingOutReasons.minus(reason)).also {
            trackerData = it
        }
        setTrackerAndNotify()

        if (trackerData.checkingOutReasons.isEmpty()) {
            sendCloseEvent()
        }
    }
}
