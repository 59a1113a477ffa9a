/*
 * Wraps a LifeCycleEvent as a StateChangeEvent, which prints as Lifecycle(event=...).
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.events.LifeCycleEvent

internal data class LifecycleWrapper(val event: LifeCycleEvent) : StateChangeEvent {
    override fun toString(): String = "Lifecycle(event=$event)"
}
