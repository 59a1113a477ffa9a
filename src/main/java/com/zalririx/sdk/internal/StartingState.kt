/*
 * State marker holding the actions requested for a start. Equality and hash use only that list, so
 * instances with equal lists compare equal.
 */
package com.zalririx.sdk.internal

internal class StartingState(
    val actions: List<StartTrackingActionType>,
) : SdkStateMarker {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StartingState) return false
        if (actions != other.actions) return false
        return true
    }

    override fun hashCode(): Int = actions.hashCode()

    override fun toString(): String = "Starting(actions=$actions)"
}
