package com.zalririx.sdk.internal

/**
 * Set once a state-machine transition failed and was reported; while set, state mismatches are no
 * longer sent to telemetry.
 */
class BypassLog(@Volatile private var enabled: Boolean) {
    fun isEnabled(): Boolean = enabled

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
}
