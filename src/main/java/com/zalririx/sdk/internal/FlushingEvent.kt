/*
 * A state change event that carries only an event name.
 */
package com.zalririx.sdk.internal

internal data class FlushingEvent(val eventName: String) : StateChangeEvent
