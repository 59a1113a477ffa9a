/*
 * Marks an SDK state holding the start-tracking actions that failed; two instances are equal when
 * their failedActions lists hold equal elements in the same order.
 */
package com.zalririx.sdk.internal

internal class FailedActionsError(
  val failedActions: List<StartTrackingActionType>
) : SdkStateMarker {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is FailedActionsError) return false

    if (failedActions != other.failedActions) return false

    return true
  }

  override fun hashCode(): Int {
    return failedActions.hashCode()
  }

  override fun toString(): String {
    return "Error(failedActions=$failedActions)"
  }
}
