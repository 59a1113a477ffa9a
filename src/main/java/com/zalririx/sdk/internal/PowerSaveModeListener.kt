/*
 * Turns PowerEvent values into adding or removing the PowerSavingEnabled warning, and acts only
 * when the saving mode differs from the last event seen.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.internal.domains.events.PowerEvent

/**
 * Listens for a power saving mode and generates warnings when power saving mode is active or goes inactive
 */
class PowerSaveModeListener(
    private val warningManager: WarningsHolder
) : ValueSinkMarker {

    var lastPowerEvent: PowerEvent? = null

    /**
     * The unchecked cast throws for null or for any value of another type.
     */
    override fun accept(value: Any?) = handlePowerEvent(value as PowerEvent)

    private fun handlePowerEvent(newEvent: PowerEvent) {
        SdkLog.d(
            TAG, "SaveModePowerEventListener.onEvent: $newEvent"
        )
        val powerEvent = lastPowerEvent

        // With no earlier event, null never equals the new Boolean, so the first event always
        // changes the warnings; for example, a first savingMode=false still calls removeWarnings.
        if (powerEvent?.savingMode == newEvent.savingMode) {
            SdkLog.d(TAG, "SaveModePowerEventListener.nothing to do here")
        } else {
            SdkLog.d(
                TAG, "SaveModePowerEventListener.lastPowerEvent.savingMode != newEvent.savingMode"
            )
            val warnings = setOf(JourneyTracking.Warning.PowerSavingEnabled)
            if (newEvent.savingMode) {
                warningManager.addWarnings(warnings)
            } else {
                warningManager.removeWarnings(warnings)
            }
        }
        // Stored after every event, including ones that changed nothing.
        lastPowerEvent = newEvent
    }

    private companion object {
        const val TAG = "JourneyTracking#SaveModePowerEventListenerImpl"
    }
}
