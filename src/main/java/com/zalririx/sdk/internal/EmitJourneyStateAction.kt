/*
 * Emits the owner's current journeyStateInformer.state into journeyContext.sdkStates, suspending
 * until emit returns.
 */
package com.zalririx.sdk.internal

internal class EmitJourneyStateAction(private val owner: JourneyStateManager) {
    suspend operator fun invoke() {
        with(owner) {
            journeyContext.sdkStates.emit(journeyStateInformer.state)
        }
    }
}
