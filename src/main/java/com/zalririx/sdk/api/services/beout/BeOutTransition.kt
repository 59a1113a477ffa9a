/*
 * A BeOut change whose subclasses narrow targetState: scheduling yields Planned, while aborting,
 * with its reason, or performing yields NotPlanned.
 */
package com.zalririx.sdk.api.services.beout

sealed class BeOutTransition {
    abstract val targetState: BeOutState

    data class Scheduled(override val targetState: BeOutState.Planned) : BeOutTransition()
    data class Aborted(override val targetState: BeOutState.NotPlanned, val reason: BeOutAbortReason) : BeOutTransition()
    data class Performed(override val targetState: BeOutState.NotPlanned) : BeOutTransition()
}
