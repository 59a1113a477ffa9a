package com.zalririx.sdk.internal

/** The tracking service is neither running nor starting. */
internal object IdleState : SdkStateMarker {
    override fun toString(): String = "Idle"
}
