package com.zalririx.sdk.internal

/**
 * Two events are equal only when both flags match.
 */
data class NetworkConnectivityChanged(
    @JvmField val hasConnectivity: Boolean,
    @JvmField val isInAirplaneMode: Boolean,
) : StateChangeEvent
