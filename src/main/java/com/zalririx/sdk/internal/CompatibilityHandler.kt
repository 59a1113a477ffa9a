/*
 * Turns one compatibility response into either a warning or a change to the journey's not-ready
 * reasons. When toWarning yields a warning, it goes to WarningsHolder and any not-ready reason in
 * the same response is not applied; otherwise the reason is merged into the current state through
 * JourneyStateManager.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.internal.adapters.json.CompatibilityRest
import com.zalririx.sdk.internal.adapters.json.toWarning

import java.util.EnumSet

class CompatibilityHandler(
    private val journeyStateManager: JourneyStateManager,
    private val warningManager: WarningsHolder
) {
    /**
     * adds the warning, if any
     * else adds the notReady reason if missing
     * else removes NotReady reasons
     */
    fun handleCompatibility(compatibilityRest: CompatibilityRest) {
        val journeyState = journeyStateManager.state
        val warning = compatibilityRest.toWarning()
        val notReadyReason = compatibilityRest.toNotReadyReason()
        when {
            warning != null -> {
                warningManager.addWarnings(setOf(warning))
            }
            notReadyReason != null -> when (journeyState.value) {
                2 -> {
                    // Value 2 is read as NotReadyState through this cast, so a state object of
                    // another type with that value throws ClassCastException.
                    val updatedSet = (journeyState as NotReadyState).reasons
                    // This set is the state's own, so add changes it in place; a new state is
                    // requested only when the reason was not already present, so a repeated reason
                    // changes nothing.
                    if (updatedSet.add(notReadyReason)
                    ) {
                        journeyStateManager.requestNotReadyState(
                            updatedSet
                        )
                    }
                }
                1, 3 -> {
                    // Values 1 and 3 start a fresh set holding only this reason; any other value
                    // ignores the reason.
                    val updatedSet = EnumSet.of(notReadyReason)
                    journeyStateManager.requestNotReadyState(updatedSet)
                }
                else -> {}
            }
            else -> {
                val updatedSet = EnumSet.noneOf(JourneyTracking.NotReadyReason::class.java)

                when (journeyState.value) {
                    2 -> {
                        // A copy is filled so the current state's set is not changed, and a ready
                        // or not-ready state is requested only when removeAll reports that
                        // something was removed.
                        EnumSet.noneOf(JourneyTracking.NotReadyReason::class.java)
                            .let {
                                it.addAll((journeyState as NotReadyState).reasons)
                                if (it.removeAll(updatedSet)) {
                                    val reason = compatibilityRest.toNotReadyReason()
                                    if (reason != null) {
                                        it.add(reason)
                                    }
                                    if (it.isEmpty()) {
                                        journeyStateManager.requestReadyState()
                                    } else {
                                        journeyStateManager.requestNotReadyState(it)
                                    }
                                }
                            }
                    }
                    else -> {}
                }
            }
        }
    }
}
