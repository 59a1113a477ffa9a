package com.zalririx.sdk.internal

/**
 * A function object that forwards each provider type to the receiver's switchProviderType.
 */
class SwitchToPositionProviderReference(private val receiver: PositionMonitor) :
    (PositionProviderType) -> Unit {

    override fun invoke(p0: PositionProviderType) = receiver.switchProviderType(p0)
}
